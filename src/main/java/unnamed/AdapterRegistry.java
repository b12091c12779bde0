/*
 * Maps classes to encoders in two tables: value encoders for built-in scalar-like types and object
 * encoders for custom ones. Every put into one map here is paired with a remove from the other, so
 * a class sits in only one of them. The constructor seeds String, Boolean and Date as value
 * encoders, and registerAdapter returns the registry so registrations can be chained.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class AdapterRegistry implements RegistryApi
{
    public static final DefaultObjectEncoder DEFAULT_FALLBACK_ENCODER = new DefaultObjectEncoder(0);
    public static final ScalarValueEncoder STRING_ENCODER = new ScalarValueEncoder(0);
    public static final ScalarValueEncoder BOOLEAN_ENCODER = new ScalarValueEncoder(1);
    public static final DateValueEncoder DATE_ENCODER = new DateValueEncoder();
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final DefaultObjectEncoder fallbackEncoder;
    public boolean ignoreNullValues;

    public AdapterRegistry()
    {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = DEFAULT_FALLBACK_ENCODER;
        this.ignoreNullValues = false;
        // On the freshly created map these removes change nothing; they keep every put paired with
        // a remove from the other table.
        this.valueEncoders.put(String.class, STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    public final RegistryApi registerAdapter(Class type, ObjectEncoder encoder)
    {
        // A custom encoder replaces a built-in adapter for the same type, so registering String
        // here overrides STRING_ENCODER.
        this.objectEncoders.put(type, encoder);
        this.valueEncoders.remove(type);
        return this;
    }
}
