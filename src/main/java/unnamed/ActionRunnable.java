package unnamed;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final EmailCodeScreen target;

    public ActionRunnable(EmailCodeScreen target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Action 0 focuses the code input, and every other action updates the resend timer.
        switch (this.action) {
            case 0:
                target.codeInput.requestFocus();
                return;
            default:
                target.updateResendTimer();
        }
    }
}
