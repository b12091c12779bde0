/*
 * Click listener that moves the owning product page's activity according to kind: 0 selects tab 1,
 * 1 goes back, and any other value selects tab 2.
 */
package unnamed;

import android.view.View;

public final class ProductNavigationListener implements View.OnClickListener {
    public final int kind;
    public final ProductDetailPage owner;

    public ProductNavigationListener(ProductDetailPage page, int kind) {
        this.kind = kind;
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.activity.selectTab(1);
                return;
            case 1:
                this.owner.activity.goBack();
                return;
            // Every kind other than 0 and 1 ends up here.
            default:
                this.owner.activity.selectTab(2);
                return;
        }
    }
}
