package unnamed;

/** Fields of an encoded map entry: key is field 1, value field 2. */
public final class MapEntryFields {
    public static final FieldDescriptor KEY = new FieldDescriptor("key", AnnotationMaps.unmodifiable(AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(1))));
    public static final FieldDescriptor VALUE = new FieldDescriptor("value", AnnotationMaps.unmodifiable(AnnotationMaps.newMap(FieldNumber.class, new FieldNumberValue(2))));
}
