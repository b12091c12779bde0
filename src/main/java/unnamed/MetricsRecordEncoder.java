/*
 * Writes a MetricsRecord into a DataEncoderContext as four numbered fields: window 1,
 * logSourceMetrics 2, globalMetrics 3 and appNamespace 4. Each descriptor pairs the field name
 * with an unmodifiable annotation map that carries its FieldNumber. The sink decides how the
 * nested values, such as the list and the stats object, are themselves encoded.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stateless shared encoder for MetricsRecord.
 */
public final class MetricsRecordEncoder implements ObjectEncoder {
  /**
   * One shared instance serves every call, because encode keeps no state between calls.
   */
  public static final MetricsRecordEncoder INSTANCE = new MetricsRecordEncoder();
  public static final FieldDescriptor windowDescriptor;
  public static final FieldDescriptor logSourceMetricsDescriptor;
  public static final FieldDescriptor globalMetricsDescriptor;
  public static final FieldDescriptor appNamespaceDescriptor;

  static {
    // Builds field descriptors for each part of the record.
    HashMap hashMap = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(1));
    // The number in each map, not the field's order here, identifies the field; changing a number
    // changes the encoded output for that field.
    windowDescriptor = new FieldDescriptor("window", AnnotationMaps.unmodifiable(hashMap));
    HashMap hashMap2 = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(2));
    logSourceMetricsDescriptor = new FieldDescriptor("logSourceMetrics", AnnotationMaps.unmodifiable(hashMap2));
    HashMap hashMap3 = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(3));
    globalMetricsDescriptor = new FieldDescriptor("globalMetrics", AnnotationMaps.unmodifiable(hashMap3));
    HashMap hashMap4 = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(4));
    appNamespaceDescriptor = new FieldDescriptor("appNamespace", AnnotationMaps.unmodifiable(hashMap4));
  }

  @Override
  public final void encode(Object value, Object context) throws IOException {
    // Any other record or sink type throws ClassCastException.
    MetricsRecord record = (MetricsRecord) value;
    // The cast fails with ClassCastException if the context passed in is not a DataEncoderContext.
    DataEncoderContext sink = (DataEncoderContext) context;
    // Encodes each field of the record.
    sink.add(windowDescriptor, record.windowInfo);
    // Each field is passed on even when it is null; whether a null is written or skipped is up to
    // the sink.
    sink.add(logSourceMetricsDescriptor, record.logSourceMetrics);
    sink.add(globalMetricsDescriptor, record.globalMetrics);
    sink.add(appNamespaceDescriptor, record.appNamespace);
  }
}
