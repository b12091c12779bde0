/*
 * Holds process-wide static state for a shop app: the product catalog with its derived category
 * list, the server config JSON, the logged-in user and access to stored preferences. loadProducts
 * rebuilds products and categories from a server payload, and findProductByCode and
 * getFeaturedProducts read that shared list. Config getters read from config and fall back to
 * defaults when a key or the "delivery" object is missing. Session methods read and write the
 * token key "tk" and "user" in prefs, so prefs must be assigned before saveUser, clearSession,
 * isLoggedIn, getPref or setPref run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class AppState {
  // Manages the global application state, including product catalog, user session, and app configuration.
  
  // Core application state
  public static final ArrayList products = new ArrayList(); // Master product catalog
  public static final ArrayList categories = new ArrayList(); // Available product categories
  public static android.content.SharedPreferences prefs; // For storing user data and token
  public static boolean ready = false;
  public static android.content.Context context;

  // Configuration and session data
  public static org.json.JSONObject config = new org.json.JSONObject(); // App-wide configuration
  public static org.json.JSONObject user; // Logged-in user's data
  public static org.json.JSONArray areas = new org.json.JSONArray();
  /**
   * Reward fields and unreadCount are session values: clearSession resets them to 0.0, the empty
   * string and 0.
   */
  public static double rewardPercent = 0.0;

  public static String rewardTitle = "";
  public static int unreadCount = 0;

  /**
   * A missing or empty "address" in config yields the fixed fallback string.
   */
  public static String getAddress() {
    String address = config.optString("address", "");
    return address.isEmpty() ? "Freetown, Sierra Leone" : address;
  }

  /**
   * Replaces the catalog only when the payload has a "products" array; without one, the existing
   * products and categories stay as they are.
   */
  public static void loadProducts(org.json.JSONObject data) {
    org.json.JSONArray arr = data.optJSONArray("products");
    if (arr == null) return;
    
    // Parses into a separate list first, so products is swapped in by one clear and addAll after
    // every entry is read; non-object entries are skipped.
    ArrayList newProducts = new ArrayList();
    for (int i = 0; i < arr.length(); i++) {
      org.json.JSONObject obj = arr.optJSONObject(i);
      if (obj == null) continue;
      
      // Map each field from the JSON object to the Product data class. (Id, code, name, brand, etc.)
      Product product = new Product();
      product.id = obj.optInt("id");
      product.code = obj.optString("code");
      product.name = obj.optString("name");
      product.brand = obj.optString("brand");
      product.category = obj.optString("cat");
      product.description = obj.optString("desc");
      product.grams = obj.optDouble("grams", 0.0);
      product.casing = obj.optString("casing");
      // Clamps pieces to at least 1, so a missing, zero or negative value becomes 1.
      product.pieces = Math.max(1, obj.optInt("pieces", 1));
      product.price = obj.optDouble("price", 0.0);
      product.piecePrice = obj.optDouble("piece", 0.0);
      product.unit = obj.optString("unit");
      product.image = obj.optString("img");
      product.iv = obj.optString("iv");
      product.featured = obj.optBoolean("feat");
      product.outOfStock = obj.optBoolean("out");
      newProducts.add(product);
    }
    products.clear();
    products.addAll(newProducts);
    
    // Build the sorted list of distinct categories
    LinkedHashMap categoryCounts = new LinkedHashMap();
    Iterator it = newProducts.iterator();
    while (it.hasNext()) {
      Product p = (Product) it.next();
      categoryCounts.put(p.category, (categoryCounts.containsKey(p.category) ? ((Integer) categoryCounts.get(p.category)).intValue() : 0) + 1);
    }
    categories.clear();
    categories.addAll(categoryCounts.keySet());
    Collections.sort(categories);
  }

  /**
   * Linear scan that returns the first case-insensitive code match, or null when nothing matches,
   * including for a null code.
   */
  public static Product findProductByCode(String code) {
    Iterator it = products.iterator();
    while (it.hasNext()) {
      Product p = (Product) it.next();
      if (p.code.equalsIgnoreCase(code)) {
        return p;
      }
    }
    return null;
  }

  public static double getDiscountAbove() {
    // Gets the order total above which delivery is discounted. Reads from config JSON with 1000 default.
    org.json.JSONObject delivery = config.optJSONObject("delivery");
    return delivery == null ? 1000.0d : delivery.optDouble("discountAbove", 1000.0d);
  }

  public static double getDiscountPercent() {
    // Gets the discount percentage for delivery fees. Reads from config JSON with 50% default.
    org.json.JSONObject delivery = config.optJSONObject("delivery");
    return delivery == null ? 50.0d : delivery.optDouble("discountPercent", 50.0d);
  }

  /**
   * A non-positive total gives no fee, and a negative baseFee selects the standard fee. With
   * defaults, a 1500 total and a 30 fee gives round((1 - 0.5) * 30 * 100) / 100 = 15.0; a total of
   * exactly 1000 is not discounted because the test is strictly greater.
   */
  public static double calculateDeliveryFee(double orderTotal, double baseFee) {
    if (orderTotal <= 0.0d) return 0.0d;

    org.json.JSONObject delivery = config.optJSONObject("delivery");
    double feeToCalculate = baseFee >= 0.0d ? baseFee : getStandardDeliveryFee();
    // Uses the same keys and defaults as getDiscountAbove and getDiscountPercent, read inline
    // here.
    double discountThreshold = delivery == null ? 1000.0d : delivery.optDouble("discountAbove", 1000.0d);
    double discountPercent = delivery == null ? 50.0d : delivery.optDouble("discountPercent", 50.0d);

    if (orderTotal > discountThreshold) {
      return Math.round((1.0d - discountPercent / 100.0d) * feeToCalculate * 100.0d) / 100.0d;
    }

    return feeToCalculate;
  }

  public static double getStandardDeliveryFee() {
    // Gets the standard delivery fee. Reads from config JSON with 30 default.
    org.json.JSONObject delivery = config.optJSONObject("delivery");
    return delivery == null ? 30.0d : delivery.optDouble("standard", 30.0d);
  }

  public static String getEmail() {
    String email = config.optString("email", "");
    return !email.isEmpty() ? email : "info@store.example";
  }

  /**
   * Starts with in-stock featured products. If fewer than 4 are found, it tops up with other
   * in-stock products in catalog order until the list reaches 8. For example, 2 featured products
   * gain up to 6 others, while 4 or more featured products are returned alone with no cap.
   */
  public static java.util.ArrayList getFeaturedProducts() {
    ArrayList featured = new ArrayList();
    Iterator it = products.iterator();
    while (it.hasNext()) {
      Product p = (Product) it.next();
      if (p.featured && !p.outOfStock) {
        featured.add(p);
      }
    }
    if (featured.size() < 4) {
      Iterator it2 = products.iterator();
      while (it2.hasNext()) {
        Product p = (Product) it2.next();
        if (!featured.contains(p) && !p.outOfStock) {
          featured.add(p);
          if (featured.size() >= 8) {
            break;
          }
        }
      }
    }
    return featured;
  }

  /**
   * Uses the "show" field of the config phone at index when the "phones" array has more than index
   * entries; otherwise it uses the built-in list, returning its first entry for an index past its
   * end.
   */
  public static String getDisplayPhone(int index) {
    org.json.JSONArray arr = config.optJSONArray("phones");
    if (arr != null && arr.length() > index) {
      return arr.optJSONObject(index).optString("show");
    }
    String[] phones = {"030 000 001", "030 000 002", "030 000 003"};
    return index < phones.length ? phones[index] : phones[0];
  }

  /**
   * Copies in 8192-byte chunks until read returns 0 or -1, closes the stream through
   * try-with-resources, and decodes the bytes as UTF-8.
   */
  public static String readStream(java.io.InputStream in) throws java.io.IOException {
    try (java.io.InputStream input = in) {
      java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
      byte[] data = new byte[8192];
      while (true) {
        int bytesRead = input.read(data);
        if (bytesRead <= 0) {
          break;
        }
        buffer.write(data, 0, bytesRead);
      }
      return buffer.toString("UTF-8");
    }
  }
  
  /**
   * A null argument is ignored; otherwise the in-memory user is replaced and its JSON text is
   * stored under "user" with an asynchronous apply.
   */
  public static void saveUser(org.json.JSONObject userJson) {
    if (userJson == null) return;
    user = userJson;
    prefs.edit().putString("user", userJson.toString()).apply();
  }

  public static void clearSession() {
    // Removing "tk" and clearing user makes isLoggedIn return false.
    prefs.edit().remove("tk").remove("user").apply();
    user = null;
    rewardPercent = 0.0d;
    rewardTitle = "";
    unreadCount = 0;
  }

  public static boolean isLoggedIn() {
    // Needs both an in-memory user and a stored token that Utils.decodeToken turns into a
    // non-empty string.
    return user != null && !Utils.decodeToken(prefs.getString("tk", "")).isEmpty();
  }

  public static String getPref(String key) {
    return prefs.getString(key, "");
  }

  public static void setPref(String key, String value) {
    // Stores null as "", which matches the default that getPref returns.
    prefs.edit().putString(key, value == null ? "" : value).apply();
  }

  /**
   * Same lookup as getDisplayPhone, but reads the dialable "tel" field.
   */
  public static String getPhoneTel(int index) {
    org.json.JSONArray arr = config.optJSONArray("phones");
    if (arr != null && arr.length() > index) {
      return arr.optJSONObject(index).optString("tel");
    }
    String[] phones = {"+23230000001", "+23230000002", "+23230000003"};
    return index < phones.length ? phones[index] : phones[0];
  }

  public static String getWhatsapp() {
    String whatsapp = config.optString("whatsapp", "");
    return !whatsapp.isEmpty() ? whatsapp : "23230000001";
  }
}
