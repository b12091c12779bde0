/*
 * Builds the static providers list once at class load by running an empty ExtensionProvider array
 * through IteratorSequence, OnceSequence and SequenceHelpers.toList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderRegistry {
    public static final List providers;

    static {
        // No providers are bundled, so the list starts from an empty array
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ExtensionProvider[0]).iterator();
        }
        catch (Throwable e) {
            // A failure here is rethrown as ServiceConfigurationError out of the static
            // initializer.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IteratorSequence sequence = new IteratorSequence(iterator);
        providers = SequenceHelpers.toList(new OnceSequence(sequence));
    }
}
