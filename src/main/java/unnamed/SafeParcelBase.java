package unnamed;

public abstract class SafeParcelBase extends AbstractSafeParcelable {}
