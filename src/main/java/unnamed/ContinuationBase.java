/*
 * Runs a chain of suspend-function frames without recursion. resume calls invokeSuspend on a frame
 * and, when the frame finishes, passes the outcome up to its completion in the same loop. A thrown
 * exception becomes a FailureResult and is passed up the same way. The loop stops when a frame
 * suspends, or when it reaches a completion that is not a frame, which is resumed directly.
 */
package unnamed;

/**
 * A frame of a suspend function: resume runs invokeSuspend and hands each finished result on to
 * the completion, until a frame suspends.
 */
public abstract class ContinuationBase implements Continuation, StackFrame {
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    public Continuation create(Object receiver, Object completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public final void resume(Object result) {
        ContinuationBase frame = this;
        while (true) {
            Object outcome;
            try {
                outcome = frame.invokeSuspend(result);
                if (outcome == SuspendState.COROUTINE_SUSPENDED) return;
            } catch (Throwable e) {
                outcome = new FailureResult(e);
            }
            // Looping here instead of calling completion.resume keeps the Java stack flat, however
            // deep the chain is.
            if (!(frame.completion instanceof ContinuationBase)) {
                frame.completion.resume(outcome);
                return;
            }
            frame = (ContinuationBase) frame.completion;
            result = outcome;
        }
    }

    @Override
    public StackFrame callerFrame() {
        return completion instanceof StackFrame ? (StackFrame) completion : null;
    }

    @Override
    public StackTraceElement stackTraceElement() {
        return null;
    }
}
