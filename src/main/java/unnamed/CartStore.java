/*
 * Keeps the shopping cart as one shared static list of CartItem, keyed by product code plus the
 * retail flag. addToCart merges into that list and persists it through saveCart, which writes the
 * list as JSON to AppState.prefs under "cart". The other methods read the same list:
 * getInvalidItems and toOrderJson look up each item's product with AppState.findProductByCode, and
 * getCartTotal sums item subtotals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CartStore {
    /**
     * Raw list shared by every method here; each element is cast to CartItem when read.
     */
    public static final ArrayList cartItems = new ArrayList();

    public static void addToCart(Product product, boolean retail, int quantity) {
        String productCode = product.code;
        CartItem existingItem = null;

        int size = cartItems.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            Object item = cartItems.get(index);
            index++;
            CartItem cartItem = (CartItem) item;
            // An item matches only when both code and retail flag match, so one product can sit in
            // the cart twice, once retail and once wholesale.
            if (cartItem.code.equals(productCode) && cartItem.retail == retail) {
                existingItem = cartItem;
                break;
            }
        }

        if (existingItem == null) {
            existingItem = new CartItem();
            existingItem.code = product.code;
            existingItem.retail = retail;
            // New items start from 0
            existingItem.quantity = 0;
            cartItems.add(existingItem);
        }

        // Max quantity is capped at 10,000
        existingItem.quantity = Math.min(10000, existingItem.quantity + Math.max(1, quantity));
        // A requested quantity below 1 still adds 1, and an item at 9995 plus 10 ends at 10000;
        // the whole cart is then rewritten to preferences on every add.
        saveCart();
    }

    public static ArrayList getInvalidItems() {
        ArrayList invalidItems = new ArrayList();
        Iterator it = cartItems.iterator();
        while (it.hasNext()) {
            CartItem item = (CartItem) it.next();
            Product product = AppState.findProductByCode(item.code);
            // An item is invalid when its product is no longer found, is out of stock, or is
            // marked retail while the product has no piece option.
            if (product == null) {
                invalidItems.add(item);
            } else {
                if (product.outOfStock) {
                    invalidItems.add(item);
                } else if (item.retail && !product.hasPieceOption()) {
                    invalidItems.add(item);
                }
            }
        }

        return invalidItems;
    }

    public static void saveCart() {
        JSONArray jsonArray = new JSONArray();
        // If a put throws, the loop stops and the array holds only the items built so far, which
        // is still what gets written below; keys c, p and q hold code, retail flag and quantity.
        try {
            Iterator it = cartItems.iterator();
            while (it.hasNext()) {
                CartItem item = (CartItem) it.next();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("c", item.code);
                jsonObject.put("p", item.retail);
                jsonObject.put("q", item.quantity);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
        }
        AppState.prefs.edit().putString("cart", jsonArray.toString()).apply();
    }

    public static double getCartTotal() {
        double total = 0;

        Iterator it = cartItems.iterator();
        while (it.hasNext()) {
            CartItem item = (CartItem) it.next();
            total += item.subtotal();
        }

        // Rounds to two decimals: a sum of 10.006 becomes 1000.6, rounds to 1001, and returns
        // 10.01.
        return Math.round(total * 100) / 100.0;
    }

    public static JSONArray toOrderJson() throws JSONException {
        JSONArray orderJson = new JSONArray();

        Iterator it = cartItems.iterator();
        while (it.hasNext()) {
            CartItem item = (CartItem) it.next();
            Product product = AppState.findProductByCode(item.code);
            // Items whose product is unknown or has an id of 0 or less are left out of the order
            // without any error.
            if (product != null && product.id > 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("productId", product.id);
                jsonObject.put("quantity", item.quantity);
                jsonObject.put("mode", item.retail ? "retail" : "wholesale");
                orderJson.put(jsonObject);
            }
        }

        return orderJson;
    }
}
