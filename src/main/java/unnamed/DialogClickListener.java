package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * Kind 0 "Pay now" on an order (OrdersCard, order, button); kind 1 adds or removes a product in the
 * quote's picker (QuoteFormView, Product, search field); kind 3 confirms a typed area (FormField,
 * Dialog, AreaChoiceCallback).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DialogClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OrdersCard.showRetry(((OrdersCard) this.first).activity, (JSONObject) this.second, (LinearLayout) this.third);
                return;
            case 1: {
                QuoteFormView form = (QuoteFormView) this.first;
                String code = ((Product) this.second).code;
                if (!form.selectedProducts.remove(code)) {
                    form.selectedProducts.add(code);
                }
                form.renderSelectedProducts();
                form.saveQuote();
                // Setting the same text runs the picker's filter watcher, which redraws the rows.
                EditText search = (EditText) this.third;
                search.setText(search.getText().toString());
                search.setSelection(search.length());
                return;
            }
            default: {
                FormField field = (FormField) this.first;
                String area = field.getText();
                if (area.isEmpty()) {
                    field.setError("Please type your area or main street.");
                    return;
                }
                ((Dialog) this.second).dismiss();
                ((AreaChoiceCallback) this.third).onAreaChosen(0, area, -1.0d);
            }
        }
    }
}
