package unnamed;

import java.util.Date;
import java.util.HashMap;

/**
 * Each type is kept in at most one of the two maps: adding to one map removes it from the other.
 */
public final class AdapterRegistry implements RegistryApi
{
    public static final DefaultObjectEncoder DEFAULT_FACTORY = new DefaultObjectEncoder(0);
    public static final ScalarAdapterFactory STRING_ADAPTER = new ScalarAdapterFactory(0);
    public static final ScalarAdapterFactory BOOLEAN_ADAPTER = new ScalarAdapterFactory(1);
    public static final DateAdapterFactory DATE_ADAPTER = new DateAdapterFactory();
    public final HashMap customAdapters;
    public final HashMap builtinAdapters;
    public final DefaultObjectEncoder defaultAdapter;
    public boolean locked;

    public AdapterRegistry()
    {
        this.customAdapters = new HashMap();
        this.builtinAdapters = new HashMap();
        this.defaultAdapter = DEFAULT_FACTORY;
        this.locked = false;
        this.builtinAdapters.put(String.class, STRING_ADAPTER);
        this.customAdapters.remove(String.class);
        this.builtinAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        this.customAdapters.remove(Boolean.class);
        this.builtinAdapters.put(Date.class, DATE_ADAPTER);
        this.customAdapters.remove(Date.class);
    }

    public final RegistryApi registerAdapter(Class type, ObjectEncoder encoder)
    {
        // A custom encoder replaces a built-in adapter for the same type, so registering String
        // here overrides STRING_ADAPTER.
        this.customAdapters.put(type, encoder);
        this.builtinAdapters.remove(type);
        return this;
    }
}
