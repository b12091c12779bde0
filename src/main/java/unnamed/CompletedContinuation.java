package unnamed;

import java.util.concurrent.CancellationException;

/**
 * An immutable record of a finished continuation. equals, hashCode and toString all use the same
 * five fields.
 */
public final class CompletedContinuation {
    public final Object result;
    public final DisposeOnCancelHandle cancelHandler;
    public final CancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Bits of i drop arguments: 2 nulls the handler, 4 the callback and 16 the cause.
     * idempotentResume is always null here. Example: i = 6 keeps only obj and the exception.
     */
    public CompletedContinuation(Object obj, DisposeOnCancelHandle disposeOnCancelHandle, CancellationCallback cancellationCallback, CancellationException cancellationException, int i) {
        this(obj, (i & 2) != 0 ? null : disposeOnCancelHandle, (i & 4) != 0 ? null : cancellationCallback, null, (i & 16) != 0 ? null : cancellationException);
    }

    /**
     * Always keeps result, onCancellation and idempotentResume from the source. Bit 2 keeps the
     * old handler instead of the argument, and bit 16 keeps the old cause. i = 18 gives a copy
     * equal to the source.
     */
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, DisposeOnCancelHandle disposeOnCancelHandle, CancellationException cancellationException, int i) {
        Object obj = completedContinuation.result;
        DisposeOnCancelHandle disposeOnCancelHandle2 = (i & 2) != 0 ? completedContinuation.cancelHandler : disposeOnCancelHandle;
        CancellationCallback cancellationCallback = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        Throwable th = (i & 16) != 0 ? completedContinuation.cancelCause : cancellationException;
        return new CompletedContinuation(obj, disposeOnCancelHandle2, cancellationCallback, obj2, th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        if (!UiFactory.safeEquals(this.result, completedContinuation.result)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        int hashCode = obj == null ? 0 : obj.hashCode();
        DisposeOnCancelHandle disposeOnCancelHandle = this.cancelHandler;
        int hashCode2 = disposeOnCancelHandle == null ? 0 : disposeOnCancelHandle.hashCode();
        CancellationCallback cancellationCallback = this.onCancellation;
        int hashCode3 = cancellationCallback == null ? 0 : cancellationCallback.hashCode();
        Object obj2 = this.idempotentResume;
        int hashCode4 = obj2 == null ? 0 : obj2.hashCode();
        Throwable th = this.cancelCause;
        // Each field is multiplied by 31 in declaration order, with a null field counting as 0;
        // the cause's hash is added last without being multiplied.
        return (th != null ? th.hashCode() : 0) + ((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31));
    }

    @Override
    public final String toString() {
        Object obj = this.result;
        DisposeOnCancelHandle disposeOnCancelHandle = this.cancelHandler;
        CancellationCallback cancellationCallback = this.onCancellation;
        Object obj2 = this.idempotentResume;
        Throwable th = this.cancelCause;
        StringBuilder sb = new StringBuilder();
        sb.append("CompletedContinuation(result=");
        sb.append(obj);
        sb.append(", cancelHandler=");
        sb.append(disposeOnCancelHandle);
        sb.append(", onCancellation=");
        sb.append(cancellationCallback);
        sb.append(", idempotentResume=");
        sb.append(obj2);
        sb.append(", cancelCause=");
        sb.append(th);
        sb.append(")");
        return sb.toString();
    }

    public CompletedContinuation(Object obj, DisposeOnCancelHandle disposeOnCancelHandle, CancellationCallback cancellationCallback, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = disposeOnCancelHandle;
        this.onCancellation = cancellationCallback;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }
}
