package unnamed;

/** kind 2 rebuilds the page; kind 4 checks the payment status page's order again. */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final Page page;

    public RefreshTask(int kind, Page page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void run() {
        if (this.kind == 4) {
            ((PaymentStatusPage) this.page).loadOrders();
        } else {
            this.page.refresh();
        }
    }
}
