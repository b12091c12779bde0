/*
 * Writes values as JSON through android.util.JsonWriter on the given writer. Encoders call back
 * into add, so nested objects recurse through add and writeValue until they reach nulls, numbers,
 * enums or values written by a value encoder. finish must be called for buffered output to reach
 * the writer.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * JSON encoder context: objects are written by their registered ObjectEncoder (value encoders
 * first, then object encoders, else the fallback), collections as arrays and maps as objects.
 */
public final class JsonEventWriter implements DataEncoderContext {
    public final Writer writer;
    public final JsonWriter json;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallback;
    public final boolean ignoreNulls;

    public JsonEventWriter(Writer writer, Map objectEncoders, Map valueEncoders, ObjectEncoder fallback, boolean ignoreNulls) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.ignoreNulls = ignoreNulls;
    }

    public JsonEventWriter writeValue(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Enum) {
            // Enums are written by name, not by ordinal; for example FieldType.BOOL becomes
            // "BOOL".
            json.value(((Enum) value).name());
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection) value) {
                writeValue(item);
            }
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) value).entrySet()) {
                // Keys pass through String.valueOf, so a null key is written as the name "null".
                // Entries go through add, so with ignoreNulls set, an entry with a null value is
                // dropped entirely.
                add(FieldDescriptor.of(String.valueOf(entry.getKey())), entry.getValue());
            }
            json.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((ObjectEncoder) valueEncoders.get(value.getClass())).encode(value, this);
        } else {
            // Both encoder maps are looked up by exact class, so a subclass of a registered type
            // falls through to the fallback.
            ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(value.getClass());
            // The braces are written here, so object encoders and the fallback only add fields,
            // while a value encoder writes its own single JSON value with no braces around it.
            json.beginObject();
            (encoder != null ? encoder : fallback).encode(value, this);
            json.endObject();
        }
        return this;
    }

    @Override
    public DataEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        // With ignoreNulls set, a null value writes neither the name nor the value; otherwise the
        // name is followed by JSON null.
        if (value != null || !ignoreNulls) {
            json.name(field.name);
            writeValue(value);
        }
        return this;
    }

    @Override
    public DataEncoderContext add(FieldDescriptor field, long value) throws IOException {
        // The long overload writes the name and the number directly, with no ignoreNulls check.
        json.name(field.name).value(value);
        return this;
    }

    public void finish() throws IOException {
        // Flushes JsonWriter's buffer through to writer without closing it.
        json.flush();
    }
}
