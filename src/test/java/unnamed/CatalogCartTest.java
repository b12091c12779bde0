/*
 * Loads the catalog bundled in the app's assets into AppState. It then uses the pepper product to
 * check how CartStore merges lines, prices the total, saves the cart to preferences as JSON and
 * flags a line that cannot be sold.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogCartTest {
    @Test
    public void bundledCatalogFeedsTheCart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Preferences are set first because the cart is read back below from the "cart"
        // preference.
        AppState.prefs = context.getSharedPreferences("koju5", 0);
        AppState.loadProducts(new JSONObject(AppState.readStream(context.getAssets().open("catalog.json"))));
        assertEquals(5, AppState.products.size());
        assertEquals("Herbs", AppState.categories.get(0));

        Product pepper = AppState.findProductByCode("sp-pep-01");
        CartStore.cartItems.clear();
        CartStore.addToCart(pepper, false, 1);
        // A second pack add merges into the first line, so the three calls make two lines: 3 packs
        // and 3 pieces.
        CartStore.addToCart(pepper, false, 2);
        CartStore.addToCart(pepper, true, 3);
        assertEquals(2, CartStore.cartItems.size());
        // 3 packs at 160 plus 3 pieces at 15.
        assertEquals(525.0, CartStore.getCartTotal(), 0.001);

        // Index 1 is the piece line; c, p and q hold code, piece flag and quantity, and the code
        // is stored upper-case though looked up in lower case.
        JSONObject line = new JSONArray(AppState.getPref("cart")).getJSONObject(1);
        assertEquals("SP-PEP-01", line.getString("c"));
        assertTrue(line.getBoolean("p"));
        assertEquals(3, line.getInt("q"));

        // A piece line of a product sold only by the pack is invalid.
        CartStore.addToCart(AppState.findProductByCode("HE-THY-01"), true, 1);
        // Only the new thyme piece line is reported, not the first pepper line.
        assertEquals(1, CartStore.getInvalidItems().size());
        assertFalse(CartStore.getInvalidItems().contains(CartStore.cartItems.get(0)));
    }
}
