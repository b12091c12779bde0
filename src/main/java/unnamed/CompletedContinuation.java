/*
 * Immutable value holding the outcome of a resumed continuation together with its cancellation
 * handler, cancellation callback, idempotent-resume token and cancellation cause. The mask
 * constructor and copy build instances by taking each of these from an argument or dropping or
 * keeping it by mask bit, and equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
    public final Object result;
    public final DisposeOnCancelHandle cancelHandler;
    public final CancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Bits of mask drop arguments: 2 nulls the handler, 4 the callback and 16 the cause.
     * idempotentResume is always null here. Example: mask = 6 keeps only result and the exception.
     */
    public CompletedContinuation(Object result, DisposeOnCancelHandle cancelHandler, CancellationCallback onCancellation, CancellationException cancelCause, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * Always keeps result, onCancellation and idempotentResume from the source. Bit 2 keeps the
     * old handler instead of the argument, and bit 16 keeps the old cause. mask = 18 gives a copy
     * equal to the source.
     */
    public static CompletedContinuation copy(CompletedContinuation source, DisposeOnCancelHandle cancelHandler, CancellationException cancelCause, int mask) {
        Object result = source.result;
        DisposeOnCancelHandle handler = (mask & 2) != 0 ? source.cancelHandler : cancelHandler;
        CancellationCallback onCancellation = source.onCancellation;
        Object idempotentResume = source.idempotentResume;
        Throwable cause = (mask & 16) != 0 ? source.cancelCause : cancelCause;
        return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation other = (CompletedContinuation) obj;
        // Fields are compared one by one through UiFactory.safeEquals and the first mismatch
        // returns false, so two instances are equal only when all five match.
        if (!UiFactory.safeEquals(this.result, other.result)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.cancelHandler, other.cancelHandler)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.onCancellation, other.onCancellation)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.idempotentResume, other.idempotentResume)) {
            return false;
        }
        if (!UiFactory.safeEquals(this.cancelCause, other.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each null field hashes as 0. The result is ((((h1*31 + h2)*31 + h3)*31 + h4)*31) + h5
        // with h1 to h5 in field order, so an instance whose fields are all null hashes to 0.
        int hashCode = result == null ? 0 : result.hashCode();
        int hashCode2 = cancelHandler == null ? 0 : cancelHandler.hashCode();
        int hashCode3 = onCancellation == null ? 0 : onCancellation.hashCode();
        int hashCode4 = idempotentResume == null ? 0 : idempotentResume.hashCode();
        return (cancelCause != null ? cancelCause.hashCode() : 0) + ((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists the fields in declaration order, with null fields printed as null.
        sb.append("CompletedContinuation(result=");
        sb.append(result);
        sb.append(", cancelHandler=");
        sb.append(cancelHandler);
        sb.append(", onCancellation=");
        sb.append(onCancellation);
        sb.append(", idempotentResume=");
        sb.append(idempotentResume);
        sb.append(", cancelCause=");
        sb.append(cancelCause);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Full constructor that stores every field as given, without checks; the mask constructor and
     * copy both end here.
     */
    public CompletedContinuation(Object result, DisposeOnCancelHandle cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
