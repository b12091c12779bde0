package unnamed;

/** An element that renames the thread while its coroutine runs; returns the old name. */
public interface ThreadContextHook {
    String updateThreadName(CoroutineContext context);
}
