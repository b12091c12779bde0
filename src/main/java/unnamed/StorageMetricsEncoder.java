package unnamed;

import java.io.IOException;
import java.util.HashMap;

/**
 * Writes a record's storageMetrics under field tag 1, named "storageMetrics".
 */
public final class StorageMetricsEncoder implements ObjectEncoder {

	public final static StorageMetricsEncoder INSTANCE;
	public final static FieldDescriptor descriptor;

	static {
		INSTANCE = new StorageMetricsEncoder();
		final HashMap builder = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(1));
		descriptor = new FieldDescriptor("storageMetrics", AnnotationMaps.unmodifiable(builder));
	}

	@Override
	public final void encode(final Object o, final Object o2) throws IOException {
		// o must be a MetricsRecord and o2 a DataEncoderContext, or the casts throw.
		final StorageStats record = (StorageStats)o;
		((DataEncoderContext)o2).add(StorageMetricsEncoder.descriptor, record.storageMetrics);
	}
}
