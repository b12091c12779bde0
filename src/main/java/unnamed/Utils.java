package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** Static helpers. */
public class Utils {
    public static CoroutineContext combineContexts(CoroutineContext context, CoroutineContext added, boolean isNewCoroutine) {
        return context.plus(added);
    }

    /** The scope's context plus the given one, with a coroutine id in debug mode and the default dispatcher when none is set. */
    public static CoroutineContext newCoroutineContext(ContextHolder scope, CoroutineContext context) {
        CoroutineContext combined = combineContexts(scope.getContext(), context, true);
        if (DebugFlags.enabled) combined = combined.plus(new CoroutineId(DebugFlags.idCounter.incrementAndGet()));
        return combined != Dispatchers.defaultDispatcher && combined.get(InterceptorKey.KEY) == null ? combined.plus(Dispatchers.defaultDispatcher) : combined;
    }

    /** The undispatched coroutine among the callers of the frame, which keeps the thread context to restore. */
    public static UndispatchedScopeCoroutine updateUndispatchedCompletion(ContinuationImpl frame, CoroutineContext context, Object oldValue) {
        for (StackFrame caller = frame; caller != null; caller = caller.callerFrame()) {
            if (caller instanceof UndispatchedScopeCoroutine) {
                ((UndispatchedScopeCoroutine) caller).saveThreadContext(context, oldValue);
                return (UndispatchedScopeCoroutine) caller;
            }
        }
        return null;
    }

    /**
     * The reading side of TokenCodec.encode: the stored "iv:sealed" text opened with the key in
     * the phone's key store, trimmed. Anything that cannot be opened reads as no token ("").
     */
    public static String decodeToken(String stored) {
        try {
            int colon = stored == null ? -1 : stored.indexOf(':');
            if (colon <= 0) return "";
            SecretKey key = TokenCodec.storedKey();
            if (key == null) return "";
            Cipher cipher = Cipher.getInstance(TokenCodec.CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(stored.substring(0, colon), Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(stored.substring(colon + 1), Base64.NO_WRAP)), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** A task already completed with value. */
    public static Task forResult(Object value) {
        TaskSource source = new TaskSource();
        source.setResult(value);
        return source.task;
    }

    /** Parcel fields: the id, then the length of the data that follows. */
    public static void writeHeader(Parcel parcel, int id, int length) {
        parcel.writeInt(id);
        parcel.writeInt(length);
    }

    /** Opens a field whose length is written by finishVariableData; returns where its data starts. */
    public static int beginVariableData(Parcel parcel, int id) {
        writeHeader(parcel, id, 0);
        return parcel.dataPosition();
    }

    public static void finishVariableData(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null value writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) return;
        int start = beginVariableData(parcel, id);
        parcel.writeString(value);
        finishVariableData(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginVariableData(parcel, id);
        value.writeToParcel(parcel, flags);
        finishVariableData(parcel, start);
    }

    public static void writeList(Parcel parcel, int id, List list) {
        if (list == null) return;
        int start = beginVariableData(parcel, id);
        parcel.writeList(list);
        finishVariableData(parcel, start);
    }
}
