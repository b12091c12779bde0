package unnamed;

public interface ComponentFactory {
    Object createComponent(SessionStore store);
}
