package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Property maps of FieldDescriptors. */
public final class AnnotationMaps {
    public static HashMap newMap(Class key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiable(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
