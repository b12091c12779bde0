package unnamed;

/** Work run inside one store transaction. */
public interface CriticalSection {
    Object execute();
}
