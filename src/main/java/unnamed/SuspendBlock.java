package unnamed;

public interface SuspendBlock {
    Object invoke(Object value, SuspendContinuation2 continuation);
}
