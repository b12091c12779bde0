/*
 * Singleton encoder that writes a StorageStats value's storageMetrics field into a
 * DataEncoderContext under one shared descriptor.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ObjectEncoder {

	public final static StorageMetricsEncoder INSTANCE;
	public final static FieldDescriptor descriptor;

	static {
		INSTANCE = new StorageMetricsEncoder();
		// The descriptor carries a FieldNumber annotation map with value 1, wrapped as
		// unmodifiable and built only once.
		final HashMap builder = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(1));
		descriptor = new FieldDescriptor("storageMetrics", AnnotationMaps.unmodifiable(builder));
	}

	@Override
	public final void encode(final Object value, final Object context) throws IOException {
		// value must be a StorageStats and context a DataEncoderContext, or the casts throw.
		final StorageStats record = (StorageStats)value;
		((DataEncoderContext)context).add(StorageMetricsEncoder.descriptor, record.storageMetrics);
	}
}
