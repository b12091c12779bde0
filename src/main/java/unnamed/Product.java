package unnamed;

import java.util.Locale;

/**
 * One catalog product, filled by AppState.loadProducts. A product is sold by the pack (unit,
 * price) and, when it has more than one piece and a piece price, also by the piece.
 */
public class Product {
    public int id;
    public String code = "";
    public String name = "";
    public String brand = "";
    public String category = "";
    public String description = "";
    public double grams;
    public String casing = "";
    public int pieces = 1;
    public double price;
    public double piecePrice;
    public String unit = "";
    public String image = "";
    public String iv = "";
    public boolean featured;
    public boolean outOfStock;

    /** An empty query matches every product; otherwise name, code, brand or category holds it. */
    public boolean matches(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.US);
        return q.isEmpty() || (name + "\n" + code + "\n" + brand + "\n" + category).toLowerCase(Locale.US).contains(q);
    }

    public boolean hasPieceOption() {
        return pieces > 1 && piecePrice > 0;
    }

    public String getPackName() {
        return unit.isEmpty() ? "Pack" : unit;
    }

    /** What one pack holds, e.g. "Box of 12 jars". */
    public String getDisplayName() {
        String holder = casing.isEmpty() ? "pieces" : casing.toLowerCase(Locale.US) + "s";
        return pieces > 1 ? getPackName() + " of " + pieces + " " + holder : "1 " + getPackName().toLowerCase(Locale.US);
    }

    public String getSubtitle() {
        return category.isEmpty() ? getDisplayName() : category + " \u2022 " + getDisplayName();
    }

    public String summary() {
        return description.isEmpty() ? getDisplayName() : description;
    }
}
