package unnamed;

/** One cart line: a product code, bought by the piece (retail) or by the pack, and a quantity. */
public class CartItem {
    public String code = "";
    public boolean retail;
    public int quantity;

    /** Quantity times the piece price for a retail line, else the pack price; 0 when the product is gone. */
    public double subtotal() {
        Product product = AppState.findProductByCode(code);
        return product == null ? 0.0d : quantity * (retail ? product.piecePrice : product.price);
    }
}
