package unnamed;

import java.util.Set;

/** Hands components their dependencies. */
public interface SessionStore {
    Object get(Class type);

    Set getSet(Component key);
}
