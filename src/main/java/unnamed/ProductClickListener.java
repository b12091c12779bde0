/*
 * Routes clicks on a product page or a product card to the matching action through one kind field.
 * The card constructor shifts its kind by four, so card and page kinds never overlap. Card kinds
 * are handled before the owner is cast to ProductDetailPage, because a card's owner is
 * MainActivity. Every add-to-cart path goes through addToCart, which refuses out-of-stock products
 * and otherwise updates the cart, runs the pending listeners and shows a snackbar.
 */
package unnamed;

import android.view.View;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;

/**
 * On the product page: 0 by the pack, 1 by the piece, 2 share, 3 add the chosen quantity to the
 * cart. On a product card (kinds 4, 5 given as 0, 1): open the product, add one pack.
 */
public final class ProductClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Product product;

    public ProductClickListener(ProductDetailPage page, Product product, int kind) {
        this.kind = kind;
        this.owner = page;
        this.product = product;
    }

    public ProductClickListener(MainActivity activity, Product product, int kind) {
        // Example: a card kind of 1 is stored as 5, which onClick treats as adding one pack.
        this.kind = kind + 4;
        this.owner = activity;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        Product p = this.product;
        if (this.kind == 4) {
            ((MainActivity) this.owner).pushScreen(new ProductDetailPage(p.code));
            return;
        }
        if (this.kind == 5) {
            addToCart((MainActivity) this.owner, false, 1);
            return;
        }
        ProductDetailPage page = (ProductDetailPage) this.owner;
        switch (this.kind) {
            case 0:
            case 1:
                // Kind 1 selects the by-piece option and kind 0 selects the pack.
                page.selectOption(p, this.kind == 1);
                return;
            case 2:
                page.activity.shareText(p.name + " - " + UiHelpers.formatPrice(p.price) + " (" + p.getDisplayName() + ")");
                return;
            default:
                // Any kind above 2 adds page.quantity units, by the piece when singleSelected is
                // set.
                addToCart(page.activity, page.singleSelected, page.quantity);
                return;
        }
    }

    public final void addToCart(MainActivity activity, boolean byPiece, int quantity) {
        if (this.product.outOfStock) {
            activity.showSnackbar(this.product.name + " is out of stock.", false);
            return;
        }
        CartStore.addToCart(this.product, byPiece, quantity);
        // Runs only after the cart has changed, so pending listeners see the new contents.
        KojuApp.runPendingListeners();
        activity.showSnackbar(this.product.name + " added to your cart.", true);
    }
}
