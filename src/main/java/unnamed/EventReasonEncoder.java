/*
 * Serializes an EventReason into a DataEncoderContext as two fields, the dropped-event count and
 * the reason. One shared instance holds no per-call state.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class EventReasonEncoder implements ObjectEncoder {
    public static final EventReasonEncoder INSTANCE = new EventReasonEncoder();
    public static final FieldDescriptor eventsDroppedCountField;
    public static final FieldDescriptor reasonField;

    // Each field descriptor carries its proto field number
    static {
        // eventsDroppedCount is field number 1 and reason is field number 3; no field here uses
        // number 2.
        HashMap hashMap = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(1));
        eventsDroppedCountField = new FieldDescriptor("eventsDroppedCount", AnnotationMaps.unmodifiable(hashMap));
        HashMap hashMap2 = AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(3));
        reasonField = new FieldDescriptor("reason", AnnotationMaps.unmodifiable(hashMap2));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        EventReason eventReason = (EventReason) value;
        DataEncoderContext dataEncoderContext = (DataEncoderContext) context;
        // The count is written before the reason, each under its own descriptor.
        dataEncoderContext.add(eventsDroppedCountField, eventReason.eventsDroppedCount);
        dataEncoderContext.add(reasonField, eventReason.reason);
    }
}
