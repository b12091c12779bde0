package unnamed;

/** Another name for SortDialogClickListener (0 sort sheet, 1 cart, 2 clear search, 3 ask for a quote). */
public final class ShopClickListener extends SortDialogClickListener {
    public ShopClickListener(ShopScreen screen, int kind) {
        super(screen, kind);
    }
}
