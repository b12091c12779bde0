package unnamed;

public final class ActionRunnable implements Runnable {
    public final int key;
    public final EmailCodeScreen target;

    public ActionRunnable(EmailCodeScreen target, int key) {
        this.key = key;
        this.target = target;
    }

    @Override
    public final void run() {
        EmailCodeScreen self = this.target;
        // Key 0 focuses the code input, and every other key updates the resend timer.
        switch (this.key) {
            case 0:
                self.codeInput.requestFocus();
                return;
            default:
                self.updateResendTimer();
        }
    }
}
