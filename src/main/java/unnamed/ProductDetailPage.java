/*
 * Builds the full-screen detail page for one product, looked up by its code, and keeps the views
 * it must update later in fields. createView assembles the scrolling content, the overlaid round
 * buttons and the bottom purchase bar. It then calls selectOption so the option cards, total and
 * unit-price line start filled in. selectOption and updatePrice dereference packOption, priceView
 * and quantityView, so they depend on a createView that found the product having run first. The
 * quantity and singleSelected fields are the purchase state behind the total, and refresh only
 * re-reads the cart size into the badge.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import online.prinovo.app.R;

public final class ProductDetailPage extends Page {
  /**
   * Looked up in AppState on each createView; when it no longer matches a product the page renders
   * an empty state instead.
   */
  public final String productCode;

  /**
   * Starts at 1, seeds the quantity stepper, and is multiplied by the selected unit price in
   * updatePrice.
   */
  public int quantity = 1;
  /**
   * True only while the by-the-piece option is selected and the product offers one; selectOption
   * enforces this.
   */
  public boolean singleSelected = false;

  /**
   * These views are created in createView and stay null when the product was not found, which is
   * why refresh checks cartBadge for null.
   */
  public TextView priceView;
  public TextView quantityView;
  public LinearLayout packOption;
  /**
   * Stays null when the product has no piece option, and selectOption skips it in that case.
   */
  public LinearLayout pieceOption;
  public TextView cartBadge;

  public ProductDetailPage(String productCode) {
    this.productCode = productCode;
  }

  /**
   * Uses g below 1000 and kg from 1000 up, dropping the decimal when the value is within 0.01 of a
   * whole number: 250 gives "250 g", 1500 gives "1.5 kg", 2000 gives "2 kg". Locale.US keeps the
   * decimal separator a dot on every device.
   */
  public static String formatWeight(double grams) {
    if (grams >= 1000) {
      double kg = grams / 1000;
      boolean whole = Math.abs(kg - Math.rint(kg)) < 0.01;
      return (whole ? String.valueOf((int) Math.rint(kg)) : String.format(Locale.US, "%.1f", kg)) + " kg";
    }
    boolean whole = Math.abs(grams - Math.rint(grams)) < 0.01;
    return (whole ? String.valueOf((int) Math.rint(grams)) : String.format(Locale.US, "%.1f", grams)) + " g";
  }

  @Override
  public final boolean showsTabBar() {
    return false;
  }

  @Override
  public final View createView() {
    Product product = AppState.findProductByCode(productCode);
    // Missing product: only a header with an empty state is shown, and the header's body layout is
    // carried as the shell's tag. None of the fields used by selectOption or refresh are set on
    // this path.
    if (product == null) {
      View shell = createPageHeader("Product", null, null);
      LinearLayout body = (LinearLayout) shell.getTag();
      body.addView(
          UiHelpers.createEmptyStateView(
              activity,
              R.drawable.ic_package,
              "Product not available",
              "This product is no longer in the shop.",
              "Back to the shop",
              new ProductNavigationListener(this, 0)));
      return shell;
    }

    FrameLayout root = new FrameLayout(activity);
    root.setBackgroundColor(0xFFFFFDF7);

    // Main scrolling content
    ScrollView surface = new ScrollView(activity);
    // Stretches the content to at least the viewport height, so a short page still fills the
    // screen.
    surface.setFillViewport(true);
    LinearLayout content = UiHelpers.createVerticalLayout(activity);
    surface.addView(content, new FrameLayout.LayoutParams(-1, -2));
    root.addView(surface, new FrameLayout.LayoutParams(-1, -1, Gravity.TOP));

    // Hero image block
    FrameLayout heroFrame = new FrameLayout(activity);
    heroFrame.setBackground(
        UiHelpers.createGradientDrawable(
            new int[] {0xFF111111, 0xFF2A1F2D}, GradientDrawable.Orientation.TOP_BOTTOM, 0f));
    ImageView hero = new ImageView(activity);
    hero.setScaleType(ImageView.ScaleType.CENTER_CROP);
    ImageLoader.loadImage(hero, product, UiHelpers.dp(420));
    // Out-of-stock products get a dimmed image.
    if (product.outOfStock) hero.setAlpha(0.6f);
    heroFrame.addView(hero, new FrameLayout.LayoutParams(-1, -1));
    // The hero height is the smaller of 380 dp and the screen width, so on narrow screens the
    // image is at most as tall as the screen is wide.
    int heroHeight = Math.min(UiHelpers.dp(380), activity.getResources().getDisplayMetrics().widthPixels);
    content.addView(heroFrame, new LinearLayout.LayoutParams(-1, heroHeight));

    // Overlapping white panel
    LinearLayout panel = UiHelpers.createVerticalLayout(activity);
    GradientDrawable panelRadius = new GradientDrawable();
    panelRadius.setColor(0xFFFFFDF7);
    float r = UiHelpers.dp(28);
    // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
    // top corners are rounded.
    panelRadius.setCornerRadii(new float[] {r, r, r, r, 0, 0, 0, 0});
    panel.setBackground(panelRadius);
    // The large bottom padding keeps the last content from ending under the bottom purchase bar,
    // which is laid over the scroll view.
    panel.setPadding(UiHelpers.dp(20), UiHelpers.dp(22), UiHelpers.dp(20), UiHelpers.dp(130));
    LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(-1, -2);
    // A negative top margin equal to the corner radius pulls the panel up, so its rounded top
    // overlaps the hero image.
    panelParams.setMargins(0, -UiHelpers.dp(28), 0, 0);
    content.addView(panel, panelParams);

    // Tags row
    LinearLayout tagsRow = UiHelpers.createHorizontalLayout(activity);
    tagsRow.addView(UiHelpers.createChip(activity, product.category, 0xFFFFF4D1, 0xFF8A6A00));
    // The brand and out-of-stock chips are each preceded by an 8 dp spacer, so the row never
    // starts with a gap.
    if (!product.brand.isEmpty()) {
      tagsRow.addView(UiHelpers.createSpacer(activity, 8));
      tagsRow.addView(UiHelpers.createChip(activity, product.brand, 0xFFF3EAF0, 0xFF6E4A63));
    }
    if (product.outOfStock) {
      tagsRow.addView(UiHelpers.createSpacer(activity, 8));
      tagsRow.addView(UiHelpers.createChip(activity, "Out of stock", 0xFFFDECEA, 0xFFD64545));
    }
    panel.addView(tagsRow);

    // Title and quantity
    TextView title = UiHelpers.createTextView(activity, product.name, 24, 0xFF1B1B1F, 3);
    title.setPadding(0, UiHelpers.dp(12), 0, UiHelpers.dp(4));
    panel.addView(title);

    String quantityText = product.getDisplayName();
    // The weight is appended only when it is known (grams > 0), joined to the display name with a
    // bullet and formatted by formatWeight.
    if (product.grams > 0) quantityText += "  \u2022  " + formatWeight(product.grams);
    panel.addView(UiHelpers.createTextView(activity, quantityText, 14, 0xFF6F6874, 0));

    if (product.outOfStock) {
      panel.addView(
          UiHelpers.createInfoCard(
              activity,
              R.drawable.ic_clock,
              "This product is out of stock right now. Ask us when it is back, or choose another one.",
              0xFFFDECEA,
              0xFFD64545),
          UiHelpers.createLayoutParams(-1, -2, 0, 16, 0, 0));
    }

    // Options (By pack / By piece)
    TextView optionHeader = UiHelpers.createTextView(activity, "How do you want to buy?", 15.5f, 0xFF1B1B1F, 2);
    optionHeader.setPadding(0, UiHelpers.dp(22), 0, UiHelpers.dp(10));
    panel.addView(optionHeader);

    LinearLayout optionsRow = UiHelpers.createHorizontalLayout(activity);
    // Turns off baseline alignment so the weighted option cards line up by their tops instead of
    // being shifted to match text baselines.
    optionsRow.setBaselineAligned(false);
    // The detail line reads "12 pieces" when pieces is 12. When pieces is 1 or less it reads "1 "
    // plus the lowercased pack name.
    packOption =
        createOptionCard(
            "By the " + product.getPackName().toLowerCase(Locale.US),
            (product.pieces > 1
                ? product.pieces + " pieces"
                : "1 " + product.getPackName().toLowerCase(Locale.US)),
            UiHelpers.formatPrice(product.price),
            R.drawable.ic_package);
    packOption.setOnClickListener(new ProductClickListener(this, product, 0));
    optionsRow.addView(packOption, UiHelpers.weightedLayoutParams());

    // The piece card and its spacer are added only for products with a piece option; otherwise the
    // pack card fills the row alone.
    if (product.hasPieceOption()) {
      optionsRow.addView(UiHelpers.createSpacer(activity, 10));
      pieceOption =
          createOptionCard(
              "By the piece",
              "Single pieces",
              UiHelpers.formatPrice(product.piecePrice) + " each",
              R.drawable.ic_cube);
      pieceOption.setOnClickListener(new ProductClickListener(this, product, 1));
      optionsRow.addView(pieceOption, UiHelpers.weightedLayoutParams());
    }
    panel.addView(optionsRow);

    // Quantity stepper
    LinearLayout quantityStepperRow = UiHelpers.createHorizontalLayout(activity);
    quantityStepperRow.setPadding(0, UiHelpers.dp(20), 0, 0);
    LinearLayout quantityLabel = UiHelpers.createVerticalLayout(activity);
    quantityLabel.addView(UiHelpers.createTextView(activity, "Quantity", 15.5f, 0xFF1B1B1F, 2));
    quantityView = UiHelpers.createTextView(activity, "", 12.5f, 0xFF9A919E, 0);
    quantityLabel.addView(quantityView);
    quantityStepperRow.addView(quantityLabel, UiHelpers.weightedLayoutParams());
    // The stepper starts from the current quantity, and its callback is handed this page and the
    // product.
    quantityStepperRow.addView(
        UiFactory.createQuantityStepper(activity, quantity, 1, new CallbackTask(6, this, product)));
    panel.addView(quantityStepperRow);

    // Description
    if (!product.description.isEmpty()) {
      TextView aboutHeader = UiHelpers.createTextView(activity, "About this product", 15.5f, 0xFF1B1B1F, 2);
      aboutHeader.setPadding(0, UiHelpers.dp(24), 0, UiHelpers.dp(6));
      panel.addView(aboutHeader);
      panel.addView(UiHelpers.createBodyText(activity, product.description));
    }

    // Specs card
    LinearLayout specsCard = UiHelpers.createCard(activity);
    specsCard.setPadding(UiHelpers.dp(16), UiHelpers.dp(10), UiHelpers.dp(16), UiHelpers.dp(10));
    specsCard.addView(UiFactory.createLabeledRow(activity, "Packaging", product.getPackName(), false));
    // Pieces, weight and price-per-piece rows appear only when they apply; packaging and product
    // code are always shown.
    if (product.pieces > 1)
      specsCard.addView(
          UiFactory.createLabeledRow(
              activity, "Pieces per " + product.getPackName().toLowerCase(Locale.US), String.valueOf(product.pieces), false));
    if (product.grams > 0)
      specsCard.addView(UiFactory.createLabeledRow(activity, "Weight", formatWeight(product.grams), false));
    if (product.hasPieceOption())
      specsCard.addView(
          UiFactory.createLabeledRow(activity, "Price per piece", UiHelpers.formatPrice(product.piecePrice), false));
    specsCard.addView(UiFactory.createLabeledRow(activity, "Product code", product.code, false));
    panel.addView(specsCard, UiHelpers.createLayoutParams(-1, -2, 0, 18, 0, 0));

    // Delivery info
    panel.addView(
        UiHelpers.createInfoCard(
            activity,
            R.drawable.ic_truck,
            "Delivered across Freetown. Standard delivery "
                + UiHelpers.formatPrice(AppState.getStandardDeliveryFee())
                + ", "
                + (int) AppState.getDiscountPercent()
                + "% off delivery on orders over "
                + UiHelpers.formatPrice(AppState.getDiscountAbove())
                + ".",
            0xFFF3EAF0,
            0xFF5B3E53),
        UiHelpers.createLayoutParams(-1, -2, 0, 14, 0, 0));

    // Similar products
    LinearLayout similarRow = UiHelpers.createHorizontalLayout(activity);
    similarRow.setGravity(Gravity.TOP);
    // Collects up to 8 other in-stock products of the same category, in AppState order, skipping
    // this product by its code.
    int count = 0;
    ArrayList products = AppState.products;
    for (int index = 0; index < products.size(); index++) {
      Product p = (Product) products.get(index);
      if (p.code.equals(product.code)) continue;
      if (!p.category.equals(product.category)) continue;
      if (p.outOfStock) continue;
      similarRow.addView(UiFactory.createProductCard(activity, p, UiHelpers.dp(150)));
      if (++count >= 8) break;
    }
    // The header and scroller are added only when at least one match was found; otherwise the
    // built row is never attached.
    if (count > 0) {
      TextView relatedHeader =
          UiHelpers.createTextView(
              activity, "More " + product.category.toLowerCase(Locale.US), 17, 0xFF1B1B1F, 2);
      relatedHeader.setPadding(0, UiHelpers.dp(26), 0, UiHelpers.dp(12));
      panel.addView(relatedHeader);
      panel.addView(UiHelpers.createHorizontalScroll(activity, similarRow));
    }

    // Round top buttons (Back, Cart, Share)
    FrameLayout backButton = createIconButton(R.drawable.ic_back);
    backButton.setOnClickListener(new ProductNavigationListener(this, 1));
    backButton.setContentDescription("Back");
    FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(UiHelpers.dp(44), UiHelpers.dp(44), Gravity.TOP | Gravity.START);
    backParams.setMargins(UiHelpers.dp(14), UiHelpers.dp(12), 0, 0);
    // The round buttons are added to root after the scroll view, so the FrameLayout draws them
    // above the content.
    root.addView(backButton, backParams);

    FrameLayout cartButton = createIconButton(R.drawable.ic_cart);
    cartButton.setOnClickListener(new ProductNavigationListener(this, 2));
    cartButton.setContentDescription("Cart");
    // The badge sits at the top-end corner inside the cart button; its text and visibility are set
    // at the end of createView and again by refresh.
    cartBadge = UiHelpers.createTextView(activity, "", 10, 0xFFFFFFFF, 2);
    cartBadge.setGravity(Gravity.CENTER);
    cartBadge.setBackground(UiHelpers.createRoundedDrawable(0xFFD64545, 99));
    cartBadge.setPadding(UiHelpers.dp(4), 0, UiHelpers.dp(4), 0);
    cartBadge.setMinWidth(UiHelpers.dp(17));
    cartButton.addView(
        cartBadge, new FrameLayout.LayoutParams(-2, UiHelpers.dp(17), Gravity.END | Gravity.TOP));

    FrameLayout.LayoutParams cartParams = new FrameLayout.LayoutParams(UiHelpers.dp(44), UiHelpers.dp(44), Gravity.TOP | Gravity.END);
    cartParams.setMargins(0, UiHelpers.dp(12), UiHelpers.dp(14), 0);
    root.addView(cartButton, cartParams);

    FrameLayout shareButton = createIconButton(R.drawable.ic_share);
    shareButton.setOnClickListener(new ProductClickListener(this, product, 2));
    shareButton.setContentDescription("Share");
    FrameLayout.LayoutParams shareParams = new FrameLayout.LayoutParams(UiHelpers.dp(44), UiHelpers.dp(44), Gravity.TOP | Gravity.END);
    // The 68 dp end margin is the cart button's 14 dp margin plus its 44 dp width plus a 10 dp
    // gap, which places Share just left of Cart.
    shareParams.setMargins(0, UiHelpers.dp(12), UiHelpers.dp(68), 0);
    root.addView(shareButton, shareParams);

    // Bottom purchase bar
    LinearLayout bottomBar = UiHelpers.createHorizontalLayout(activity);
    bottomBar.setBackground(UiHelpers.createRoundedDrawable(0xFFFFFFFF, 0));
    bottomBar.setElevation(UiHelpers.dp(14));
    bottomBar.setPadding(UiHelpers.dp(20), UiHelpers.dp(12), UiHelpers.dp(20), UiHelpers.dp(12));
    LinearLayout priceBlock = UiHelpers.createVerticalLayout(activity);
    priceBlock.addView(UiHelpers.createTextView(activity, "Total", 12.5f, 0xFF9A919E, 1));
    priceView = UiHelpers.createTextView(activity, "", 21, 0xFF111111, 3);
    priceBlock.addView(priceView);
    bottomBar.addView(priceBlock, UiHelpers.weightedLayoutParams());

    // Out-of-stock products get a different label and button style, but the click listener is
    // attached in both cases.
    View addButton =
        UiHelpers.createButton(
            activity,
            product.outOfStock ? "Out of stock" : "Add to cart",
            product.outOfStock ? 3 : 0,
            R.drawable.ic_cart_plus);
    addButton.setOnClickListener(new ProductClickListener(this, product, 3));
    bottomBar.addView(addButton, new LinearLayout.LayoutParams(UiHelpers.dp(190), -2));
    // The bar is anchored to the bottom of root, drawn over the scroll view.
    root.addView(bottomBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

    // Starts with the pack option selected. This also fills priceView and quantityView, which were
    // created with empty text, so it must run after both exist.
    selectOption(product, false);
    // Shows the cart item count and hides the badge when the cart is empty.
    if (cartBadge != null) {
      int cartCount = CartStore.cartItems.size();
      cartBadge.setText(String.valueOf(cartCount));
      cartBadge.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
    }
    return root;
  }

  @Override
  public final void refresh() {
    // cartBadge is null if createView has not run or took the missing-product path.
    if (cartBadge != null) {
      int count = CartStore.cartItems.size();
      cartBadge.setText(String.valueOf(count));
      cartBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
  }

  // State logic

  public final void selectOption(Product product, boolean single) {
    // A request for the piece option is ignored when the product has none, which leaves the pack
    // option selected.
    singleSelected = single && product.hasPieceOption();
    styleOption(packOption, !singleSelected);
    if (pieceOption != null) styleOption(pieceOption, singleSelected);
    // Reprices at once so the total follows the newly selected unit price.
    updatePrice(product);
  }

  public static void styleOption(LinearLayout option, boolean selected) {
    // Selected cards get a wider stroke in a highlight colour and a tinted fill; unselected cards
    // get a thin neutral stroke on white.
    int stroke = selected ? 0xFFF4C430 : 0xFFE4DAE1;
    int fill = selected ? 0xFFFFFBEB : 0xFFFFFFFF;
    float width = selected ? 2f : 1.2f;
    option.setBackground(UiHelpers.createRippleDrawable(
        UiHelpers.createStrokedDrawable(fill, stroke, width, 18), 0x14000000, 18f));
    // The check icon is found by the "check" tag that createOptionCard sets. INVISIBLE rather than
    // GONE keeps its space, so the card does not shift when the selection changes.
    View checkIcon = option.findViewWithTag("check");
    if (checkIcon != null) {
      checkIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Builds an unstyled card; styleOption later applies its background and sets the check icon's
   * visibility, and selectOption calls it after creation.
   */
  public final LinearLayout createOptionCard(String title, String detail, String price, int iconRes) {
    LinearLayout card = UiHelpers.createVerticalLayout(activity);
    card.setPadding(UiHelpers.dp(14), UiHelpers.dp(14), UiHelpers.dp(14), UiHelpers.dp(14));
    card.setClickable(true);

    LinearLayout rowView = UiHelpers.createHorizontalLayout(activity);
    rowView.addView(UiHelpers.createIcon(activity, iconRes, 0xFF8A6A00, 20));
    // A zero-width view with weight 1 pushes the check icon to the end of the row.
    View space = new View(activity);
    space.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1f));
    rowView.addView(space);
    View check = UiHelpers.createIcon(activity, R.drawable.ic_check_circle, 0xFFF4C430, 20);
    check.setTag("check");
    rowView.addView(check);
    card.addView(rowView);

    TextView titleView = UiHelpers.createTextView(activity, title, 14.5f, 0xFF1B1B1F, 2);
    titleView.setPadding(0, UiHelpers.dp(8), 0, 0);
    card.addView(titleView);
    card.addView(UiHelpers.createTextView(activity, detail, 12, 0xFF9A919E, 0));

    TextView priceText = UiHelpers.createTextView(activity, price, 16, 0xFF111111, 3);
    priceText.setPadding(0, UiHelpers.dp(6), 0, 0);
    card.addView(priceText);
    return card;
  }

  /**
   * The total is quantity times the selected unit price: 3 × 25.0 = 75.0 before formatting.
   * quantityView shows the unit price followed by " per piece", or " per " plus the lowercased
   * pack name.
   */
  public final void updatePrice(Product product) {
    double unitPrice = singleSelected ? product.piecePrice : product.price;
    priceView.setText(UiHelpers.formatPrice(quantity * unitPrice));
    quantityView.setText(
        UiHelpers.formatPrice(unitPrice)
            + (singleSelected ? " per piece" : " per " + product.getPackName().toLowerCase(Locale.US)));
  }

  /**
   * Builds a round, translucent dark button with a ripple and a centred white 21 dp icon; it is
   * used for Back, Cart and Share.
   */
  public final FrameLayout createIconButton(int iconRes) {
    FrameLayout frame = new FrameLayout(activity);
    frame.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(0xCC111111), 0x33FFFFFF, 99));
    frame.setElevation(UiHelpers.dp(4));
    frame.addView(
        UiHelpers.createIcon(activity, iconRes, 0xFFFFFFFF, 21),
        new FrameLayout.LayoutParams(UiHelpers.dp(21), UiHelpers.dp(21), Gravity.CENTER));
    return frame;
  }
}
