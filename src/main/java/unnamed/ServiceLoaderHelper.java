package unnamed;

import java.util.List;
import java.util.ServiceLoader;

public abstract class ServiceLoaderHelper {
    /** The main dispatcher factories that are installed as services. */
    public static List loadProviders() {
        return SequenceHelpers.toList(new OnceSequence(new IteratorSequence(ServiceLoader.load(DispatcherFactory.class, DispatcherFactory.class.getClassLoader()).iterator())));
    }
}
