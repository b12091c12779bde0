package unnamed;

import android.view.View;

/**
 * Payment status page: 0 my orders, 1 keep shopping, 2 check again, 3 pay later (stop waiting
 * for this payment, then my orders), 4 WhatsApp with the order number.
 */
public final class PaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final PaymentStatusPage page;

    public PaymentClickListener(PaymentStatusPage page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PaymentStatusPage page = this.page;
        switch (this.kind) {
            case 1:
                page.activity.selectTab(1);
                return;
            case 2:
                page.loadOrders();
                page.refresh();
                return;
            case 4:
                page.activity.openWhatsApp("Hello, I paid for order " + page.orderNumber + " but the app still says it is waiting.");
                return;
            case 3:
                AppState.setPref("pay_pending", "");
                AppState.setPref("pay_url", "");
            default:
                page.activity.selectTab(3);
                page.activity.pushScreen(new OrdersCard());
                return;
        }
    }
}
