package unnamed;

import android.os.RemoteException;

import java.util.HashSet;

/**
 * Merged holder; kind selects the role. Kind 0 holds the set of registered library versions; an
 * upload encoder holds its adapter registry, a proto writer its output stream.
 */
public final class ContextMarker {
    public final int kind;
    public final Object items;
    public Object registry;
    public Object stream;
    public static volatile ContextMarker instance;
    public Object listener;
    public Object future;
    public Throwable failure;

    public String symbol;

    /** A named marker value (kind 20). */
    public ContextMarker(int kind, String symbol) {
        this(kind);
        this.symbol = symbol;
    }

    public ContextMarker(int kind) {
        this.kind = kind;
        this.items = kind == 0 ? new HashSet() : null;
    }

    /** Calls Google Play services on the client; it does not run here, so the call fails. */
    public void call(com.google.android.gms.common.internal.BaseGmsClient client, TaskSource source) throws RemoteException {
        throw new RemoteException("Google Play services is not available");
    }

    public void setException(Throwable e) {
        this.failure = e;
    }
}
