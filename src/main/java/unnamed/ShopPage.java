/*
 * Builds the shop app's main screens as Android view trees, picking the screen by pageType in
 * createView, which builds the account, cart and More screens inline and hands the other types to
 * the private builders. Every screen reads shared state from AppState and CartStore while it is
 * built, so what it shows is a snapshot until it is built again. The lifecycle hooks onShown,
 * onPageShown, onPageResumed and dispose either call refresh or start a load, depending on the
 * page type. Taps go to small listener objects that receive this page and an integer code, so each
 * code must match a case the listener handles. The public helpers at the end build the repeated
 * cards, rows and tiles that the screens place into their layouts.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import online.prinovo.app.MainActivity;
import online.prinovo.app.R;

import org.json.JSONArray;
import org.json.JSONObject;

// Screens shown by MainActivity. pageType selects the screen built in createView():
// 0 account, 1 cart, 2 contact, 3 delivery areas, 4 home, 5 services, anything else "More".
public final class ShopPage extends Page {
    /**
     * Set once at construction, and every switch in this class keys on it. A new value must
     * therefore be handled consistently in createView, showsTabBar, onShown, onPageShown, dispose,
     * onPageResumed and tabIndex. A value a switch does not list falls to that switch's default
     * branch, which in createView means the More screen.
     */
    public final int pageType;

    /**
     * Stores only the type; no views are built here, and the tree is created later by createView.
     */
    public ShopPage(int pageType)
    {
        this.pageType = pageType;
    }

    /**
     * Builds a fresh tree on every call and caches nothing, so a change to shared state shows only
     * after the view is built again. Types 0 and 1 and the default are built inline, while types 2
     * to 5 are delegated to the private builders below.
     */
    @Override
    public final View createView()
    {
        switch (pageType)
        {
            case 0:
            {
                // The whole account page scrolls as one column. fillViewport stretches the content
                // to at least the viewport height, so a short signed-out page still fills the
                // screen.
                ScrollView accountScroll = new ScrollView(activity);
                accountScroll.setBackgroundColor(-521);
                accountScroll.setFillViewport(true);
                LinearLayout accountContent = UiHelpers.createVerticalLayout(activity);
                // The 28dp bottom padding leaves space under the last element, the customer number
                // or the benefits list, when the page is scrolled to its end.
                accountContent.setPadding(0, 0, 0, UiHelpers.dp(28));
                // The content is MATCH_PARENT wide and WRAP_CONTENT high inside the ScrollView.
                // Its height has to wrap for the ScrollView to have anything to scroll.
                accountScroll.addView(accountContent, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                // This branch reads AppState.user without a null check. isLoggedIn() returning
                // true must therefore mean user is set.
                if (AppState.isLoggedIn())
                {
                    // The optString reads below return an empty string for keys that are missing,
                    // so a user object without a name or phone still renders, with blank text in
                    // those places.
                    JSONObject signedInUser = AppState.user;
                    // --- Profile ---
                    LinearLayout profileHeader = UiHelpers.createVerticalLayout(activity);
                    GradientDrawable profileGradient = UiHelpers.createGradientDrawable(
                        new int[]{ -15658735, -13819855 }, GradientDrawable.Orientation.TL_BR, 0);
                    float profileCorner = UiHelpers.dp(34);
                    // setCornerRadii takes four x/y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. The zeros keep the top edge square against the
                    // screen, and only the two bottom corners round at 34dp.
                    profileGradient.setCornerRadii(new float[]{ 0, 0, 0, 0, profileCorner, profileCorner, profileCorner, profileCorner });
                    profileHeader.setBackground(profileGradient);
                    // The bottom padding of 58dp is deeper than the other sides because the
                    // rewards card is pulled 36dp up into the header. The extra space keeps that
                    // overlap clear of the profile row.
                    profileHeader.setPadding(UiHelpers.dp(22), UiHelpers.dp(18), UiHelpers.dp(22), UiHelpers.dp(58));
                    ViewGroup profileRow = UiHelpers.createHorizontalLayout(activity);
                    // The initials sit centred in a fixed 64dp square, so the circle background
                    // stays round whatever the initials are.
                    TextView profileInitials = UiHelpers.createTextView(activity,
                        UiHelpers.initials(signedInUser.optString("firstName"), signedInUser.optString("lastName")),
                        24, -15658735, 3);
                    profileInitials.setGravity(Gravity.CENTER);
                    profileInitials.setBackground(UiHelpers.createCircleDrawable(-736208));
                    profileRow.addView(profileInitials, new LinearLayout.LayoutParams(UiHelpers.dp(64), UiHelpers.dp(64)));
                    profileRow.addView(UiHelpers.createSpacer(activity, 14));
                    ViewGroup profileTextColumn = UiHelpers.createVerticalLayout(activity);
                    // Joins the first and last name with a space; when both are missing the text
                    // is a single space. Single-line mode with an end ellipsis keeps a long name
                    // from pushing the edit button out of the row.
                    TextView profileNameView = UiHelpers.createTextView(activity,
                        signedInUser.optString("firstName") + " " + signedInUser.optString("lastName"),
                        21, -1, 2);
                    profileNameView.setSingleLine(true);
                    profileNameView.setEllipsize(TextUtils.TruncateAt.END);
                    profileTextColumn.addView(profileNameView);
                    TextView profilePhone = UiHelpers.createTextView(activity, signedInUser.optString("phone"), 13.5f, -3160878, 0);
                    profilePhone.setSingleLine(true);
                    profilePhone.setEllipsize(TextUtils.TruncateAt.END);
                    profileTextColumn.addView(profilePhone);
                    // The email line is added only when the stored email is non-empty. Users
                    // without one get a two-line text column rather than a blank third line.
                    if (!signedInUser.optString("email").isEmpty())
                    {
                        TextView profileEmail = UiHelpers.createTextView(activity, signedInUser.optString("email"), 13, -5661011, 0);
                        profileEmail.setSingleLine(true);
                        profileEmail.setEllipsize(TextUtils.TruncateAt.END);
                        profileTextColumn.addView(profileEmail);
                    }
                    profileRow.addView(profileTextColumn, UiHelpers.weightedLayoutParams());
                    FrameLayout profileEditButton = new FrameLayout(activity);
                    // The edit button is a 42dp circle with a ripple, and its 20dp icon is centred
                    // by the FrameLayout gravity.
                    profileEditButton.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(536870911), 872415231, 99));
                    profileEditButton.addView(UiHelpers.createIcon(activity, R.drawable.ic_edit, -1, 20),
                        new FrameLayout.LayoutParams(UiHelpers.dp(20), UiHelpers.dp(20), Gravity.CENTER));
                    // Every AccountClickListener takes this page and a code. Codes 0 and 3 to 11
                    // are used in the signed-in branch and codes 1 and 2 in the signed-out one, so
                    // the listener must handle all of 0 to 11.
                    profileEditButton.setOnClickListener(new AccountClickListener(this, 0));
                    profileEditButton.setContentDescription("Edit profile");
                    profileRow.addView(profileEditButton, new LinearLayout.LayoutParams(UiHelpers.dp(42), UiHelpers.dp(42)));
                    profileHeader.addView(profileRow);
                    accountContent.addView(profileHeader);
                    // --- Rewards card ---
                    LinearLayout rewardsSummaryCard = UiHelpers.createCard(activity);
                    rewardsSummaryCard.setPadding(UiHelpers.dp(16), UiHelpers.dp(16), UiHelpers.dp(16), UiHelpers.dp(16));
                    ViewGroup rewardsRow = UiHelpers.createHorizontalLayout(activity);
                    rewardsRow.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_gift, -736208, -15658735, 48, 15));
                    rewardsRow.addView(UiHelpers.createSpacer(activity, 12));
                    ViewGroup rewardsTextColumn = UiHelpers.createVerticalLayout(activity);
                    // A percentage is shown only when rewardPercent is positive. A value of zero
                    // or below falls to the generic Rewards text that invites more orders.
                    if (AppState.rewardPercent > 0)
                    {
                        // The int cast truncates the percentage for display: a rewardPercent of
                        // 7.5 reads "7% off your next order", while the cart discount is computed
                        // from the full 7.5.
                        rewardsTextColumn.addView(UiHelpers.createTextView(activity, (int)AppState.rewardPercent + "% off your next order", 16, -15000801, 2));
                        // When rewardTitle is non-empty, its text replaces the default subtitle.
                        rewardsTextColumn.addView(UiHelpers.createTextView(activity, AppState.rewardTitle.isEmpty()
                                ? "Applied automatically at checkout" : AppState.rewardTitle, 12.5f, -9475980, 0));
                    }
                    else
                    {
                        rewardsTextColumn.addView(UiHelpers.createTextView(activity, "Rewards", 16, -15000801, 2));
                        rewardsTextColumn.addView(UiHelpers.createTextView(activity, "Order more to unlock discounts on your next orders.", 12.5f, -9475980, 0));
                    }
                    rewardsRow.addView(rewardsTextColumn, UiHelpers.weightedLayoutParams());
                    rewardsSummaryCard.addView(rewardsRow);
                    LinearLayout.LayoutParams rewardsCardParams = UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0);
                    // The top margin set by the helper is overwritten afterwards with -36dp. This
                    // pulls the card into the header's 58dp bottom padding and leaves 22dp of that
                    // padding visible above the card.
                    rewardsCardParams.topMargin = -UiHelpers.dp(36);
                    accountContent.addView(rewardsSummaryCard, rewardsCardParams);
                    // --- Quick tiles ---
                    LinearLayout quickTilesRow = UiHelpers.createHorizontalLayout(activity);
                    quickTilesRow.setPadding(UiHelpers.dp(18), UiHelpers.dp(14), UiHelpers.dp(18), 0);
                    // Baseline alignment is off, so the two tiles line up by their tops even when
                    // one label wraps onto a second line.
                    quickTilesRow.setBaselineAligned(false);
                    // buildAccountRow gives each tile its own ripple and listener: code 3 for
                    // orders and code 4 for notifications.
                    quickTilesRow.addView(buildAccountRow(R.drawable.ic_receipt, "My orders", new AccountClickListener(this, 3)), UiHelpers.weightedLayoutParams());
                    quickTilesRow.addView(UiHelpers.createSpacer(activity, 10));
                    // The tile label carries AppState.unreadCount as a count only when it is
                    // positive.
                    quickTilesRow.addView(buildAccountRow(R.drawable.ic_bell,
                        AppState.unreadCount > 0 ? "Notifications (" + AppState.unreadCount + ")" : "Notifications", new AccountClickListener(this, 4)), UiHelpers.weightedLayoutParams());
                    accountContent.addView(quickTilesRow);
                    // --- Profile group (Personal details / Delivery address / Change password) ---
                    accountContent.addView(UiFactory.createSectionHeader(activity, "Account"));
                    // The address subtitle uses areaText first and the address field when areaText
                    // is empty. The literal fallback shows only when address is absent, because
                    // optString returns an empty string, not the fallback, for a key that is
                    // present but empty.
                    String savedAreaLabel = signedInUser.optString("areaText");
                    // createDividedColumn takes its rows as separate arguments, the same way the
                    // contact page passes a whole array, so a group can hold any number of rows.
                    accountContent.addView(UiFactory.createDividedColumn(activity,
                        UiFactory.createActionRow(activity, R.drawable.ic_account, "Personal details", "Name, phone and email", new AccountClickListener(this, 5)),
                        UiFactory.createActionRow(activity, R.drawable.ic_pin, "Delivery address",
                        savedAreaLabel.isEmpty() ? signedInUser.optString("address", "Add your address") : savedAreaLabel, new AccountClickListener(this, 6)),
                        UiFactory.createActionRow(activity, R.drawable.ic_lock, "Change password", "Keep your account safe", new AccountClickListener(this, 7))),
                        UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                    // --- Shop group ---
                    accountContent.addView(UiFactory.createSectionHeader(activity, "Shop"));
                    accountContent.addView(UiFactory.createDividedColumn(activity,
                        UiFactory.createActionRow(activity, R.drawable.ic_quote, "Get a quote", "Bulk and event prices", new AccountClickListener(this, 8)),
                        UiFactory.createActionRow(activity, R.drawable.ic_truck, "Delivery areas & fares", "Where we deliver", new AccountClickListener(this, 9)),
                        UiFactory.createActionRow(activity, R.drawable.ic_help, "Help & FAQ", "Answers to common questions", new AccountClickListener(this, 10))),
                        UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                    // Sign out follows the groups with a 22dp top margin, and its tap is handled
                    // by code 11.
                    View accountSignOut = UiHelpers.createButton(activity, "Sign out", 2, R.drawable.ic_logout);
                    accountSignOut.setOnClickListener(new AccountClickListener(this, 11));
                    accountContent.addView(accountSignOut, UiHelpers.createLayoutParams(-1, -2, 18, 22, 18, 0));
                    // Without a code key the label ends right after "Customer number ", because
                    // optString yields an empty string.
                    TextView accountCode = UiHelpers.createTextView(activity, "Customer number " + signedInUser.optString("code"), 12, -6647394, 0);
                    accountCode.setGravity(Gravity.CENTER);
                    accountCode.setPadding(0, UiHelpers.dp(12), 0, 0);
                    accountContent.addView(accountCode);
                }
                else
                {
                    // The signed-out path passes false as the last argument to buildHeader. The
                    // card of sign-in actions below then overlaps that header through its negative
                    // top margin.
                    accountContent.addView(AccountScreen.buildHeader(activity, "Your Savora account", "Sign in to check out faster, follow your orders and get rewards.", false));
                    LinearLayout accountAuthActions = UiHelpers.createCard(activity);
                    accountAuthActions.setPadding(UiHelpers.dp(20), UiHelpers.dp(22), UiHelpers.dp(20), UiHelpers.dp(20));
                    View accountSignIn = UiHelpers.createButton(activity, "Sign in", 0, R.drawable.ic_login);
                    accountSignIn.setOnClickListener(new AccountClickListener(this, 1));
                    accountAuthActions.addView(accountSignIn);
                    View accountCreate = UiHelpers.createButton(activity, "Create an account", 1, R.drawable.ic_user_plus);
                    accountCreate.setOnClickListener(new AccountClickListener(this, 2));
                    // Create-an-account sits 10dp under Sign in inside the same card. The two
                    // buttons use codes 2 and 1 on the listener.
                    accountAuthActions.addView(accountCreate, UiHelpers.createLayoutParams(-1, -2, 0, 10, 0, 0));
                    LinearLayout.LayoutParams authParams = UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0);
                    // The -34dp top margin matches the -36dp used for the rewards card, so both
                    // sign-in states pull their first card up into the header in the same way.
                    authParams.topMargin = -UiHelpers.dp(34);
                    accountContent.addView(accountAuthActions, authParams);
                    accountContent.addView(UiFactory.createSectionHeader(activity, "Why have an account"));
                    // Benefit rows carry no listener, unlike the tiles built by buildAccountRow,
                    // so this list only informs and cannot be tapped.
                    accountContent.addView(UiFactory.createDividedColumn(activity,
                        buildBenefitRow(R.drawable.ic_receipt, "Order history", "Every order and payment in one place"),
                        buildBenefitRow(R.drawable.ic_gift, "Rewards", "Discounts on your next orders"),
                        buildBenefitRow(R.drawable.ic_bell, "Order updates", "A notification when your order is on its way"),
                        buildBenefitRow(R.drawable.ic_pin, "Saved address", "Checkout in seconds")),
                        UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                }
                // Both sign-in branches return the same ScrollView, so the caller gets the same
                // root type either way.
                return accountScroll;
            }
            case 1:
            {
                // The cart page is a column. The title bar comes first, then a middle area with
                // weight that holds the empty state or the item list, and then a checkout bar
                // pinned at the bottom that exists only when there are items.
                LinearLayout cartRoot = UiHelpers.createVerticalLayout(activity);
                cartRoot.setBackgroundColor(-521);
                // This is the live shared list, not a copy. Its size is read once and used for the
                // title, the trash action and the empty check, so all three agree within a single
                // build.
                ArrayList cartItems = CartStore.cartItems;
                final int cartItemCount = cartItems.size();
                // The subtitle is pluralised from the count: 0 gives "Your cart is empty", 1 gives
                // "1 product" and 3 gives "3 products".
                LinearLayout cartTitleBar = createTitleBar("My cart",
                        cartItemCount == 0 ? "Your cart is empty"
                        : cartItemCount + (cartItemCount == 1 ? " product" : " products"), false);
                if (cartItemCount > 0)
                {
                    // The clear-cart action is added to the title bar only when there is something
                    // to clear. It uses CartPageClickListener code 0.
                    addHeaderAction(cartTitleBar, R.drawable.ic_trash, new CartPageClickListener(this, 0));
                }
                cartRoot.addView(cartTitleBar);
                if (cartItemCount == 0)
                {
                    // The empty state gets its own ScrollView so that its illustration and button
                    // can still scroll on short screens.
                    ScrollView cartEmptyScroller = new ScrollView(activity);
                    cartEmptyScroller.setFillViewport(true);
                    // The empty-state button uses CartPageClickListener code 1.
                    cartEmptyScroller.addView(UiHelpers.createEmptyStateView(activity,
                        R.drawable.ic_cart, "Your cart is empty",
                        "Browse seasonings, spices and stock cubes - by the pack or by the piece.",
                        "Start shopping", new CartPageClickListener(this, 1)));
                    // Height 0 with weight 1 gives the empty state all the space under the title
                    // bar.
                    cartRoot.addView(cartEmptyScroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                }
                else
                {
                    // Scrollable item list
                    ScrollView cartItemsScroller = new ScrollView(activity);
                    cartItemsScroller.setFillViewport(true);
                    LinearLayout cartItemsColumn = UiHelpers.createVerticalLayout(activity);
                    cartItemsColumn.setPadding(0, UiHelpers.dp(14), 0, UiHelpers.dp(20));
                    cartItemsScroller.addView(cartItemsColumn, new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Height 0 with weight 1 gives the list the space between the title bar and
                    // the checkout bar. That keeps the checkout bar in view while the items
                    // scroll.
                    cartRoot.addView(cartItemsScroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                    // The invalid items are computed once per build. The warning card at the top
                    // and the status chip on each card both use this same list.
                    ArrayList<CartItem> brokenItems = CartStore.getInvalidItems();
                    if (!brokenItems.isEmpty())
                    {
                        View cartBrokenCard = UiHelpers.createInfoCard(activity, R.drawable.ic_info,
                            "Some products are no longer available. Remove them to check out.", -135958, -2734779);
                        // The warning is added before any item card, so it is the first thing in
                        // the scrolling column.
                        cartItemsColumn.addView(cartBrokenCard, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
                    }
                    // Iterate over a copy of the cart items
                    ArrayList<CartItem> cartSnapshot = new ArrayList<CartItem>(cartItems);

                    // Each pass builds one card: a thumbnail, a details column with name,
                    // subtitle, an optional status chip and a quantity row, and a remove icon at
                    // the right end.
                    for (CartItem snapshotItem : cartSnapshot)
                    {
                        // contains relies on CartItem equality, so an item is marked only when the
                        // invalid list holds an entry equal to it.
                        final boolean itemBroken = brokenItems.contains(snapshotItem);
                        // The product is looked up by code on every pass. A null result means the
                        // code matches no loaded product, and that null decides every fallback in
                        // this card.
                        Product itemProduct = AppState.findProductByCode(snapshotItem.code);
                        LinearLayout cartItemCard = UiHelpers.createHorizontalLayout(activity);
                        cartItemCard.setBackground(UiHelpers.createRoundedDrawable(-1, 20));
                        cartItemCard.setElevation(UiHelpers.dp(1));
                        cartItemCard.setPadding(UiHelpers.dp(12), UiHelpers.dp(12), UiHelpers.dp(12), UiHelpers.dp(12));
                        cartItemCard.setGravity(Gravity.TOP);
                        // Thumbnail
                        ImageView cartItemImage = new ImageView(activity);
                        cartItemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        cartItemImage.setBackground(UiHelpers.createRoundedDrawable(-15658735, 16));
                        cartItemImage.setClipToOutline(true);
                        // Only a found product gets a loaded image and a tap handler,
                        // ActionClickListener code 0 with the Product. Otherwise the logo is shown
                        // and tapping the thumbnail does nothing.
                        if (itemProduct != null)
                        {
                            ImageLoader.loadImage(cartItemImage, itemProduct, UiHelpers.dp(90));
                            cartItemImage.setOnClickListener(new ActionClickListener(0, this, itemProduct));
                        }
                        else
                        {
                            cartItemImage.setImageResource(R.drawable.koju_logo);
                        }
                        cartItemCard.addView(cartItemImage, new LinearLayout.LayoutParams(UiHelpers.dp(84), UiHelpers.dp(84)));
                        cartItemCard.addView(UiHelpers.createSpacer(activity, 12));
                        ViewGroup cartItemDetails = UiHelpers.createVerticalLayout(activity);
                        // The name is capped at two lines, so a long product name does not make
                        // the card taller without limit.
                        TextView cartItemName = UiHelpers.createTextView(activity, itemProduct == null
                                ? "Product no longer available" : itemProduct.name,
                                15, -15000801, 2);
                        cartItemName.setMaxLines(2);
                        cartItemDetails.addView(cartItemName);
                        // When the product can no longer be found, the subtitle falls back to the
                        // raw item code, so the line is never empty. Otherwise the subtitle
                        // follows the item's retail flag: the per-piece price with "each", or the
                        // pack price with the product's unit label in lower case.
                        String cartItemSubtitle = itemProduct == null ? snapshotItem.code
                                : (snapshotItem.retail
                                ? "By the piece  •  " + UiHelpers.formatPrice(itemProduct.piecePrice) + " each"
                                : "By the " + itemProduct.getPackName().toLowerCase(Locale.US)
                                + "  •  " + UiHelpers.formatPrice(itemProduct.price));
                        cartItemDetails.addView(UiHelpers.createTextView(activity, cartItemSubtitle, 12.5f, -9475980, 0));
                        if (itemBroken)
                        {
                            // The chip text is chosen in this order: a missing product gives
                            // Unavailable, an out-of-stock product gives Out of stock, and any
                            // other invalid item is labelled Not sold by the piece.
                            String brokenLabel = itemProduct == null ? "Unavailable"
                                : (itemProduct.outOfStock ? "Out of stock" : "Not sold by the piece");
                            TextView cartBrokenLabel = UiHelpers.createChip(activity, brokenLabel, -135958, -2734779);
                            LinearLayout.LayoutParams brokenParams = new LinearLayout.LayoutParams(-2, -2);
                            brokenParams.setMargins(0, UiHelpers.dp(6), 0, 0);
                            cartItemDetails.addView(cartBrokenLabel, brokenParams);
                        }
                        LinearLayout cartItemControls = UiHelpers.createHorizontalLayout(activity);
                        cartItemControls.setPadding(0, UiHelpers.dp(10), 0, 0);
                        // Quantity stepper
                        View cartQuantityStepper = UiFactory.createQuantityStepper(activity,
                                snapshotItem.quantity, 0, new TaskDispatcher(0, snapshotItem));
                        cartItemControls.addView(cartQuantityStepper);
                        // A spacer with zero width and weight 1 pushes the price to the right end
                        // of the controls row.
                        View cartItemSpacer = new View(activity);
                        cartItemSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
                        cartItemControls.addView(cartItemSpacer);
                        // The line price comes from the item's own subtotal() and is not
                        // recomputed from the product here.
                        cartItemControls.addView(UiHelpers.createTextView(activity, UiHelpers.formatPrice(snapshotItem.subtotal()), 15.5f, -15658735, 3));
                        cartItemDetails.addView(cartItemControls);
                        cartItemCard.addView(cartItemDetails, UiHelpers.weightedLayoutParams());
                        // Remove
                        View cartRemoveItem = UiHelpers.createIcon(activity, R.drawable.ic_close, -6647394, 20);
                        cartRemoveItem.setPadding(UiHelpers.dp(2), UiHelpers.dp(2), UiHelpers.dp(2), UiHelpers.dp(2));
                        cartRemoveItem.setContentDescription("Remove");
                        // Code 1 carries the CartItem, while code 0 on the thumbnail carries a
                        // Product. The code therefore also tells the listener which type its third
                        // argument holds.
                        cartRemoveItem.setOnClickListener(new ActionClickListener(1, this, snapshotItem));
                        cartItemCard.addView(cartRemoveItem, new LinearLayout.LayoutParams(UiHelpers.dp(26), UiHelpers.dp(26)));
                        cartItemsColumn.addView(cartItemCard, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
                    }

                    // Order summary: products, delivery (from), reward, estimate
                    final double cartSubtotal = CartStore.getCartTotal();
                    ViewGroup cartSummary = UiHelpers.createCard(activity);
                    cartSummary.addView(UiHelpers.createTextView(activity, "Order summary", 16, -15000801, 2));
                    cartSummary.addView(UiHelpers.createSpacer(activity, 8));
                    cartSummary.addView(UiFactory.createLabeledRow(activity, "Products", UiHelpers.formatPrice(cartSubtotal), false));
                    // The fare is requested with -1.0 as the second argument and shown under a
                    // "(from)" label. The note below explains that the real fare depends on the
                    // area chosen at checkout.
                    final double cartShownDelivery = AppState.calculateDeliveryFee(cartSubtotal, -1.0);
                    cartSummary.addView(UiFactory.createLabeledRow(activity, "Delivery (from)", UiHelpers.formatPrice(cartShownDelivery), false));
                    if (AppState.isLoggedIn() && AppState.rewardPercent > 0)
                    {
                        // The reward discount is a percentage of the products subtotal, rounded to
                        // whole hundredths of the currency. AppState.rewardPercent is the percent, so
                        // Math.round(rewardPercent * subtotal) / 100.0 yields the amount. For example,
                        // balance 10 and subtotal 45000 give round(450000) / 100 = 4500.0. Balance
                        // 7.5 and subtotal 1234.5 give round(9258.75) / 100 = 92.59. It only
                        // applies when signed in with a positive balance.
                        double cartPreviewDiscount = Math.round(AppState.rewardPercent * cartSubtotal) / 100.0;
                        // The label adds rewardTitle even when it is empty, which gives just
                        // "Reward: " followed by nothing.
                        cartSummary.addView(UiFactory.createLabeledRow(activity, "Reward: " + AppState.rewardTitle,
                            "- " + UiHelpers.formatPrice(cartPreviewDiscount), false));
                    }
                    cartSummary.addView(UiHelpers.createDivider(activity), UiHelpers.createLayoutParams(-1, 1, 0, 8, 0, 8));
                    // The discount is recomputed under the same condition as the reward row, so
                    // the total subtracts exactly what that row shows. For example, a subtotal of
                    // 45000, a fare of 5000 and a 10% reward give 5000 + 45000 - 4500 = 45500. If
                    // one of the two expressions changes, the other must change with it.
                    double cartPreviewTotal = cartShownDelivery + cartSubtotal
                            - (AppState.isLoggedIn() && AppState.rewardPercent > 0 ? Math.round(AppState.rewardPercent * cartSubtotal) / 100.0 : 0);
                    cartSummary.addView(UiFactory.createLabeledRow(activity, "Estimated total", UiHelpers.formatPrice(cartPreviewTotal), true));
                    TextView cartDeliveryNote = UiHelpers.createTextView(activity, "The delivery fare is set by your area at checkout.", 12, -6647394, 0);
                    cartDeliveryNote.setPadding(0, UiHelpers.dp(6), 0, 0);
                    cartSummary.addView(cartDeliveryNote);
                    double cartDiscountAbove = AppState.getDiscountAbove();
                    // The hint appears only for a positive subtotal at or below the threshold. The
                    // comparison is inclusive, so a subtotal exactly equal to the threshold still
                    // gets the hint.
                    if (cartSubtotal > 0 && cartSubtotal <= cartDiscountAbove)
                    {
                        // The gap is rounded up to just past the threshold and is never less than
                        // 1. With a threshold of 500, a subtotal of 450 gives ceil(50.01) = 51, a
                        // subtotal of 500 gives ceil(0.01) = 1 and 499.995 gives ceil(0.015) = 1.
                        double cartGap = Math.max(1, Math.ceil(cartDiscountAbove - cartSubtotal + 0.01));
                        // The discount percentage is cast to int for display, so a fractional
                        // percentage loses its decimals in this sentence.
                        View cartUpsell = UiHelpers.createInfoCard(activity, R.drawable.ic_gift,
                            "Add " + UiHelpers.formatPrice(cartGap) + " more to get "
                            + (int)AppState.getDiscountPercent() + "% off delivery.", -2863, -9743872);
                        cartSummary.addView(cartUpsell, UiHelpers.createLayoutParams(-1, -2, 0, 12, 0, 0));
                    }
                    // The summary card comes after all item cards and has a 6dp top margin, so it
                    // is the last card in the scrolling column.
                    cartItemsColumn.addView(cartSummary, UiHelpers.createLayoutParams(-1, -2, 18, 6, 18, 10));
                    TextView cartAddMore = UiHelpers.createTextView(activity, "+  Add more products", 14.5f, -7706112, 2);
                    cartAddMore.setGravity(Gravity.CENTER);
                    cartAddMore.setPadding(0, UiHelpers.dp(10), 0, UiHelpers.dp(10));
                    // This link uses CartPageClickListener code 2. Together with 0 for the trash
                    // action, 1 for the empty-state button and 3 for checkout, it makes up every
                    // code this page uses.
                    cartAddMore.setOnClickListener(new CartPageClickListener(this, 2));
                    cartItemsColumn.addView(cartAddMore);
                    // Checkout bar
                    LinearLayout cartCheckoutBar = UiHelpers.createHorizontalLayout(activity);
                    cartCheckoutBar.setBackgroundColor(-1);
                    cartCheckoutBar.setElevation(UiHelpers.dp(10));
                    cartCheckoutBar.setPadding(UiHelpers.dp(20), UiHelpers.dp(12), UiHelpers.dp(20), UiHelpers.dp(12));
                    ViewGroup cartTotalsColumn = UiHelpers.createVerticalLayout(activity);
                    cartTotalsColumn.addView(UiHelpers.createTextView(activity, "Products", 12.5f, -6647394, 1));
                    // The bar shows the products subtotal alone; delivery and reward appear only
                    // in the summary card.
                    cartTotalsColumn.addView(UiHelpers.createTextView(activity, UiHelpers.formatPrice(cartSubtotal), 20, -15658735, 3));
                    cartCheckoutBar.addView(cartTotalsColumn, UiHelpers.weightedLayoutParams());
                    View cartCheckoutButton = UiHelpers.createButton(activity, "Checkout", 0, R.drawable.ic_card);
                    cartCheckoutButton.setOnClickListener(new CartPageClickListener(this, 3));
                    // The checkout button has a fixed width of 180dp, and the totals column takes
                    // the rest of the row through its weight.
                    cartCheckoutBar.addView(cartCheckoutButton, new LinearLayout.LayoutParams(UiHelpers.dp(180), -2));
                    cartRoot.addView(cartCheckoutBar);
                }
                return cartRoot;
            }
            case 2:
                return buildContactPage();
            case 3:
                return buildDeliveryPage();
            case 4:
                return buildHomePage();
            case 5:
                return buildServicesPage();
            default:
            {
                // This is the default branch, so any pageType outside 0 to 5 builds the More
                // screen. tabIndex and the lifecycle hooks use 6 for it.
                LinearLayout moreRoot = UiHelpers.createVerticalLayout(activity);
                moreRoot.setBackgroundColor(-521);
                // The dark header is added to the root, not to the scroll column, so it stays in
                // place while the list beneath it scrolls.
                LinearLayout moreHeader = UiHelpers.createVerticalLayout(activity);
                moreHeader.setBackgroundColor(-15658735);
                moreHeader.setPadding(UiHelpers.dp(20), UiHelpers.dp(10), UiHelpers.dp(20), UiHelpers.dp(18));
                moreHeader.addView(UiHelpers.createTextView(activity, "More", 24, -1, 3));
                moreHeader.addView(UiHelpers.createTextView(activity, "Settings, help and information", 12.5f, -4608068, 0));
                moreRoot.addView(moreHeader);
                ScrollView moreScroll = new ScrollView(activity);
                moreScroll.setFillViewport(true);
                LinearLayout moreContent = UiHelpers.createVerticalLayout(activity);
                moreContent.setPadding(0, UiHelpers.dp(4), 0, UiHelpers.dp(30));
                moreScroll.addView(moreContent, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // Height 0 with weight 1 gives the scroller all the space under the fixed header.
                moreRoot.addView(moreScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
                LinearLayout moreAccountCard = UiHelpers.createHorizontalLayout(activity);
                moreAccountCard.setBackground(UiHelpers.createRippleDrawable(
                    UiHelpers.createRoundedDrawable(-1, 22), 335544320, 22));
                moreAccountCard.setElevation(UiHelpers.dp(1));
                moreAccountCard.setPadding(UiHelpers.dp(16), UiHelpers.dp(16), UiHelpers.dp(14), UiHelpers.dp(16));
                // Each branch attaches its own MoreClickListener to the account card: code 0 when
                // signed in and code 2 when signed out.
                moreAccountCard.setClickable(true);
                if (AppState.isLoggedIn())
                {
                    // AppState.user is read without a null check, which relies on isLoggedIn()
                    // just as the account page does.
                    TextView moreInitials = UiHelpers.createTextView(activity,
                        UiHelpers.initials(AppState.user.optString("firstName"), AppState.user.optString("lastName")), 18, -15658735, 3);
                    moreInitials.setGravity(Gravity.CENTER);
                    moreInitials.setBackground(UiHelpers.createCircleDrawable(-736208));
                    moreAccountCard.addView(moreInitials, new LinearLayout.LayoutParams(UiHelpers.dp(48), UiHelpers.dp(48)));
                    moreAccountCard.addView(UiHelpers.createSpacer(activity, 14));
                    ViewGroup moreAccountText = UiHelpers.createVerticalLayout(activity);
                    TextView moreAccountName = UiHelpers.createTextView(activity,
                        AppState.user.optString("firstName") + " " + AppState.user.optString("lastName"), 16, -15000801, 2);
                    moreAccountName.setSingleLine(true);
                    moreAccountName.setEllipsize(TextUtils.TruncateAt.END);
                    moreAccountText.addView(moreAccountName);
                    moreAccountText.addView(UiHelpers.createTextView(activity, "View your account", 12.5f, -6647394, 0));
                    moreAccountCard.addView(moreAccountText, UiHelpers.weightedLayoutParams());
                    moreAccountCard.setOnClickListener(new MoreClickListener(this, 0));
                }
                else
                {
                    moreAccountCard.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_user, -15658735, -736208, 48, 99));
                    moreAccountCard.addView(UiHelpers.createSpacer(activity, 14));
                    ViewGroup moreAccountText = UiHelpers.createVerticalLayout(activity);
                    moreAccountText.addView(UiHelpers.createTextView(activity, "Sign in or create an account", 15.5f, -15000801, 2));
                    moreAccountText.addView(UiHelpers.createTextView(activity, "Order faster and follow your deliveries", 12.5f, -6647394, 0));
                    moreAccountCard.addView(moreAccountText, UiHelpers.weightedLayoutParams());
                    moreAccountCard.setOnClickListener(new MoreClickListener(this, 2));
                }
                // The chevron is added after either branch, so it ends the card row in both
                // sign-in states.
                moreAccountCard.addView(UiHelpers.createIcon(activity, R.drawable.ic_chevron, -3884350, 22));
                moreContent.addView(moreAccountCard, UiHelpers.createLayoutParams(-1, -2, 18, 14, 18, 0));
                moreContent.addView(UiFactory.createSectionHeader(activity, "Savora Foods"));
                moreContent.addView(UiFactory.createDividedColumn(activity,
                    UiFactory.createActionRow(activity, R.drawable.ic_services, "Our services", "Shop, food vendor, spice & grill", new MoreClickListener(this, 3)),
                    UiFactory.createActionRow(activity, R.drawable.ic_quote, "Get a quote", "Wholesale and event prices", new MoreClickListener(this, 4)),
                    UiFactory.createActionRow(activity, R.drawable.ic_truck, "Delivery areas & fares", "Where we deliver and what it costs", new MoreClickListener(this, 5))),
                    UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                // The event photos row is controlled by the eventsOn config flag, which is off
                // when the key is missing. It gets its own group with a 10dp top margin, set apart
                // from the row above.
                if (AppState.config.optBoolean("eventsOn", false))
                {
                    moreContent.addView(UiFactory.createDividedColumn(activity,
                        UiFactory.createActionRow(activity, R.drawable.ic_camera, "Savora at events", "Photos from events we have served", new MoreClickListener(this, 6))),
                        UiHelpers.createLayoutParams(-1, -2, 18, 10, 18, 0));
                }
                moreContent.addView(UiFactory.createSectionHeader(activity, "Settings"));
                // The subtitle of the refresh row reflects AppState.ready at build time and
                // changes only when the page is built again.
                moreContent.addView(UiFactory.createDividedColumn(activity,
                    UiFactory.createActionRow(activity, R.drawable.ic_bell, "Notifications", "Order updates and offers", new MoreClickListener(this, 7)),
                    UiFactory.createActionRow(activity, R.drawable.ic_refresh, "Refresh prices & products",
                    AppState.ready ? "Up to date with the shop" : "Showing saved prices", new MoreClickListener(this, 8)),
                    UiFactory.createActionRow(activity, R.drawable.ic_trash, "Clear saved pictures", "Frees space; pictures download again", new MoreClickListener(this, 9))),
                    UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                moreContent.addView(UiFactory.createSectionHeader(activity, "Help"));
                // The contact row's subtitle uses the first display phone, index 0, followed by a
                // WhatsApp marker.
                moreContent.addView(UiFactory.createDividedColumn(activity,
                    UiFactory.createActionRow(activity, R.drawable.ic_review, "Submit a review", "Tell us how we did - no account needed", new MoreClickListener(this, 10)),
                    UiFactory.createActionRow(activity, R.drawable.ic_help, "FAQ", "Ordering, payment, delivery", new MoreClickListener(this, 11)),
                    UiFactory.createActionRow(activity, R.drawable.ic_chat, "Contact us", AppState.getDisplayPhone(0) + "  •  WhatsApp", new MoreClickListener(this, 12)),
                    UiFactory.createActionRow(activity, R.drawable.ic_web, "Visit our website", "savora.example", new MoreClickListener(this, 13))),
                    UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                moreContent.addView(UiFactory.createSectionHeader(activity, "Legal"));
                moreContent.addView(UiFactory.createDividedColumn(activity,
                    UiFactory.createActionRow(activity, R.drawable.ic_doc, "Terms and Conditions", null, new MoreClickListener(this, 14)),
                    UiFactory.createActionRow(activity, R.drawable.ic_shield, "Privacy Policy", null, new MoreClickListener(this, 15)),
                    UiFactory.createActionRow(activity, R.drawable.ic_trash, "Delete my account", "Ask us to delete your account", new MoreClickListener(this, 16))),
                    UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                moreContent.addView(UiFactory.createSectionHeader(activity, "About"));
                moreContent.addView(UiFactory.createDividedColumn(activity,
                    UiFactory.createActionRow(activity, R.drawable.ic_info, "About Savora Foods", "Our story", new MoreClickListener(this, 17)),
                    UiFactory.createActionRow(activity, R.drawable.ic_share, "Share the app", "Tell a friend about Savora", new MoreClickListener(this, 18)),
                    UiFactory.createActionRow(activity, R.drawable.ic_star, "Get the latest app", "Updates and new features", new MoreClickListener(this, 19))),
                    UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                // Sign out appears only when signed in and uses code 1. Across this screen the
                // codes run from 0 to 19, and code 6 exists only when eventsOn is set.
                if (AppState.isLoggedIn())
                {
                    View moreLogout = UiHelpers.createButton(activity, "Sign out", 2, R.drawable.ic_logout);
                    moreLogout.setOnClickListener(new MoreClickListener(this, 1));
                    moreContent.addView(moreLogout, UiHelpers.createLayoutParams(-1, -2, 18, 22, 18, 0));
                }
                // The footer is centred under the last group and shows the logo in a 52dp circle,
                // clipped to its outline, followed by fixed version and tagline text.
                LinearLayout moreAppInfo = UiHelpers.createVerticalLayout(activity);
                moreAppInfo.setGravity(Gravity.CENTER_HORIZONTAL);
                moreAppInfo.setPadding(0, UiHelpers.dp(26), 0, 0);
                ImageView moreLogo = new ImageView(activity);
                moreLogo.setImageResource(R.drawable.koju_logo);
                moreLogo.setBackground(UiHelpers.createCircleDrawable(-16777216));
                moreLogo.setClipToOutline(true);
                moreAppInfo.addView(moreLogo, new LinearLayout.LayoutParams(UiHelpers.dp(52), UiHelpers.dp(52)));
                TextView moreVersion = UiHelpers.createTextView(activity, "Savora Foods  •  Version 5.1", 12.5f, -6647394, 1);
                moreVersion.setPadding(0, UiHelpers.dp(8), 0, 0);
                moreAppInfo.addView(moreVersion);
                moreAppInfo.addView(UiHelpers.createTextView(activity, "Quality • Flavour • Satisfaction", 11.5f, -4673861, 0));
                moreContent.addView(moreAppInfo);
                return moreRoot;
            }
        }
    }

    /**
     * The contact, delivery and services pages hide the tab bar; every other type keeps the host's
     * behaviour.
     */
    @Override
    public boolean showsTabBar()
    {
        switch (pageType)
        {
            case 2:
                return false;
            case 3:
                return false;
            case 5:
                return false;
            default:
                return super.showsTabBar();
        }
    }

    // Opens the quote form with "Event / Party" preselected
    public void openEventBooking()
    {
        // The form is created with null and gets its type preset before pushScreen hands it to the
        // activity.
        QuoteFormView quoteForm = new QuoteFormView(null);
        quoteForm.selectedType = "Event / Party";
        activity.pushScreen(quoteForm);
    }

    /**
     * Type 0 asks the activity to load the account, but only when signed in. Type 3 posts a
     * RefreshTask with code 2 and this page through MainActivity.postToAreas, which starts the
     * load the delivery page waits for. Every other type goes on to onPageShown, so types 0 and 3
     * never reach it.
     */
    @Override
    public void onShown()
    {
        switch (pageType)
        {
            case 0:
                if (AppState.isLoggedIn()) activity.loadAccount();
                return;
            case 3:
                MainActivity.postToAreas(new RefreshTask(2, this));
                return;
            default:
                onPageShown();
                return;
        }
    }

    /**
     * Only the cart, type 1, reacts here, by calling refresh. It is reached from onShown for every
     * type other than 0 and 3.
     */
    public void onPageShown()
    {
        switch (pageType)
        {
            case 1:
                refresh();
                return;
            default:
                return;
        }
    }

    @Override
    public void dispose()
    {
        switch (pageType)
        {
            case 0:
                refresh();
                return;
            case 1:
                refresh();
                return;
            case 4:
                refresh();
                return;
            case 6:
                refresh();
                return;
            default:
                return;
        }
    }

    /**
     * Types 1, 4 and 6 call refresh when resumed, and the rest do nothing. The account page, type
     * 0, is not refreshed on resume, but it does reload through onShown.
     */
    public void onPageResumed()
    {
        switch (pageType)
        {
            case 1:
                refresh();
                return;
            case 4:
                refresh();
                return;
            case 6:
                refresh();
                return;
            default:
                return;
        }
    }

    /**
     * Maps page types to tab positions: home is 0, cart 2, account 3 and More, as type 6, 4. No
     * type in this class returns 1, and every other type takes the base class value.
     */
    @Override
    public int tabIndex()
    {
        switch (pageType)
        {
            case 0:
                return 3;
            case 1:
                return 2;
            case 4:
                return 0;
            case 6:
                return 4;
            default:
                return super.tabIndex();
        }
    }

    /**
     * The home page is built top to bottom. First comes a gradient header holding the logo,
     * address, bell, greeting, headline, search bar and promo banner. Optional announcement and
     * paused-order cards follow, then quick actions, categories, popular products, delivery
     * information, an event banner and the contact buttons.
     */
    private View buildHomePage()
    {
        ScrollView homeScroller = new ScrollView(activity);
        homeScroller.setBackgroundColor(-521);
        homeScroller.setFillViewport(true);
        LinearLayout homeContent = UiHelpers.createVerticalLayout(activity);
        homeScroller.addView(homeContent, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // --- Header: logo, address, bell ---
        LinearLayout homeHeader = UiHelpers.createVerticalLayout(activity);
        GradientDrawable homeHeaderGradient = UiHelpers.createGradientDrawable(
            new int[]{ -15658735, -14805472, -13425606 }, GradientDrawable.Orientation.TL_BR, 0);
        float homeCorner = UiHelpers.dp(34);
        // Same corner layout as the account header: a square top and a 34dp rounded bottom.
        homeHeaderGradient.setCornerRadii(new float[]{ 0, 0, 0, 0, homeCorner, homeCorner, homeCorner, homeCorner });
        homeHeader.setBackground(homeHeaderGradient);
        homeHeader.setPadding(UiHelpers.dp(20), UiHelpers.dp(14), UiHelpers.dp(20), UiHelpers.dp(24));

        ViewGroup homeHeaderRow = UiHelpers.createHorizontalLayout(activity);
        ImageView homeLogo = new ImageView(activity);
        homeLogo.setImageResource(R.drawable.koju_logo);
        homeLogo.setBackground(UiHelpers.createCircleDrawable(-16777216));
        homeLogo.setClipToOutline(true);
        homeHeaderRow.addView(homeLogo, new LinearLayout.LayoutParams(UiHelpers.dp(46), UiHelpers.dp(46)));
        homeHeaderRow.addView(UiHelpers.createSpacer(activity, 12));
        ViewGroup homeAddressColumn = UiHelpers.createVerticalLayout(activity);
        homeAddressColumn.addView(UiHelpers.createTextView(activity, "Savora Foods", 16.5f, -1, 2));
        LinearLayout homeAddressRow = UiHelpers.createHorizontalLayout(activity);
        homeAddressRow.addView(UiHelpers.createIcon(activity, R.drawable.ic_pin, -736208, 14));
        homeAddressRow.addView(UiHelpers.createSpacer(activity, 4));
        // The shop address from AppState is limited to one line with an end ellipsis, so a long
        // address cannot push the bell aside.
        TextView homeAddress = UiHelpers.createTextView(activity, AppState.getAddress(), 12.5f, -3555380, 0);
        homeAddress.setSingleLine(true);
        homeAddress.setEllipsize(TextUtils.TruncateAt.END);
        homeAddressRow.addView(homeAddress);
        homeAddressColumn.addView(homeAddressRow);
        homeHeaderRow.addView(homeAddressColumn, UiHelpers.weightedLayoutParams());
        // Notifications bell, with a dot when the count is above zero
        FrameLayout homeBell = new FrameLayout(activity);
        homeBell.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createCircleDrawable(536870911), 872415231, 99));
        homeBell.addView(UiHelpers.createIcon(activity, R.drawable.ic_bell, -1, 22),
            new FrameLayout.LayoutParams(UiHelpers.dp(22), UiHelpers.dp(22), Gravity.CENTER));
        // The dot only marks that there are unread notifications and does not show how many. The
        // account tile shows the number instead.
        if (AppState.unreadCount > 0)
        {
            View homeBellDot = new View(activity);
            homeBellDot.setBackground(UiHelpers.createCircleDrawable(-2734779));
            FrameLayout.LayoutParams homeDotParams = new FrameLayout.LayoutParams(UiHelpers.dp(10), UiHelpers.dp(10), Gravity.TOP | Gravity.END);
            homeDotParams.setMargins(0, UiHelpers.dp(9), UiHelpers.dp(10), 0);
            homeBell.addView(homeBellDot, homeDotParams);
        }
        homeBell.setContentDescription("Notifications");
        // The bell uses HomeClickListener code 10.
        homeBell.setOnClickListener(new HomeClickListener(this, 10));
        homeHeaderRow.addView(homeBell, new LinearLayout.LayoutParams(UiHelpers.dp(44), UiHelpers.dp(44)));
        homeHeader.addView(homeHeaderRow);

        // --- Greeting and search ---
        JSONObject homeUser = AppState.user;
        // AppState.user can be null here because the home page is built for signed-out users
        // too. With no user or no first name the greeting has no name suffix.
        String homeFirstName = homeUser == null ? "" : homeUser.optString("firstName");
        int homeHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 give morning, 12 to 16 afternoon and 17 to 23 evening. At 16:59 the hour
        // is 16, so the greeting still says afternoon.
        String homeGreeting = homeHour < 12 ? "Good morning" : (homeHour < 17 ? "Good afternoon" : "Good evening");
        TextView homeGreeter = UiHelpers.createTextView(activity,
            homeGreeting + (homeFirstName.isEmpty() ? "" : ", " + homeFirstName),
            15, -1911069, 1);
        homeGreeter.setPadding(0, UiHelpers.dp(26), 0, UiHelpers.dp(4));
        homeHeader.addView(homeGreeter);
        TextView homeHeadline = UiHelpers.createTextView(activity, "", 30, -1, 3);
        SpannableString homeHeadlineText = new SpannableString("Bring the flavour\nhome tonight.");
        // Highlights the word "flavour"
        homeHeadlineText.setSpan(new ForegroundColorSpan(-736208), 10, 17, 0);
        homeHeadline.setText(homeHeadlineText);
        homeHeadline.setLineSpacing(0, 1.02f);
        homeHeader.addView(homeHeadline);
        // Search bar
        LinearLayout homeSearchBar = UiHelpers.createHorizontalLayout(activity);
        homeSearchBar.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1, 18), 335544320, 18));
        homeSearchBar.setPadding(UiHelpers.dp(16), UiHelpers.dp(15), UiHelpers.dp(16), UiHelpers.dp(15));
        homeSearchBar.addView(UiHelpers.createIcon(activity, R.drawable.ic_search, -4879706, 22));
        homeSearchBar.addView(UiHelpers.createSpacer(activity, 10));
        TextView homeSearchHint = UiHelpers.createTextView(activity, "Search Maggi, curry, pepper...", 15, -5923672, 0);
        homeSearchHint.setSingleLine(true);
        homeSearchHint.setEllipsize(TextUtils.TruncateAt.END);
        homeSearchBar.addView(homeSearchHint, UiHelpers.weightedLayoutParams());
        homeSearchBar.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_filter, -15658735, -736208, 34, 11));
        homeSearchBar.setClickable(true);
        homeSearchBar.setOnClickListener(new HomeClickListener(this, 11));
        homeHeader.addView(homeSearchBar, UiHelpers.createLayoutParams(-1, -2, 0, 20, 0, 0));
        // Promo banner with up to three featured product tiles
        FrameLayout homeBanner = new FrameLayout(activity);
        homeBanner.setBackground(UiHelpers.createGradientDrawable(
            new int[]{ -10406, -736208, -2053861 }, GradientDrawable.Orientation.TL_BR, 24));
        homeBanner.setClipToOutline(true);
        View homeBannerGlow = new View(activity);
        homeBannerGlow.setBackground(UiHelpers.createCircleDrawable(654311423));
        FrameLayout.LayoutParams homeGlowParams = new FrameLayout.LayoutParams(UiHelpers.dp(170), UiHelpers.dp(170), Gravity.TOP | Gravity.END);
        homeGlowParams.setMargins(0, -UiHelpers.dp(60), -UiHelpers.dp(40), 0);
        homeBanner.addView(homeBannerGlow, homeGlowParams);
        LinearLayout homeBannerText = UiHelpers.createVerticalLayout(activity);
        // The 130dp right padding keeps the banner text clear of the product tiles stacked at the
        // banner's right end.
        homeBannerText.setPadding(UiHelpers.dp(18), UiHelpers.dp(18), UiHelpers.dp(130), UiHelpers.dp(18));
        TextView homeBannerKicker = UiHelpers.createChip(activity, "WHOLESALE  •  RETAIL", -15658735, -736208);
        homeBannerKicker.setLetterSpacing(0.06f);
        homeBannerText.addView(homeBannerKicker, new LinearLayout.LayoutParams(-2, -2));
        TextView homeBannerTitle = UiHelpers.createTextView(activity, "Buy by the pack\nor by the piece", 19, -15658735, 3);
        homeBannerTitle.setPadding(0, UiHelpers.dp(10), 0, UiHelpers.dp(4));
        homeBannerText.addView(homeBannerTitle);
        homeBannerText.addView(UiHelpers.createTextView(activity, "Delivery across Freetown from " + UiHelpers.formatPrice(AppState.getStandardDeliveryFee()),
            12.5f, -12898816, 1));
        TextView homeBannerCta = UiHelpers.createTextView(activity, "Shop now  →", 14, -15658735, 2);
        homeBannerCta.setPadding(0, UiHelpers.dp(10), 0, 0);
        homeBannerText.addView(homeBannerCta);
        homeBanner.addView(homeBannerText, new FrameLayout.LayoutParams(-1, -2));

        // The featured list is fetched here for the banner and fetched again for the popular row
        // further down.
        ArrayList trendingProducts = AppState.getFeaturedProducts();
        int[][] trendingLayout = {{-8, 70, 14}, {38, 6, -10}, {84, 52, 8}}; // right, top, rotation
        // At most three tiles are drawn, one per row of trendingLayout. With fewer featured
        // products the extra rows go unused, and an empty list adds no tiles.
        for (int trendIndex = 0; trendIndex < Math.min(3, trendingProducts.size()); trendIndex++)
        {
            ImageView trendingTile = new ImageView(activity);
            trendingTile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            trendingTile.setBackground(UiHelpers.createRoundedDrawable(-15658735, 16));
            trendingTile.setClipToOutline(true);
            trendingTile.setElevation(UiHelpers.dp(6));
            trendingTile.setRotation(trendingLayout[trendIndex][2]);
            // The entry is cast to Product, so the featured list must hold only Product objects.
            ImageLoader.loadImage(trendingTile, (Product) trendingProducts.get(trendIndex), UiHelpers.dp(90));
            FrameLayout.LayoutParams trendingParams = new FrameLayout.LayoutParams(UiHelpers.dp(78), UiHelpers.dp(78), Gravity.TOP | Gravity.END);
            // The margins add fixed offsets to each row. Row 0 gives a right margin of 10dp, a top
            // margin of 78dp and a rotation of 14 degrees. Row 1 gives 56dp, 14dp and -10 degrees,
            // and row 2 gives 102dp, 60dp and 8 degrees.
            trendingParams.setMargins(0, UiHelpers.dp(trendingLayout[trendIndex][1] + 8), UiHelpers.dp(trendingLayout[trendIndex][0] + 18), 0);
            homeBanner.addView(trendingTile, trendingParams);
        }
        // A tap anywhere on the banner, tiles included, goes to HomeClickListener code 4.
        homeBanner.setOnClickListener(new HomeClickListener(this, 4));
        homeBanner.setMinimumHeight(UiHelpers.dp(150));
        homeHeader.addView(homeBanner, UiHelpers.createLayoutParams(-1, -2, 0, 18, 0, 0));

        homeContent.addView(homeHeader);
        // Announcement from the shop config
        String homeAnnouncement = AppState.config.optString("announce", "");
        if (!homeAnnouncement.isEmpty())
        {
            View homeAnnounceCard = UiHelpers.createInfoCard(activity, R.drawable.ic_bell,
                homeAnnouncement, -2863, -9743872);
            homeContent.addView(homeAnnounceCard, UiHelpers.createLayoutParams(-1, -2, 18, 18, 18, 0));
        }
        // Orders paused notice
        if (AppState.config.optBoolean("ordersPaused"))
        {
            View pausedCard = UiHelpers.createInfoCard(activity, R.drawable.ic_info,
                AppState.config.optString("ordersPausedText"), -135958, -2734779);
            homeContent.addView(pausedCard, UiHelpers.createLayoutParams(-1, -2, 18, 14, 18, 0));
        }

        // --- Quick actions ---
        LinearLayout homeQuickActions = UiHelpers.createHorizontalLayout(activity);
        homeQuickActions.setPadding(UiHelpers.dp(14), UiHelpers.dp(20), UiHelpers.dp(14), 0);
        homeQuickActions.setBaselineAligned(false);
        // The four quick-action tiles share the row through equal weights and use
        // HomeClickListener codes 6 to 9.
        homeQuickActions.addView(buildTile(R.drawable.ic_bag, "Shop", -15658735, -736208, new HomeClickListener(this, 6)), UiHelpers.weightedLayoutParams());
        homeQuickActions.addView(buildTile(R.drawable.ic_quote, "Get a\nquote", -736208, -15658735, new HomeClickListener(this, 7)), UiHelpers.weightedLayoutParams());
        homeQuickActions.addView(buildTile(R.drawable.ic_services, "Our\nservices", -12965313, -736208, new HomeClickListener(this, 8)), UiHelpers.weightedLayoutParams());
        homeQuickActions.addView(buildTile(R.drawable.ic_receipt, "My\norders", -791824, -9549213, new HomeClickListener(this, 9)), UiHelpers.weightedLayoutParams());
        homeContent.addView(homeQuickActions);

        // --- Categories ---
        homeContent.addView(UiHelpers.createHeaderRow(activity, "Shop by category", "All products", new HomeClickListener(this, 0)));
        LinearLayout homeCategoryRow = UiHelpers.createHorizontalLayout(activity);
        homeCategoryRow.setPadding(UiHelpers.dp(18), 0, UiHelpers.dp(10), 0);
        int[] homeCategoryCircles = {-2863, -791824, -1444370, -135958, -1379845, -659482};
        int[] homeCategoryIcons = {-7706112, -9549213, -14779832, -5096902, -13672802, -8758733};
        int homeCategoryIndex = 0;
        // Entries of AppState.categories are cast to String and entries of AppState.products to
        // Product, so those lists must hold only those types.
        for (Object categoryEntry : AppState.categories)
        {
            String categoryTitle = (String) categoryEntry;
            int categoryProductCount = 0;
            // The count walks every product for each category and compares names exactly,
            // including case. For example, 8 categories and 200 products mean 1600 comparisons per
            // build.
            for (Object categoryProduct : AppState.products)
            {
                if (((Product) categoryProduct).category.equals(categoryTitle)) categoryProductCount++;
            }
            LinearLayout categoryTile = UiHelpers.createVerticalLayout(activity);
            categoryTile.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1, 20), 335544320, 20));
            categoryTile.setElevation(UiHelpers.dp(1));
            categoryTile.setPadding(UiHelpers.dp(14), UiHelpers.dp(14), UiHelpers.dp(14), UiHelpers.dp(14));
            // Icon picked from words in the category name
            String lowerCategory = categoryTitle.toLowerCase(Locale.US);
            // The first match wins, tested in this order. "Stock cubes & pepper" gets the cube
            // icon because cube is checked before pepper, and a name that matches nothing gets
            // ic_pot.
            int categoryIconRes = lowerCategory.contains("cube") || lowerCategory.contains("stock") ? R.drawable.ic_cube
                : lowerCategory.contains("pepper") || lowerCategory.contains("chil") ? R.drawable.ic_chili
                : lowerCategory.contains("herb") ? R.drawable.ic_leaf
                : lowerCategory.contains("salt") ? R.drawable.ic_spoon
                : lowerCategory.contains("spice") ? R.drawable.ic_seed
                : lowerCategory.contains("season") ? R.drawable.ic_shaker : R.drawable.ic_pot;
            // Colours repeat every six categories, so the seventh category uses the same colour
            // pair as the first.
            int resolvedCategoryIndex = homeCategoryIndex % 6;
            View categoryBadge = UiHelpers.createIconBadge(activity, categoryIconRes,
                homeCategoryCircles[resolvedCategoryIndex], homeCategoryIcons[resolvedCategoryIndex], 44, 14);
            categoryTile.addView(categoryBadge);
            TextView categoryLabel = UiHelpers.createTextView(activity, categoryTitle, 14, -15000801, 2);
            categoryLabel.setSingleLine(true);
            categoryLabel.setEllipsize(TextUtils.TruncateAt.END);
            categoryLabel.setPadding(0, UiHelpers.dp(10), 0, 0);
            categoryTile.addView(categoryLabel);
            categoryTile.addView(UiHelpers.createTextView(activity, categoryProductCount + (categoryProductCount == 1 ? " product" : " products"), 12, -6647394, 0));
            // A tile tap sends the category title with ActionClickListener code 4.
            categoryTile.setOnClickListener(new ActionClickListener(4, this, categoryTitle));
            // Each tile is 124dp wide with a 10dp right margin, so the row grows past the screen
            // width and scrolls sideways.
            LinearLayout.LayoutParams categoryTileParams = new LinearLayout.LayoutParams(UiHelpers.dp(124), -2);
            categoryTileParams.setMargins(0, UiHelpers.dp(2), UiHelpers.dp(10), UiHelpers.dp(6));
            homeCategoryRow.addView(categoryTile, categoryTileParams);
            homeCategoryIndex++;
        }
        homeContent.addView(UiHelpers.createHorizontalScroll(activity, homeCategoryRow));

        // --- Popular products ---
        homeContent.addView(UiHelpers.createHeaderRow(activity, "Popular right now", "See all", new HomeClickListener(this, 5)));
        LinearLayout homePopularRow = UiHelpers.createHorizontalLayout(activity);
        homePopularRow.setGravity(Gravity.TOP);
        homePopularRow.setPadding(UiHelpers.dp(18), UiHelpers.dp(2), UiHelpers.dp(8), UiHelpers.dp(6));
        // Unlike the banner, which stops at three, this row shows a card for every featured
        // product.
        for (Object popularProduct : AppState.getFeaturedProducts())
        {
            homePopularRow.addView(UiFactory.createProductCard(activity, (Product) popularProduct, UiHelpers.dp(162)));
        }
        homeContent.addView(UiHelpers.createHorizontalScroll(activity, homePopularRow));

        // --- Delivery info ---
        LinearLayout deliveryInfoCard = UiHelpers.createCard(activity);
        ViewGroup deliveryInfoRow = UiHelpers.createHorizontalLayout(activity);
        deliveryInfoRow.addView(UiHelpers.createIconBadge(activity, R.drawable.ic_truck, -15658735, -736208, 50, 16));
        deliveryInfoRow.addView(UiHelpers.createSpacer(activity, 14));
        ViewGroup deliveryInfoText = UiHelpers.createVerticalLayout(activity);
        deliveryInfoText.addView(UiHelpers.createTextView(activity, "Delivery across Freetown", 16, -15000801, 2));
        // The fare, discount percentage and threshold all come from AppState at build time, and
        // the int cast drops any decimals from the percentage.
        deliveryInfoText.addView(UiHelpers.createTextView(activity,
            "Standard " + UiHelpers.formatPrice(AppState.getStandardDeliveryFee())
            + "  •  " + (int)AppState.getDiscountPercent()
            + "% off delivery over " + UiHelpers.formatPrice(AppState.getDiscountAbove()),
            12.5f, -9475980, 0));
        deliveryInfoRow.addView(deliveryInfoText, UiHelpers.weightedLayoutParams());
        deliveryInfoCard.addView(deliveryInfoRow);
        LinearLayout deliverySteps = UiHelpers.createHorizontalLayout(activity);
        deliverySteps.setPadding(0, UiHelpers.dp(16), 0, 0);
        deliverySteps.setBaselineAligned(false);
        // Each step is a number and a two-line label. The loop makes one column with weight per
        // entry, so a fourth entry would split the row into quarters.
        String[][] deliveryStepItems = {{"1", "Order in\nthe app"}, {"2", "Pay with\nMonime"}, {"3", "We call &\ndeliver"}};
        for (String[] deliveryStep : deliveryStepItems)
        {
            ViewGroup stepColumn = UiHelpers.createHorizontalLayout(activity);
            TextView stepNumber = UiHelpers.createTextView(activity, deliveryStep[0], 13, -15658735, 3);
            stepNumber.setGravity(Gravity.CENTER);
            stepNumber.setBackground(UiHelpers.createCircleDrawable(-2863));
            stepColumn.addView(stepNumber, new LinearLayout.LayoutParams(UiHelpers.dp(26), UiHelpers.dp(26)));
            stepColumn.addView(UiHelpers.createSpacer(activity, 8));
            stepColumn.addView(UiHelpers.createTextView(activity, deliveryStep[1], 12, -15000801, 1));
            deliverySteps.addView(stepColumn, UiHelpers.weightedLayoutParams());
        }
        deliveryInfoCard.addView(deliverySteps);
        TextView deliveryInfoLink = UiHelpers.createTextView(activity, "See delivery areas & fares  →", 13.5f, -7706112, 2);
        deliveryInfoLink.setPadding(0, UiHelpers.dp(14), 0, 0);
        deliveryInfoCard.addView(deliveryInfoLink);
        deliveryInfoCard.setClickable(true);
        // The whole delivery card is the tap target, HomeClickListener code 1. The link text
        // inside it has no listener of its own.
        deliveryInfoCard.setOnClickListener(new HomeClickListener(this, 1));
        homeContent.addView(deliveryInfoCard, UiHelpers.createLayoutParams(-1, -2, 18, 22, 18, 0));

        // --- Event booking banner ---
        FrameLayout eventBannerCard = new FrameLayout(activity);
        eventBannerCard.setBackground(UiHelpers.createGradientDrawable(
            new int[]{ -13951696, -15658735 }, GradientDrawable.Orientation.TL_BR, 24));
        eventBannerCard.setClipToOutline(true);
        View eventCookMan = new View(activity);
        eventCookMan.setBackground(UiHelpers.createCircleDrawable(871679024));
        FrameLayout.LayoutParams eventCookManParams = new FrameLayout.LayoutParams(UiHelpers.dp(180), UiHelpers.dp(180), Gravity.BOTTOM | Gravity.END);
        // Negative right and bottom margins place the 180dp circle partly outside the card, and
        // the clipToOutline set above trims what overflows.
        eventCookManParams.setMargins(0, 0, -UiHelpers.dp(50), -UiHelpers.dp(70));
        eventBannerCard.addView(eventCookMan, eventCookManParams);
        ImageView eventGrillIcon = UiHelpers.createIcon(activity, R.drawable.ic_grill, 1442104368, 96);
        FrameLayout.LayoutParams eventGrillParams = new FrameLayout.LayoutParams(UiHelpers.dp(96), UiHelpers.dp(96), Gravity.CENTER_VERTICAL | Gravity.END);
        eventGrillParams.setMargins(0, 0, UiHelpers.dp(14), 0);
        eventBannerCard.addView(eventGrillIcon, eventGrillParams);
        LinearLayout eventBannerText = UiHelpers.createVerticalLayout(activity);
        // The 110dp right padding equals the 96dp grill icon plus its 14dp margin, so the text
        // stops where the icon begins.
        eventBannerText.setPadding(UiHelpers.dp(20), UiHelpers.dp(20), UiHelpers.dp(110), UiHelpers.dp(20));
        TextView eventBannerKicker = UiHelpers.createChip(activity, "FOOD VENDOR", 871679024, -736208);
        eventBannerText.addView(eventBannerKicker, new LinearLayout.LayoutParams(-2, -2));
        TextView eventBannerTitle = UiHelpers.createTextView(activity, "Savora at your event", 20, -1, 3);
        eventBannerTitle.setPadding(0, UiHelpers.dp(10), 0, UiHelpers.dp(4));
        eventBannerText.addView(eventBannerTitle);
        eventBannerText.addView(UiHelpers.createTextView(activity,
            "Grilled chicken & fish and our seasonings at parties, raves and functions.", 13, -2897706, 0));
        ViewGroup eventBannerActions = UiHelpers.createHorizontalLayout(activity);
        View eventBookButton = UiHelpers.createButton(activity, "Book us", 0, R.drawable.ic_party);
        eventBookButton.setMinimumHeight(UiHelpers.dp(44));
        // Book us uses HomeClickListener code 12, and the events link, when shown, uses code 13.
        eventBookButton.setOnClickListener(new HomeClickListener(this, 12));
        eventBannerActions.addView(eventBookButton, new LinearLayout.LayoutParams(-2, -2));
        if (AppState.config.optBoolean("eventsOn", false))
        {
            // Link to event photos only when events are switched on in the config
            TextView eventPhotosLink = UiHelpers.createTextView(activity, "See events  →", 13.5f, -736208, 2);
            eventPhotosLink.setPadding(UiHelpers.dp(14), UiHelpers.dp(10), UiHelpers.dp(6), UiHelpers.dp(10));
            eventPhotosLink.setOnClickListener(new HomeClickListener(this, 13));
            eventBannerActions.addView(eventPhotosLink);
        }
        eventBannerText.addView(eventBannerActions, UiHelpers.createLayoutParams(-2, -2, 0, 14, 0, 0));
        eventBannerCard.addView(eventBannerText, new FrameLayout.LayoutParams(-1, -2));
        homeContent.addView(eventBannerCard, UiHelpers.createLayoutParams(-1, -2, 18, 14, 18, 0));

        // --- Contact strip ---
        ViewGroup homeContactRow = UiHelpers.createHorizontalLayout(activity);
        // The call and WhatsApp buttons share the row equally and use codes 2 and 3.
        View homeCallButton = UiHelpers.createButton(activity, "Call us", 3, R.drawable.ic_phone);
        homeCallButton.setOnClickListener(new HomeClickListener(this, 2));
        View homeWhatsappButton = UiHelpers.createButton(activity, "WhatsApp", 5, R.drawable.ic_whatsapp);
        homeWhatsappButton.setOnClickListener(new HomeClickListener(this, 3));
        homeContactRow.addView(homeCallButton, UiHelpers.weightedLayoutParams());
        homeContactRow.addView(UiHelpers.createSpacer(activity, 10));
        homeContactRow.addView(homeWhatsappButton, UiHelpers.weightedLayoutParams());
        homeContent.addView(homeContactRow, UiHelpers.createLayoutParams(-1, -2, 18, 14, 18, 26));
        return homeScroller;
    }

    private View buildContactPage()
    {
        View contactRoot = createPageHeader("Contact us", "We are happy to help", null);
        // The page header keeps its content column in the view tag
        LinearLayout contactContent = (LinearLayout)contactRoot.getTag();
        ViewGroup contactActions = UiHelpers.createHorizontalLayout(activity);
        View contactWhatsApp = UiHelpers.createButton(activity, "WhatsApp", 5, R.drawable.ic_whatsapp);
        // The two top buttons use ContactClickListener codes 0 and 1. The online and visit rows
        // use 2 to 5.
        contactWhatsApp.setOnClickListener(new ContactClickListener(this, 0));
        View contactCall = UiHelpers.createButton(activity, "Call", 0, R.drawable.ic_phone);
        contactCall.setOnClickListener(new ContactClickListener(this, 1));
        contactActions.addView(contactWhatsApp, UiHelpers.weightedLayoutParams());
        contactActions.addView(UiHelpers.createSpacer(activity, 10));
        contactActions.addView(contactCall, UiHelpers.weightedLayoutParams());
        contactContent.addView(contactActions, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 6));
        // Phone
        contactContent.addView(UiFactory.createSectionHeader(activity, "Phone"));
        JSONArray phoneNumbers = AppState.config.optJSONArray("phones");
        // The row count comes from the config's phones array. When that array is missing or empty,
        // the page still shows three rows, with indexes 0 to 2 passed to getDisplayPhone.
        int phoneCount = phoneNumbers != null && phoneNumbers.length() > 0 ? phoneNumbers.length() : 3;
        View[] phoneRows = new View[phoneCount];
        for (int phoneIndex = 0; phoneIndex < phoneCount; phoneIndex++)
        {
            // Each row's listener gets its own index and a 0, so a tap can tell which phone it
            // belongs to.
            phoneRows[phoneIndex] = UiFactory.createActionRow(activity, R.drawable.ic_phone, AppState.getDisplayPhone(phoneIndex),
                "Tap to call", new PhoneOrTabClickListener(this, phoneIndex, 0));
        }
        contactContent.addView(UiFactory.createDividedColumn(activity, phoneRows), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
        // Online and visit
        contactContent.addView(UiFactory.createSectionHeader(activity, "Online"));
        contactContent.addView(UiFactory.createDividedColumn(activity,
            UiFactory.createActionRow(activity, R.drawable.ic_whatsapp, "WhatsApp", "+" + AppState.getWhatsapp(), new ContactClickListener(this, 2)),
            UiFactory.createActionRow(activity, R.drawable.ic_mail, "Email", AppState.getEmail(), new ContactClickListener(this, 3)),
            UiFactory.createActionRow(activity, R.drawable.ic_web, "Website", "savora.example", new ContactClickListener(this, 4))),
            UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
        contactContent.addView(UiFactory.createSectionHeader(activity, "Visit"));
        LinearLayout addressRow = UiFactory.createActionRow(activity, R.drawable.ic_pin, "Address", AppState.getAddress(), new ContactClickListener(this, 5));
        String openingHours = AppState.config.optString("hours", "");
        // An empty or missing hours value falls back to the fixed Monday to Saturday text. The
        // hours row has its own listener, which takes no arguments.
        contactContent.addView(UiFactory.createDividedColumn(activity, addressRow,
            UiFactory.createActionRow(activity, R.drawable.ic_clock, "Opening hours",
            openingHours.isEmpty() ? "Monday - Saturday, 8am - 7pm" : openingHours, new HoursClickListener())),
            UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
        return contactRoot;
    }

    private View buildDeliveryPage()
    {
        View deliveryRoot = createPageHeader("Delivery areas & fares", "Freetown and surroundings", null);
        // As on the contact page, the content column is taken from the tag of the header view.
        LinearLayout deliveryContent = (LinearLayout)deliveryRoot.getTag();
        ViewGroup deliveryInfo = UiHelpers.createCard(activity);
        deliveryInfo.addView(UiFactory.createLabeledRow(activity, "Standard delivery",
            UiHelpers.formatPrice(AppState.getStandardDeliveryFee()), true));
        // The percentage is cast to int, and the threshold is phrased as "more than".
        TextView deliveryInfoNote = UiHelpers.createBodyText(activity,
            (int)AppState.getDiscountPercent() + "% off the delivery fare when your products total more than "
            + UiHelpers.formatPrice(AppState.getDiscountAbove()) + ". We deliver up to Jui and up to Tokeh for now.");
        deliveryInfoNote.setPadding(0, UiHelpers.dp(4), 0, 0);
        deliveryInfo.addView(deliveryInfoNote);
        deliveryContent.addView(deliveryInfo, UiHelpers.defaultCardParams());
        // AppState.areas is used without a null check, so it must be a non-null array whenever
        // this page is built.
        JSONArray areaSections = AppState.areas;
        // With no areas loaded yet, the page shows only a loading placeholder and returns
        // early, without the area notice. onShown starts the load for this page type.
        if (areaSections.length() == 0)
        {
            deliveryContent.addView(UiHelpers.createLoadingLayout(activity, "Loading areas..."));
            return deliveryRoot;
        }
        // One card per axis, in the order the axes first appear
        LinkedHashMap<String, LinearLayout> sectionCards = new LinkedHashMap<String, LinearLayout>();
        // Each area is one JSON object. Entries that are not objects are skipped, and an area with
        // an empty or missing axis is grouped under Other areas.
        for (int areaIndex = 0; areaIndex < areaSections.length(); areaIndex++)
        {
            JSONObject area = areaSections.optJSONObject(areaIndex);
            if (area == null) continue;
            String axis = area.optString("axis", "");
            if (axis.isEmpty()) axis = "Other areas";
            LinearLayout sectionCard = sectionCards.get(axis);
            // A header and a card are created the first time an axis appears. Later areas with the
            // same axis join that card even when other axes came in between, so one axis never
            // produces two sections.
            if (sectionCard == null)
            {
                deliveryContent.addView(UiFactory.createSectionHeader(activity, axis));
                sectionCard = UiHelpers.createVerticalLayout(activity);
                sectionCard.setBackground(UiHelpers.createRoundedDrawable(-1, 20));
                sectionCard.setElevation(UiHelpers.dp(1));
                sectionCard.setPadding(UiHelpers.dp(16), UiHelpers.dp(6), UiHelpers.dp(16), UiHelpers.dp(6));
                deliveryContent.addView(sectionCard, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 0));
                sectionCards.put(axis, sectionCard);
            }
            // Only the exact status no_delivery greys the row and replaces the fare with a Not yet
            // chip. Any other status, or none, shows the fare.
            boolean noDeliveryYet = "no_delivery".equals(area.optString("status"));
            LinearLayout areaRow = UiHelpers.createHorizontalLayout(activity);
            areaRow.setPadding(0, UiHelpers.dp(10), 0, UiHelpers.dp(10));
            areaRow.addView(UiHelpers.createIcon(activity, R.drawable.ic_pin,
                noDeliveryYet ? -3555386 : -4684277, 18));
            areaRow.addView(UiHelpers.createSpacer(activity, 10));
            areaRow.addView(UiHelpers.createTextView(activity, area.optString("name"), 14.5f,
                noDeliveryYet ? -6647394 : -15000801, 1), UiHelpers.weightedLayoutParams());
            if (noDeliveryYet)
            {
                TextView comingSoon = UiHelpers.createChip(activity, "Not yet", -922385, -6647394);
                areaRow.addView(comingSoon);
            }
            else
            {
                // optDouble returns NaN when fare is missing or not a number, and formatPrice then
                // decides what is printed.
                areaRow.addView(UiHelpers.createTextView(activity, UiHelpers.formatPrice(area.optDouble("fare")),
                    14.5f, -15000801, 2));
            }
            sectionCard.addView(areaRow);
        }
        // The notice is reached only after the loop, so it appears only once areas have loaded.
        TextView deliveryAreaNotice = UiHelpers.createTextView(activity,
            "Not on the list? Choose \"My area is not listed\" at checkout and we will confirm the fare by phone.",
            12.5f, -6647394, 0);
        deliveryAreaNotice.setPadding(UiHelpers.dp(24), UiHelpers.dp(14), UiHelpers.dp(24), 0);
        deliveryContent.addView(deliveryAreaNotice);
        return deliveryRoot;
    }

    private View buildServicesPage()
    {
        // The services page has a fixed title bar above a ScrollView with weight, the same layout
        // the cart page uses.
        LinearLayout servicesRoot = UiHelpers.createVerticalLayout(activity);
        servicesRoot.setBackgroundColor(-521);
        servicesRoot.addView(createTitleBar("Our services", "From your kitchen to your event", true));
        ScrollView servicesScroller = new ScrollView(activity);
        servicesScroller.setFillViewport(true);
        LinearLayout servicesContent = UiHelpers.createVerticalLayout(activity);
        servicesContent.setPadding(0, 0, 0, UiHelpers.dp(28));
        servicesScroller.addView(servicesContent, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        servicesRoot.addView(servicesScroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // --- Hero ---
        FrameLayout servicesHero = new FrameLayout(activity);
        GradientDrawable heroGradient = UiHelpers.createGradientDrawable(
            new int[]{ -15658735, -13360326 }, GradientDrawable.Orientation.TL_BR, 0);
        float heroCorner = UiHelpers.dp(32);
        // The hero uses the same corner layout as the other headers, a square top and rounded
        // bottom corners, here at 32dp.
        heroGradient.setCornerRadii(new float[]{ 0, 0, 0, 0, heroCorner, heroCorner, heroCorner, heroCorner });
        servicesHero.setBackground(heroGradient);
        ImageView heroIcon = UiHelpers.createIcon(activity, R.drawable.ic_pot, 586466352, 170);
        FrameLayout.LayoutParams heroIconParams = new FrameLayout.LayoutParams(UiHelpers.dp(170), UiHelpers.dp(170), Gravity.BOTTOM | Gravity.END);
        // The negative margins push the 170dp pot icon past the hero's bottom-right corner, behind
        // the text, which is added after it.
        heroIconParams.setMargins(0, 0, -UiHelpers.dp(20), -UiHelpers.dp(10));
        servicesHero.addView(heroIcon, heroIconParams);
        LinearLayout heroText = UiHelpers.createVerticalLayout(activity);
        heroText.setPadding(UiHelpers.dp(22), UiHelpers.dp(10), UiHelpers.dp(22), UiHelpers.dp(30));
        heroText.addView(UiHelpers.createChip(activity, "WHAT WE DO", 871679024, -736208), new LinearLayout.LayoutParams(-2, -2));
        TextView heroTitle = UiHelpers.createTextView(activity, "Seasonings, spice\n& grill - all Savora.", 27, -1, 3);
        heroTitle.setPadding(0, UiHelpers.dp(12), 0, UiHelpers.dp(8));
        heroText.addView(heroTitle);
        heroText.addView(UiHelpers.createTextView(activity,
            "Shop our seasonings wholesale or retail, or book Savora to cook and serve at your event in Freetown.",
            14, -2897706, 0));
        servicesHero.addView(heroText, new FrameLayout.LayoutParams(-1, -2));
        servicesContent.addView(servicesHero);

        // --- Service cards ---
        servicesContent.addView(UiHelpers.createHeaderRow(activity, "Our services", null, null));
        // The four service cards use ServicesClickListener codes 0 to 3 and share the same 18dp
        // side and 12dp bottom margins.
        servicesContent.addView(buildServiceCard(R.drawable.ic_shaker, -736208, -15658735, "Seasoning & spice shop",
            "Onga, Maggi, Knorr, Badia and more - wholesale and retail, at fair prices. Buy in the app and we deliver.",
            "Shop products", new ServicesClickListener(this, 0)), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
        servicesContent.addView(buildServiceCard(R.drawable.ic_party, -15658735, -736208, "Food vendor at events",
            "We set up and serve at parties, beach raves, functions and corporate events across Freetown.",
            "Book us", new ServicesClickListener(this, 1)), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
        servicesContent.addView(buildServiceCard(R.drawable.ic_grill, -12965313, -736208, "Spice & grill",
            "Grilled chicken and fish, seasoned the Savora way - hot off the grill at your event.",
            "Grilled to order", new ServicesClickListener(this, 2)), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
        servicesContent.addView(buildServiceCard(R.drawable.ic_calendar, -791824, -9549213, "Event catering",
            "Birthdays, weddings, corporate days and beach parties - we plan the food with you, from small get-togethers to big crowds.",
            "Plan your event", new ServicesClickListener(this, 3)), UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 12));
        // The events button appears only when eventsOn is set and uses code 4.
        if (AppState.config.optBoolean("eventsOn", false))
        {
            View servicesEventsButton = UiHelpers.createButton(activity, "See the events we have served", 1, R.drawable.ic_camera);
            servicesEventsButton.setOnClickListener(new ServicesClickListener(this, 4));
            servicesContent.addView(servicesEventsButton, UiHelpers.createLayoutParams(-1, -2, 18, 2, 18, 4));
        }

        // --- Occasions, two per row ---
        servicesContent.addView(UiHelpers.createHeaderRow(activity, "We cater for", null, null));
        String[] cateringTypes = {"Parties & raves", "Beach events", "Birthdays", "Corporate & functions", "Get-togethers",
            "Pop-ups & markets"};
        LinearLayout cateringGrid = UiHelpers.createVerticalLayout(activity);
        cateringGrid.setPadding(UiHelpers.dp(18), 0, UiHelpers.dp(18), 0);
        // The loop builds three rows of two, starting at 0, 2 and 4. The literal 6 here and in the
        // break check must match the length of cateringTypes. With an odd count, the last chip
        // would sit alone on its row, stretched across it by its weight.
        for (int rowStart = 0; rowStart < 6; rowStart += 2)
        {
            ViewGroup cateringRow = UiHelpers.createHorizontalLayout(activity);
            for (int column = 0; column < 2; column++)
            {
                int typeIndex = rowStart + column;
                if (typeIndex >= 6)
                {
                    break;
                }
                LinearLayout cateringChip = UiHelpers.createHorizontalLayout(activity);
                cateringChip.setBackground(UiHelpers.createRoundedDrawable(-1, 16));
                cateringChip.setElevation(UiHelpers.dp(1));
                cateringChip.setPadding(UiHelpers.dp(12), UiHelpers.dp(12), UiHelpers.dp(12), UiHelpers.dp(12));
                cateringChip.addView(UiHelpers.createIcon(activity, R.drawable.ic_check_circle, -736208, 20));
                cateringChip.addView(UiHelpers.createSpacer(activity, 8));
                cateringChip.addView(UiHelpers.createTextView(activity, cateringTypes[typeIndex], 13.5f, -15000801, 1), UiHelpers.weightedLayoutParams());
                LinearLayout.LayoutParams cateringChipParams = new LinearLayout.LayoutParams(0, -2, 1f);
                // A 5dp margin on the facing sides gives a 10dp gap between the two columns and
                // none on the outer edges, and every chip has a 10dp bottom margin.
                cateringChipParams.setMargins(column == 0 ? 0 : UiHelpers.dp(5), 0, column == 0 ? UiHelpers.dp(5) : 0, UiHelpers.dp(10));
                cateringRow.addView(cateringChip, cateringChipParams);
            }
            cateringGrid.addView(cateringRow);
        }
        servicesContent.addView(cateringGrid);

        // --- Food vendor details ---
        ViewGroup vendorCard = UiHelpers.createCard(activity);
        vendorCard.addView(UiHelpers.createTextView(activity, "Savora at your event", 17, -15000801, 2));
        TextView vendorIntro = UiHelpers.createBodyText(activity,
            "We bring the grill and the flavour to your event, so your guests eat well while you enjoy the day.");
        vendorIntro.setPadding(0, UiHelpers.dp(6), 0, UiHelpers.dp(10));
        vendorCard.addView(vendorIntro);
        // The four feature rows are plain rows without listeners. The booking action is the
        // separate button below the card.
        vendorCard.addView(buildFeatureRow(R.drawable.ic_fire, "Grilled chicken & fish", "Seasoned and grilled on site."));
        vendorCard.addView(buildFeatureRow(R.drawable.ic_account, "Any crowd size", "From small get-togethers to big parties."));
        vendorCard.addView(buildFeatureRow(R.drawable.ic_bag, "Seasonings on sale", "Buy our spices at the event too."));
        vendorCard.addView(buildFeatureRow(R.drawable.ic_pin, "We come to you", "Set-up anywhere in Freetown."));
        servicesContent.addView(vendorCard, UiHelpers.createLayoutParams(-1, -2, 18, 12, 18, 14));
        View vendorBookButton = UiHelpers.createButton(activity, "Book the food vendor", 0, R.drawable.ic_calendar);
        // Book the food vendor uses code 5, and the call and WhatsApp buttons below use 6 and 7.
        vendorBookButton.setOnClickListener(new ServicesClickListener(this, 5));
        servicesContent.addView(vendorBookButton, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));

        // --- Contact ---
        ViewGroup servicesContactRow = UiHelpers.createHorizontalLayout(activity);
        View servicesCallButton = UiHelpers.createButton(activity, "Call", 1, R.drawable.ic_phone);
        servicesCallButton.setOnClickListener(new ServicesClickListener(this, 6));
        View servicesWhatsappButton = UiHelpers.createButton(activity, "WhatsApp", 5, R.drawable.ic_whatsapp);
        servicesWhatsappButton.setOnClickListener(new ServicesClickListener(this, 7));
        servicesContactRow.addView(servicesCallButton, UiHelpers.weightedLayoutParams());
        servicesContactRow.addView(UiHelpers.createSpacer(activity, 10));
        servicesContactRow.addView(servicesWhatsappButton, UiHelpers.weightedLayoutParams());
        servicesContent.addView(servicesContactRow, UiHelpers.createLayoutParams(-1, -2, 18, 0, 18, 10));
        TextView servicesFootnote = UiHelpers.createTextView(activity,
            "Tell us your date, place and number of guests and we will plan it with you.", 12.5f, -6647394, 0);
        servicesFootnote.setGravity(Gravity.CENTER);
        // The footnote is centred with 24dp side margins, a little wider than the 18dp used for
        // the cards.
        servicesContent.addView(servicesFootnote, UiHelpers.createLayoutParams(-1, -2, 24, 4, 24, 0));
        return servicesRoot;
    }

    // Clickable service card: icon badge, title, description and an action line
    public LinearLayout buildServiceCard(int icon, int iconColor, int badgeColor, String title,
                                                   String description, String action, View.OnClickListener click)
    {
        LinearLayout card = UiHelpers.createCard(activity);
        // The background that createCard sets is replaced by a ripple over a rounded shape of
        // radius 22, so the card gives press feedback. The whole card is the tap target, and the
        // action line is plain text.
        card.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1, 22), 335544320, 22));
        card.setClickable(true);
        card.setOnClickListener(click);
        LinearLayout topRow = UiHelpers.createHorizontalLayout(activity);
        // Top gravity keeps the badge aligned with the title when the description wraps onto
        // several lines.
        topRow.setGravity(Gravity.TOP);
        topRow.addView(UiHelpers.createIconBadge(activity, icon, iconColor, badgeColor, 54, 17));
        topRow.addView(UiHelpers.createSpacer(activity, 14));
        ViewGroup textColumn = UiHelpers.createVerticalLayout(activity);
        textColumn.addView(UiHelpers.createTextView(activity, title, 16.5f, -15000801, 2));
        TextView body = UiHelpers.createTextView(activity, description, 13.5f, -9475980, 0);
        body.setLineSpacing(0, 1.25f);
        body.setPadding(0, UiHelpers.dp(4), 0, UiHelpers.dp(8));
        textColumn.addView(body);
        // An arrow is appended to the action text, so callers pass only the words.
        textColumn.addView(UiHelpers.createTextView(activity, action + "  →", 13.5f, -7706112, 2));
        topRow.addView(textColumn, UiHelpers.weightedLayoutParams());
        card.addView(topRow);
        return card;
    }

    // Icon + title + short text row inside the food vendor card
    public LinearLayout buildFeatureRow(int icon, String title, String body)
    {
        // Not clickable. The food vendor card uses it four times with the same badge colours and
        // 8dp vertical padding.
        LinearLayout row = UiHelpers.createHorizontalLayout(activity);
        row.setPadding(0, UiHelpers.dp(8), 0, UiHelpers.dp(8));
        row.addView(UiHelpers.createIconBadge(activity, icon, -2863, -7706112, 38, 12));
        row.addView(UiHelpers.createSpacer(activity, 12));
        ViewGroup text = UiHelpers.createVerticalLayout(activity);
        text.addView(UiHelpers.createTextView(activity, title, 14.5f, -15000801, 2));
        text.addView(UiHelpers.createTextView(activity, body, 12.5f, -6647394, 0));
        row.addView(text, UiHelpers.weightedLayoutParams());
        return row;
    }

    // Benefit row used in the signed-out account page
    public LinearLayout buildBenefitRow(int icon, String title, String body)
    {
        // Sized for a divided column, with 16dp of side padding inside the column card and a 40dp
        // badge. It sets no listener.
        LinearLayout row = UiHelpers.createHorizontalLayout(activity);
        row.setPadding(UiHelpers.dp(16), UiHelpers.dp(13), UiHelpers.dp(16), UiHelpers.dp(13));
        row.addView(UiHelpers.createIconBadge(activity, icon, -2863, -7706112, 40, 13));
        row.addView(UiHelpers.createSpacer(activity, 14));
        ViewGroup text = UiHelpers.createVerticalLayout(activity);
        text.addView(UiHelpers.createTextView(activity, title, 15, -15000801, 1));
        text.addView(UiHelpers.createTextView(activity, body, 12.5f, -6647394, 0));
        row.addView(text, UiHelpers.weightedLayoutParams());
        return row;
    }

    // Compact clickable tile in the signed-in account page
    public LinearLayout buildAccountRow(int icon, String title, View.OnClickListener click)
    {
        // The tile gets its own ripple background and listener. Its title takes the remaining
        // width, so a longer label such as one with an unread count wraps inside the tile.
        LinearLayout row = UiHelpers.createHorizontalLayout(activity);
        row.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(-1, 18), 335544320, 18));
        row.setElevation(UiHelpers.dp(1));
        row.setPadding(UiHelpers.dp(14), UiHelpers.dp(14), UiHelpers.dp(10), UiHelpers.dp(14));
        row.setClickable(true);
        row.setOnClickListener(click);
        row.addView(UiHelpers.createIconBadge(activity, icon, -15658735, -736208, 38, 12));
        row.addView(UiHelpers.createSpacer(activity, 10));
        row.addView(UiHelpers.createTextView(activity, title, 13.5f, -15000801, 2), UiHelpers.weightedLayoutParams());
        return row;
    }

    // Quick action tile on the home page: icon badge above a centred label
    public LinearLayout buildTile(int icon, String title, int iconColor, int badgeColor, View.OnClickListener click)
    {
        // Callers pass titles with an embedded newline for two-line labels. The centred text and a
        // line-spacing multiplier of 1.0 keep those lines compact under the badge.
        LinearLayout tile = UiHelpers.createVerticalLayout(activity);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setPadding(UiHelpers.dp(4), UiHelpers.dp(4), UiHelpers.dp(4), UiHelpers.dp(4));
        tile.setBackground(UiHelpers.createRippleDrawable(UiHelpers.createRoundedDrawable(0, 18), 335544320, 18));
        tile.setClickable(true);
        tile.setOnClickListener(click);
        View iconBadge = UiHelpers.createIconBadge(activity, icon, iconColor, badgeColor, 58, 20);
        // The 2dp elevation on the badge lifts it above the tile's own background.
        iconBadge.setElevation(UiHelpers.dp(2));
        tile.addView(iconBadge);
        TextView tileTitle = UiHelpers.createTextView(activity, title, 12.5f, -15000801, 1);
        tileTitle.setGravity(Gravity.CENTER);
        tileTitle.setPadding(0, UiHelpers.dp(8), 0, 0);
        tileTitle.setLineSpacing(0, 1.0f);
        tile.addView(tileTitle);
        return tile;
    }
}
