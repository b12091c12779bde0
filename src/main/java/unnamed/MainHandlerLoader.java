/*
 * Chooses, once at class load, the value for loadMainThreadDispatcher. The fast-service-loader
 * property decides the source: unset or "true" in any case uses ServiceLoaderHelper.loadProviders,
 * and any other value gives an empty list. Every path ends in a MissingDispatcher. It has no cause
 * when the source is empty or yields a single null, and otherwise the caught Throwable is its
 * cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainHandlerLoader {

    public static final MissingDispatcher loadMainThreadDispatcher;

    static {
        String property = null;
        try {
            // A SecurityException leaves property null, which counts the same as true.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        }
        catch (final SecurityException ex) {
        }
        MissingDispatcher mainDispatcherLoader;
        try {
            Iterable iterable;
            if (property != null ? Boolean.parseBoolean(property) : true) {
                iterable = ServiceLoaderHelper.loadProviders();
            }
            else {
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new DispatcherFactory[0]).iterator();
                }
                catch (final Throwable t) {
                    throw new ServiceConfigurationError(t.getMessage(), t);
                }
                IteratorSequence sequence = new IteratorSequence(iterator);
                iterable = SequenceHelpers.toList(new OnceSequence(sequence));
            }
            final Iterator iterator2 = iterable.iterator();
            Object o2;
            if (!iterator2.hasNext()) {
                o2 = null;
            }
            else {
                o2 = iterator2.next();
                if (iterator2.hasNext()) {
                    if (o2 == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
            }
            if (o2 != null) {
                throw new ClassCastException();
            }
            mainDispatcherLoader = new MissingDispatcher(null, null);
        }
        catch (final Throwable t) {
            mainDispatcherLoader = new MissingDispatcher(t, null);
        }
        loadMainThreadDispatcher = mainDispatcherLoader;
    }

}
