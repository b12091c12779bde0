package unnamed;

public abstract class o extends AbstractSafeParcelable {}
