package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Kind 1 writes a map entry as KEY and VALUE fields. Every other kind, including 0, throws for the
 * value's type.
 */
public final class DefaultObjectEncoder implements ObjectEncoder {
    /**
     * Only the value 1 encodes anything; 0 and every other value throw the same exception.
     */
    public final int kind;

    public DefaultObjectEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, Object output) throws IOException {
        switch (this.kind) {
            case 0:
                // Calling getClass on the value means a null value throws NullPointerException
                // rather than AppException.
                throw new AppException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1: {
                // With kind 1, a value that is not a Map.Entry, or an output that is not a
                // DataEncoderContext, fails with ClassCastException.
                Map.Entry entry = (Map.Entry) value;
                DataEncoderContext encoderContext = (DataEncoderContext) output;
                // KEY is written before VALUE. For example, entry a=1 adds (KEY, "a") and then
                // (VALUE, 1), both through the Object overload.
                encoderContext.add(MapEntryFields.KEY, entry.getKey());
                encoderContext.add(MapEntryFields.VALUE, entry.getValue());
                return;
            }
            default:
                throw new AppException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
