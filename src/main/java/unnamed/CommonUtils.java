package unnamed;

import android.util.Log;

public abstract class CommonUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    // Stand only for the build: the app's hidden strings are not recovered, so decode yields "".
    public static final short[] table = {};
    public static final ContextMarker NO_THREAD_ELEMENTS_MARKER = new ContextMarker(20, "NO_THREAD_ELEMENTS");

    /** Renames the thread for a context with a coroutine id; returns the old name or the marker. */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        ContextElement hook = context.get(CoroutineId.Key);
        return hook instanceof ThreadContextHook ? ((ThreadContextHook) hook).updateThreadName(context) : NO_THREAD_ELEMENTS_MARKER;
    }

    public static void restoreThreadName(CoroutineContext context, Object oldState) {
        if (oldState != NO_THREAD_ELEMENTS_MARKER) Thread.currentThread().setName((String) oldState);
    }

    public static String decode(short[] table, int key) {
        return "";
    }

    /** Index of value in the sorted first size ints, or the complement of its insertion point. */
    public static int binarySearchInts(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
            } else if (array[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    /** The log tag of a transport component, cut to the 23 characters Log allows. */
    public static String buildLogTag(String tag) {
        String logTag = "TRuntime." + tag;
        return logTag.length() > 23 ? logTag.substring(0, 23) : logTag;
    }

    public static void logDebugFormatted(String tag, String format, Object arg) {
        String logTag = buildLogTag(tag);
        if (Log.isLoggable(logTag, Log.DEBUG)) {
            Log.d(logTag, String.format(format, arg));
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException("null reference");
    }

    public static void checkNotEmptyWithMessage(String value, String message) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException(message);
    }
}
