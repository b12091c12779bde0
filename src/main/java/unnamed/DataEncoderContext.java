/*
 * Takes fields by descriptor, with a separate overload for long values; each add returns a
 * DataEncoderContext.
 */
package unnamed;

import java.io.IOException;

public interface DataEncoderContext {
    DataEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    DataEncoderContext add(FieldDescriptor field, long value) throws IOException;
}
