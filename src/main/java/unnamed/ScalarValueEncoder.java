package unnamed;

import java.io.IOException;

/** Kind 0 writes a String, kind 1 a Boolean, as a plain JSON value. */
public final class ScalarValueEncoder implements ObjectEncoder {
    public final int kind;

    public ScalarValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        if (kind == 0) {
            ((JsonEventWriter) context).json.value((String) value);
        } else {
            ((JsonEventWriter) context).json.value(((Boolean) value).booleanValue());
        }
    }
}
