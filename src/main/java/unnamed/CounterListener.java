package unnamed;

/** Receives a quantity stepper's new count. */
public interface CounterListener {
    void acceptCount(int count);
}
