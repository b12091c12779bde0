package unnamed;

import java.util.LinkedHashSet;

public final class Registry {
    public final Applier coordinatorProducer = CoordinatorProducer.INSTANCE;
    /**
     * activeFiles and lock are static, so every Registry instance shares them.
     */
    public static final LinkedHashSet activeFiles = new LinkedHashSet();
    public static final Object lock = new Object();
    public final PreferencesFileCallable produceFile;

    public Registry(PreferencesFileCallable produceFile) {
        this.produceFile = produceFile;
    }
}
