package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONObject;

/**
 * Click listener shared by several pages: 0 open product, 1 remove cart line, 3 FAQ toggle,
 * 4 category tile, 5 confirm-dialog OK, 6 notification row, 7 order-detail pay, 8 open order,
 * 9 payment-page pay, 10 remove quote product, 11 shop category chip; the quote page's kinds 0-4
 * are 12-16: WhatsApp, pick products, send, call, browse.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ActionClickListener(QuoteFormView form, int kind) {
        this(12 + kind, form, null);
    }

    @Override
    public final void onClick(View view) {
        Object a = this.first;
        Object b = this.second;
        switch (this.kind) {
            case 0:
                ((Page) a).activity.pushScreen(new ProductDetailPage(((Product) b).code));
                return;
            case 1:
                CartStore.cartItems.remove(b);
                CartStore.saveCart();
                KojuApp.runPendingListeners();
                return;
            case 3: {
                boolean open = ((View) a).getVisibility() != View.VISIBLE;
                ((View) a).setVisibility(open ? View.VISIBLE : View.GONE);
                ((ImageView) b).setImageResource(open ? R.drawable.ic_minus : R.drawable.ic_plus);
                return;
            }
            case 4: {
                MainActivity activity = ((Page) a).activity;
                activity.selectTab(1);
                ShopScreen screen = (ShopScreen) activity.screens[1];
                screen.selectedCategory = (String) b;
                screen.refresh();
                return;
            }
            case 5:
                ((Dialog) a).dismiss();
                ((Runnable) b).run();
                return;
            case 6: {
                // Offers, promotions and rewards lead to the shop; order, payment and delivery news to the orders.
                String type = (String) b;
                MainActivity activity = ((Page) a).activity;
                if (type.contains("offer") || type.contains("promo") || type.contains("reward")) {
                    activity.selectTab(1);
                } else {
                    activity.pushScreen(new OrdersCard());
                }
                return;
            }
            case 7:
                OrdersCard.showRetry(((InfoPage) a).activity, (JSONObject) ((InfoPage) a).data, (LinearLayout) b);
                return;
            case 8:
                ((Page) a).activity.pushScreen(new InfoPage((JSONObject) b));
                return;
            case 9:
                UiHelpers.setDisabledState((View) b, true);
                ApiClient.postAsync("pay", ApiClient.jsonOf("code", ((PaymentStatusPage) a).orderNumber), new CallbackTask(5, a, b));
                return;
            case 10: {
                QuoteFormView form = (QuoteFormView) a;
                form.selectedProducts.remove(b);
                form.renderSelectedProducts();
                form.saveQuote();
                return;
            }
            case 11: {
                ShopScreen screen = (ShopScreen) a;
                screen.selectedCategory = (String) b;
                screen.refresh();
                return;
            }
            case 12:
                ((QuoteFormView) a).activity.openWhatsApp("Hello, about my quote request " + ((QuoteFormView) a).reference);
                return;
            case 13: {
                QuoteFormView form = (QuoteFormView) a;
                MainActivity activity = form.activity;
                LinearLayout sheet = UiHelpers.createVerticalLayout(activity);
                sheet.setPadding(UiHelpers.dp(18), UiHelpers.dp(4), UiHelpers.dp(18), UiHelpers.dp(6));
                sheet.addView(UiHelpers.createTextView(activity, "Add products", 19, -15000801, 2));
                EditText search = new EditText(activity);
                search.setHint("Search products, brands...");
                search.setSingleLine(true);
                search.setBackground(UiHelpers.createStrokedDrawable(-329735, -1778975, 1.2f, 14));
                search.setPadding(UiHelpers.dp(14), UiHelpers.dp(12), UiHelpers.dp(14), UiHelpers.dp(12));
                sheet.addView(search, UiHelpers.createLayoutParams(-1, -2, 0, 10, 0, 10));
                ScrollView scroll = new ScrollView(activity);
                LinearLayout list = UiHelpers.createVerticalLayout(activity);
                scroll.addView(list);
                sheet.addView(scroll, new LinearLayout.LayoutParams(-1, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5f)));
                DispatchRunnable filter = new DispatchRunnable(form, list, search, 3);
                search.addTextChangedListener(new FieldTextWatcher(3, filter));
                filter.run();
                activity.showBottomSheet(sheet);
                return;
            }
            case 14: {
                // The request carries the saved form: name, phone, email, type, quantity, area, message, products (codes).
                QuoteFormView form = (QuoteFormView) a;
                form.saveQuote();
                UiHelpers.setDisabledState(form.sendButton, true);
                UiHelpers.setLabelText(form.sendButton, "Sending...");
                JSONObject body;
                try {
                    body = new JSONObject(AppState.getPref("quote_form"));
                } catch (Exception e) {
                    body = new JSONObject();
                }
                ApiClient.postAsync("quote", body, new TaskDispatcher(12, form));
                return;
            }
            case 15:
                ((QuoteFormView) a).activity.dialPhone(AppState.getPhoneTel(0));
                return;
            default:
                ((QuoteFormView) a).activity.selectTab(1);
                return;
        }
    }
}
