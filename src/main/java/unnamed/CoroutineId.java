/*
 * A coroutine context element that carries a numeric id. Equality and hashing use the id alone, so
 * two elements with the same id are equal. updateThreadName tags the current thread's name with
 * the id and hands back the old name so it can be restored.
 */
package unnamed;

public final class CoroutineId extends AbstractContextElement implements ThreadContextHook {
    public static final CoroutineIdKey Key = new CoroutineIdKey();
    public final long id;

    public CoroutineId(long id) {
        super(Key);
        this.id = id;
    }

    // Appends " @coroutine#<id>" to the current thread's name and returns the previous name
    public final String updateThreadName(CoroutineContext coroutineContext) {
        int end;
        // The rename runs only when the context has no CoroutineName element. Otherwise it hands
        // off to RegistrarFunction.throwClassCast.
        if (coroutineContext.get(CoroutineName.Key) == null) {
            String name = Thread.currentThread().getName();
            // Any existing " @" suffix is cut off first, so "worker @coroutine#3" with id 7
            // becomes "worker @coroutine#7" and suffixes don't pile up.
            int lastIndexOf = name.lastIndexOf(" @", name.length() - 1);
            if (lastIndexOf < 0) {
                end = name.length();
            } else {
                end = lastIndexOf;
            }
            // This is only an initial capacity; the builder grows if the id has more digits.
            StringBuilder sb = new StringBuilder(end + 19);
            sb.append(name.substring(0, end));
            sb.append(" @coroutine#");
            sb.append(this.id);
            Thread.currentThread().setName(sb.toString());
            return name;
        }
        RegistrarFunction.throwClassCast();
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoroutineId)) {
            return false;
        }
        CoroutineId coroutineId = (CoroutineId) obj;
        return this.id == coroutineId.id;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return "CoroutineId(" + this.id + ')';
    }
}
