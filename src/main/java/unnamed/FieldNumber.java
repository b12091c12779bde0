package unnamed;

/** The proto field number of a FieldDescriptor, kept in its properties under FieldNumber.class. */
public interface FieldNumber {
    int tag();
}
