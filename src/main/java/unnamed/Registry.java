package unnamed;

import java.util.LinkedHashSet;

public final class Registry {
    public final Applier mapper = IdentityMapper.INSTANCE;
    /**
     * pending and lock are static, so every Registry instance shares them.
     */
    public static final LinkedHashSet pending = new LinkedHashSet();
    public static final Object lock = new Object();
    public final PreferencesFileCallable owner;

    public Registry(PreferencesFileCallable owner) {
        this.owner = owner;
    }
}
