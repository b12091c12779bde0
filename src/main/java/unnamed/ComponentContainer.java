package unnamed;

import java.util.Set;

/** Hands components their dependencies. */
public interface ComponentContainer {
    Object get(Class type);

    Set getSet(Component key);
}
