package unnamed;

import java.lang.ref.Reference;

/** The shared topic-operation store; one instance while it stays reachable. */
public final class PrefsStore {
    public static Reference instanceRef;
    public PrefsQueues queue;
}
