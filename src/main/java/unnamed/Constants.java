package unnamed;

public abstract class Constants {
    public static final Priority2 defaultLevel = Priority2.DEFAULT;
}
