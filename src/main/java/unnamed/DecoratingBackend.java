package unnamed;

public interface DecoratingBackend extends TransportBackend {
}
