package unnamed;

public abstract class App {
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
