/*
 * Small collection utilities: they join items into text with an optional prefix, postfix and
 * mapper, copy an iterable into a collection, and turn an iterable into a list or an
 * insertion-ordered set. The list and set helpers return the shared empty collections for zero
 * elements and singletons for exactly one. They only allocate a new ArrayList or LinkedHashSet for
 * two or more elements.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionHelpers {

    /**
     * Appends the prefix, then the items split by separator, then the postfix. truncated is
     * not used. A non-null mapper replaces the default conversion.
     */
    public static final void joinTo(final Iterable iterable, final StringBuilder sb, final CharSequence separator, final CharSequence prefix, final CharSequence postfix, final CharSequence truncated, final Mapper mapper) {
        sb.append(prefix);
        int count = 0;
        for (final Object next : iterable) {
            // isText starts true, so a null element goes through the CharSequence branch rather
            // than reaching toString.
            boolean isText = true;
            // The separator goes before every element except the first, so [a, b, c] with ", "
            // gives "a, b, c" between the prefix and the postfix.
            if (++count > 1) {
                sb.append(separator);
            }
            if (mapper != null) {
                sb.append((CharSequence)mapper.apply(next));
            }
            else {
                if (next != null) {
                    isText = next instanceof CharSequence;
                }
                if (isText) {
                    sb.append((CharSequence)next);
                }
                else if (next instanceof Character) {
                    sb.append(((Character)next).charValue());
                }
                else {
                    sb.append((CharSequence)next.toString());
                }
            }
        }
        sb.append(postfix);
    }

    /**
     * flags is a flag mask: bit 2 drops the prefix, bit 4 the postfix and bit 32 the mapper. For
     * example, flags = 6 joins with neither prefix nor postfix.
     */
    public static String joinToString(final Collection collection, String separator, String prefix, String postfix, Mapper mapper, int flags) {
        final String usedPrefix = (flags & 0x2) != 0x0 ? "" : prefix;
        final String usedPostfix = (flags & 0x4) != 0x0 ? "" : postfix;
        final Mapper usedMapper = (flags & 0x20) != 0x0 ? null : mapper;
        final StringBuilder sb = new StringBuilder();
        joinTo(collection, sb, separator, usedPrefix, usedPostfix, "...", usedMapper);
        return sb.toString();
    }

    /**
     * Adds each element in iteration order; the target collection decides whether duplicates are
     * kept.
     */
    public static final void addAllTo(final Iterable iterable, final AbstractCollection collection) {
        for (final Object next : iterable) {
            collection.add(next);
        }
    }

    /**
     * A collection is sized first: 0 gives the shared empty list, 1 gives a singleton of its first
     * element (read by index for a List), and 2 or more give a new ArrayList copy. Other iterables
     * are copied into an ArrayList and then sized the same way, and that list itself is returned
     * when it has two or more items.
     */
    public static List toList(final Iterable iterable) {
        final boolean isCollection = iterable instanceof Collection;
        if (isCollection) {
            final Collection collection = (Collection)iterable;
            final int size = collection.size();
            if (size == 0) {
                return Collections.EMPTY_LIST;
            }
            if (size != 1) {
                return new ArrayList(collection);
            }
            return UiHelpers.singletonListOf(iterable instanceof List ? ((List)iterable).get(0) : collection.iterator().next());
        }
        else {
            final ArrayList list;
            if (isCollection) {
                list = new ArrayList((Collection)iterable);
            }
            else {
                list = new ArrayList();
                addAllTo(iterable, list);
            }
            final int size2 = list.size();
            if (size2 == 0) {
                return Collections.EMPTY_LIST;
            }
            if (size2 != 1) {
                return list;
            }
            return UiHelpers.singletonListOf(list.get(0));
        }
    }

    /**
     * Order of first appearance is kept and duplicates collapse. For a collection the size check
     * comes before deduplication, so [a, a] gives a LinkedHashSet holding one element. The same
     * items from a plain Iterable are counted after deduplication and give
     * Collections.singleton(a).
     */
    public static Set toSet(final Iterable iterable) {
        if (iterable instanceof Collection) {
            final Collection collection = (Collection)iterable;
            final int size = collection.size();
            if (size == 0) {
                return Collections.EMPTY_SET;
            }
            if (size != 1) {
                final LinkedHashSet<Object> set = new LinkedHashSet<Object>(CapacityUtils.mapCapacity(collection.size()));
                addAllTo(iterable, set);
                return set;
            }
            return Collections.singleton(iterable instanceof List ? ((List)iterable).get(0) : collection.iterator().next());
        }
        else {
            final LinkedHashSet<Object> set = new LinkedHashSet<Object>();
            addAllTo(iterable, set);
            final int size2 = set.size();
            if (size2 == 0) {
                return Collections.EMPTY_SET;
            }
            if (size2 != 1) {
                return set;
            }
            return Collections.singleton(set.iterator().next());
        }
    }

}
