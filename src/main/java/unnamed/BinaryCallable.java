package unnamed;

public interface BinaryCallable {
    Object invoke(Object receiver, ContinuationBase continuation);
}
