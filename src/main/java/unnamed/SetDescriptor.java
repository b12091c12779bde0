/*
 * Builds a space-separated name/version description of libraries: a fixed part formatted once from
 * the constructor's set, plus the holder's shared set read again on each describe call.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SetDescriptor {
    public final String text;
    public final ContextMarker holder;

    public SetDescriptor(Set libs, ContextMarker holder) {
        this.text = format(libs);
        this.holder = holder;
    }

    /**
     * For example, two libraries give "a/1 b/2", and an empty set gives an empty string.
     */
    public static String format(Set libs) {
        StringBuilder sb = new StringBuilder();
        Iterator it = libs.iterator();
        while (it.hasNext()) {
            LibraryVersion item = (LibraryVersion) it.next();
            sb.append(item.libraryName);
            sb.append('/');
            sb.append(item.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        Set entries;
        // The unmodifiable view reads the live set, so formatting it is also done under the set's
        // lock.
        synchronized ((HashSet) holder.items) {
            entries = Collections.unmodifiableSet((HashSet) holder.items);
        }
        boolean empty = entries.isEmpty();
        String base = this.text;
        if (empty) {
            return base;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        sb.append(' ');
        Set current;
        synchronized ((HashSet) holder.items) {
            current = Collections.unmodifiableSet((HashSet) holder.items);
            sb.append(format(current));
        }
        return sb.toString();
    }
}
