package unnamed;

public abstract class Defaults {
    public static final Monitor monitor = new Monitor();
    public static final Limiter limiter = new Limiter(2);
}
