/*
 * Scoped coroutine that hands its outcome to a delegate continuation after passing it through
 * ExceptionSanitizer.recoverResult. It names the delegate as its caller frame and has no stack
 * trace element of its own.
 */
package unnamed;

public class ResumableCompletion extends CoroutineBase implements StackFrame {
    public final ContinuationImpl delegate;

    public ResumableCompletion(CoroutineContext coroutineContext, ContinuationImpl continuationImpl) {
        super(coroutineContext, true);
        this.delegate = continuationImpl;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public final StackFrame callerFrame() {
        return this.delegate;
    }

    @Override
    public final StackTraceElement stackTraceElement() {
        return null;
    }

    @Override
    public void afterCompletion(Object obj) {
        // Resuming through the intercepted delegate lets its dispatcher choose where it continues,
        // whereas handleResume calls the delegate directly on the current thread.
        PropertyReader.resumeCancellableWith(UiHelpers.intercepted(delegate), ExceptionSanitizer.recoverResult(obj, delegate));
    }

    @Override
    public void handleResume(Object obj) {
        delegate.resume(ExceptionSanitizer.recoverResult(obj, delegate));
    }
}
