package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stateless shared encoder for MetricsRecord.
 */
public final class LogEventEncoder2 implements ObjectEncoder2 {
  public static final LogEventEncoder2 INSTANCE = new LogEventEncoder2();
  public static final FieldSpec windowDescriptor;
  public static final FieldSpec logSourceMetricsDescriptor;
  public static final FieldSpec globalMetricsDescriptor;
  public static final FieldSpec appNamespaceDescriptor;

  static {
    // Builds field descriptors for each part of the record.
    HashMap hashMap = ProtoEncoders.createFieldMap(ProtoField.class, new ValueFactory(1));
    windowDescriptor = new FieldSpec("window", ProtoEncoders.toProperties(hashMap));
    HashMap hashMap2 = ProtoEncoders.createFieldMap(ProtoField.class, new ValueFactory(2));
    logSourceMetricsDescriptor = new FieldSpec("logSourceMetrics", ProtoEncoders.toProperties(hashMap2));
    HashMap hashMap3 = ProtoEncoders.createFieldMap(ProtoField.class, new ValueFactory(3));
    globalMetricsDescriptor = new FieldSpec("globalMetrics", ProtoEncoders.toProperties(hashMap3));
    HashMap hashMap4 = ProtoEncoders.createFieldMap(ProtoField.class, new ValueFactory(4));
    appNamespaceDescriptor = new FieldSpec("appNamespace", ProtoEncoders.toProperties(hashMap4));
  }

  @Override // unnamed.ObjectEncoder2
  public final void encode(Object obj, Object obj2) throws IOException {
    // Any other record or sink type throws ClassCastException.
    MetricsRecord record = (MetricsRecord) obj;
    EncoderSink sink = (EncoderSink) obj2;
    // Encodes each field of the record.
    sink.add(windowDescriptor, record.windowInfo);
    sink.add(logSourceMetricsDescriptor, record.logSourceMetrics);
    sink.add(globalMetricsDescriptor, record.globalMetrics);
    sink.add(appNamespaceDescriptor, record.appNamespace);
  }
}
