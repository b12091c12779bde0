package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Providers kept in pending until their values are resolved into resolved. */
public final class ProviderSetHolder {
    public Set resolved;
    public final Set pending = new HashSet();
}
