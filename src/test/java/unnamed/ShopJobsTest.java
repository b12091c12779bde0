/*
 * Walks through shopping tasks against the local ShopServer: the shop grid, search, category chips
 * and sort sheet, product pricing, the cart tab, checkout with sign-in, payment status polling and
 * site deep links. Rule tests then trace the delivery fee, reward discount, checkout refusals and
 * cart restore after restart with exact money values. Helpers find views by text, content
 * description or layout position, and account and order create a confirmed server account and
 * place orders through ApiClient. The @After step resets AppState's static reward fields so a
 * reward earned in one test does not carry into the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends AppTest {
    @After
    public void forgetReward() {
        AppState.rewardPercent = 0;
        AppState.rewardTitle = "";
    }

    // ── helpers ──
    private ShopScreen shop() {
        launch();
        tap("Shop");
        return (ShopScreen) activity.currentScreen();
    }

    /** The catalog's product names shown under the view, in order. */
    private static List<String> names(View view) {
        List<String> all = new ArrayList<>(), out = new ArrayList<>();
        // Catalog names filter out prices and labels; the result keeps the order in which texts
        // appear in the view tree.
        for (Object p : AppState.products) all.add(((Product) p).name);
        for (String t : texts(view)) if (all.contains(t)) out.add(t);
        return out;
    }

    private View described(String text, int index) {
        ArrayList<View> out = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // index picks among several views that share the description.
        return out.get(index);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static EditText edit(View v) {
        // Depth-first search returning the first EditText found, used for the free-text field
        // inside the area dialog.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private String toast() {
        // Joins the toast host's texts with newlines, so a single toast compares as its plain
        // text.
        return String.join("\n", texts(activity.toastHost));
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A stepper button (0 minus, 2 plus) of the cart line showing the product name. */
    private View cartStep(String name, int button) {
        // From the product name's text view up to the line's details group; its last child holds
        // the controls, whose first child is the stepper row.
        ViewGroup details = (ViewGroup) find(activity.pageHost, name).getParent();
        ViewGroup controls = (ViewGroup) details.getChildAt(details.getChildCount() - 1);
        return ((ViewGroup) controls.getChildAt(0)).getChildAt(button);
    }

    private static Product product(String code) {
        return AppState.findProductByCode(code);
    }

    /** A site link as Android hands it on: resolved by the package manager, then delivered to the running activity. */
    private void link(String path) {
        // A browsable VIEW intent for the site's host plus the given path.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://prinovo.online" + path)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest sends the link to MainActivity before delivering it; the path
        // names a failing link.
        assertEquals(path, MainActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        activity.onNewIntent(intent);
        settle();
    }

    /** Signs up and confirms an account at the stand-in with the given number of paid orders; the verify reply. */
    private static JSONObject account(int paidOrders) throws Exception {
        JSONObject v = verifiedAccount("firstName", "Ada", "lastName", "Cole", "phone", "076123456", "email", "ada@example.com",
                "gender", "f", "areaId", "5", "address", "", "password", "Pepper#2024", "confirm", "Pepper#2024");
        assertTrue(v.toString(), v.getBoolean("ok"));
        // Each paid order is placed with the new account's token and then marked paid on the
        // server.
        for (int i = 0; i < paidOrders; i++) ShopServer.markPaid(order(v.getString("token")));
        return v;
    }

    private static String order(String token) throws Exception {
        String tk = AppState.getPref("tk");
        // Swaps in the account's encoded token and restores the stored one afterwards, so the
        // app's own session is left as it was; null keeps the current token.
        if (token != null) AppState.setPref("tk", TokenCodec.encode(token));
        JSONObject item = ApiClient.jsonOf("productId", 1, "quantity", 1, "mode", "wholesale");
        // Orders one wholesale unit of product id 1 to area 1 and returns the order code from the
        // reply.
        JSONObject r = ApiClient.callApi("checkout", ApiClient.jsonOf("items", new JSONArray().put(item), "deliveryAreaId", "1", "deliveryAddress", "12 Main Road"));
        AppState.setPref("tk", tk);
        return r.getString("code");
    }

    private void signIn() throws Exception {
        AccountScreen.completeSignIn(activity, account(0), () -> { });
        settle();
    }

    // ── jobs ──
    @Test
    public void shopTabShowsTheCatalogWithItsCount() {
        ShopScreen shop = shop();
        // The count label reads 7 after launch's refresh, not the five bundled products.
        assertEquals("7 products", shop.countLabel.getText().toString());
        assertEquals(7, names(shop.productGrid).size());
        assertTrue(names(shop.productGrid).contains("Ginger Powder"));
    }

    @Test
    public void searchFiltersClearsAndOffersAQuote() {
        ShopScreen shop = shop();
        shop.searchField.setText("pepper");
        // The search ignores case here: "pepper" finds Black Pepper.
        assertEquals(Arrays.asList("Black Pepper"), names(shop.productGrid));
        assertEquals("1 product", shop.countLabel.getText().toString());
        // The search box's third child clears the query and brings back all seven products.
        click(((ViewGroup) shop.searchField.getParent()).getChildAt(2));
        assertEquals("", shop.searchField.getText().toString());
        assertEquals(7, names(shop.productGrid).size());
        shop.searchField.setText("saffron");
        assertTrue(screen().contains("Nothing found"));
        tap("Ask for a quote");
        // With no match, the quote button carries the search text into the form's product name and
        // message.
        assertEquals("saffron", ((QuoteFormView) activity.currentScreen()).productName);
        assertTrue(screen().contains("I am looking for saffron."));
    }

    @Test
    public void categoryChipsFilter() {
        ShopScreen shop = shop();
        tap("Herbs");
        assertEquals(Arrays.asList("Dried Thyme", "Bay Leaves"), names(shop.productGrid));
        // The count label names the chosen category.
        assertEquals("2 products in Herbs", shop.countLabel.getText().toString());
        tap("All");
        assertEquals("7 products", shop.countLabel.getText().toString());
    }

    @Test
    public void sortSheetOrdersTheGrid() {
        ShopScreen shop = shop();
        // Default order puts pepper then ginger first.
        assertEquals(Arrays.asList("Black Pepper", "Ginger Powder"), names(shop.productGrid).subList(0, 2));
        // Each row: sort option, expected first name and expected seventh (last) name.
        String[][] orders = {
            {"Price: low to high", "Dried Thyme", "Black Pepper"},
            {"Price: high to low", "Black Pepper", "Dried Thyme"},
            {"Name: A to Z", "Bay Leaves", "Grill Seasoning"},
            {"Popular first", "Black Pepper", "Bay Leaves"}};
        for (String[] o : orders) {
            click(described("Sort", 0));
            tapIn(dialog(), o[0]);
            List<String> shown = names(shop.productGrid);
            // The option text names the sort that failed.
            assertEquals(o[0], o[1], shown.get(0));
            assertEquals(o[0], o[2], shown.get(6));
        }
    }

    @Test
    public void productDetailFromACardAndFromACartThumbnail() {
        shop();
        tap("Chili Powder");
        ProductDetailPage page = (ProductDetailPage) activity.currentScreen();
        assertEquals("Le 110", page.priceView.getText().toString());
        tap("By the piece");
        ViewGroup stepper = (ViewGroup) ((ViewGroup) page.quantityView.getParent().getParent()).getChildAt(1);
        click(stepper.getChildAt(2));
        click(stepper.getChildAt(2));
        // Two plus clicks take the quantity from 1 to 3, so by the piece the price is 3 × 5 = 15
        // and the quantity line shows the unit price.
        assertEquals("Le 15", page.priceView.getText().toString());
        assertEquals("Le 5 per piece", page.quantityView.getText().toString());
        tap("By the carton");
        // Switching to the carton keeps quantity 3: 3 × 110 = 330.
        assertEquals("Le 330", page.priceView.getText().toString());
        tap("By the piece");
        tap("Add to cart");
        CartItem line = (CartItem) CartStore.cartItems.get(0);
        // The added line keeps piece mode and quantity 3.
        assertTrue(line.retail && line.quantity == 3 && CartStore.cartItems.size() == 1);
        assertEquals("1", page.cartBadge.getText().toString());
        // The page's own badge and the activity's badge both count one line.
        assertEquals("1", activity.cartBadge.getText().toString());

        click(described("Share", 0));
        // Sharing goes through a chooser; the wrapped SEND text holds the name, the carton price
        // and the pack description.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Chili Powder - Le 110 (Carton of 24 sachets)", send.getStringExtra(Intent.EXTRA_TEXT));

        click(described("Cart", 0));
        // In the cart, the first child of the line's card is the thumbnail, which reopens the
        // detail page for that code.
        ViewGroup card = (ViewGroup) find(activity.pageHost, "Chili Powder").getParent().getParent();
        click(card.getChildAt(0));
        assertEquals("SP-CHI-01", ((ProductDetailPage) activity.currentScreen()).productCode);
    }

    @Test
    public void quickAddFromACardsPlusButton() {
        shop();
        click(described("Add Chili Powder to cart", 0));
        CartItem line = (CartItem) CartStore.cartItems.get(0);
        // The card's plus adds one pack, not pieces.
        assertTrue("SP-CHI-01".equals(line.code) && !line.retail && line.quantity == 1);
        assertEquals("1", activity.cartBadge.getText().toString());
        assertEquals("Chili Powder added to your cart.", toast());
        click(described("Add Grill Seasoning to cart", 0));
        // An out-of-stock product is refused with a toast and leaves the cart unchanged.
        assertEquals("Grill Seasoning is out of stock.", toast());
        assertEquals(1, CartStore.cartItems.size());
    }

    @Test
    public void cartTabStepsRemovesClearsAndGoesShopping() {
        launch();
        CartStore.addToCart(product("SP-PEP-01"), false, 1);
        CartStore.addToCart(product("SP-CHI-01"), true, 2);
        CartStore.addToCart(product("HE-THY-01"), false, 1);
        tap("Cart");
        // Three lines show as 3 products.
        assertTrue(screen().contains("3 products\n"));
        click(cartStep("Black Pepper", 2));
        // Plus on pepper makes 2 packs at 160, Le 320.
        assertTrue(screen().contains("Le 320\n"));
        click(cartStep("Chili Powder", 0));
        // Chili started at 2 pieces, so two minus clicks remove its line.
        click(cartStep("Chili Powder", 0));
        assertNull(find(activity.pageHost, "Chili Powder"));
        // 2 pepper packs at 320 plus one thyme pack make 345, so the thyme pack costs 25.
        assertTrue(screen().contains("Products\nLe 345"));
        // Remove index 1 deletes the second remaining line, leaving one.
        click(described("Remove", 1));
        assertEquals(1, CartStore.cartItems.size());
        ViewGroup bar = (ViewGroup) find(activity.pageHost, "My cart").getParent().getParent();
        // The last child of the header bar opens the clear-cart dialog.
        click(bar.getChildAt(bar.getChildCount() - 1));
        tapIn(dialog(), "Clear cart");
        assertTrue(CartStore.cartItems.isEmpty());
        // Clearing also saves an empty JSON array to the cart preference.
        assertEquals("[]", AppState.getPref("cart"));
        tap("Start shopping");
        assertTrue(activity.currentScreen() instanceof ShopScreen);
    }

    @Test
    public void checkoutPlacesTheOrderAndOpensThePaymentPage() throws Exception {
        launch();
        JSONObject account = account(0);
        CartStore.addToCart(product("SP-PEP-01"), false, 2);
        tap("Cart");
        tap("Checkout");
        // Checkout while signed out lands on AccountScreen; its thirdInput holds the Runnable that
        // continues to checkout, passed on to completeSignIn.
        AccountScreen signIn = (AccountScreen) activity.currentScreen();
        AccountScreen.completeSignIn(activity, account, (Runnable) signIn.thirdInput);
        settle();
        CheckoutPage page = (CheckoutPage) activity.currentScreen();
        tap("Choose your area / main street");
        tapIn(dialog(), "Lumley");
        // Picking Lumley shows its fee of 25 beside the name.
        assertTrue(screen().contains("Lumley  \u2022  Le 25"));
        page.addressField.setText("12 Main Road");
        // 2 packs at 160 plus the 25 fee give 345.
        tap("Pay Le 345 with Monime");
        Intent pay = started();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // Payment opens as a VIEW of the server's pay URL for the new order code, and the code is
        // kept in pay_pending.
        assertEquals("http://127.0.0.1:8765/pay/KJ-1001", pay.getDataString());
        assertEquals("KJ-1001", AppState.getPref("pay_pending"));
        assertTrue(activity.currentScreen() instanceof PaymentStatusPage);
        assertTrue(screen().contains("Waiting for your payment"));
        // Placing the order empties the cart.
        assertTrue(CartStore.cartItems.isEmpty());
    }

    @Test
    public void paymentStatusPollsUntilPaid() throws Exception {
        launch();
        signIn();
        // order(null) places an order with the token the app already holds.
        String code = order(null);
        AppState.setPref("pay_pending", code);
        link("/checkout-success?orderId=" + code);
        PaymentStatusPage page = (PaymentStatusPage) activity.currentScreen();
        assertTrue(screen().contains("Waiting for your payment"));
        // One 3.5 s wait gives one poll (see unpaidStatusPageButtons), so seven waits ending at 6
        // show polling stops after six.
        for (int i = 0; i < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            settle();
        }
        assertEquals(6, page.pollCount);
        ShopServer.markPaid(code);
        // A manual check after the server marks the order paid shows success and clears
        // pay_pending.
        tap("I have paid - check again");
        assertTrue(screen().contains("Payment received!"));
        assertEquals("", AppState.getPref("pay_pending"));
        tap("View my orders");
        assertTrue(activity.currentScreen() instanceof OrdersCard);
        // Reopening the success link for the paid order offers Keep shopping, which leads to the
        // shop screen.
        link("/checkout-success?orderId=" + code);
        tap("Keep shopping");
        assertTrue(activity.currentScreen() instanceof ShopScreen);
    }

    @Test
    public void deepLinksOpenWhatHandleIntentSays() throws Exception {
        launch();
        AppState.setPref("pay_pending", "KJ-1009");
        // An orderId query sets the order number and a TRUE success flag, overriding pay_pending.
        link("/checkout-success?orderId=KJ-1");
        PaymentStatusPage page = (PaymentStatusPage) activity.currentScreen();
        assertTrue("KJ-1".equals(page.orderNumber) && Boolean.TRUE.equals(page.checkoutSucceeded));
        // The cancelled path gives FALSE, not null.
        link("/checkout-cancelled/KJ-2?order=KJ-2");
        page = (PaymentStatusPage) activity.currentScreen();
        assertTrue("KJ-2".equals(page.orderNumber) && Boolean.FALSE.equals(page.checkoutSucceeded));
        // Without an order id the page falls back to the pay_pending code.
        link("/checkout-success");
        assertEquals("KJ-1009", ((PaymentStatusPage) activity.currentScreen()).orderNumber);
        link("/shop/product/SP-PEP-01");
        // A product link opens the shop screen.
        assertTrue(activity.currentScreen() instanceof ShopScreen);
        link("/account/orders");
        // Signed out, the orders link shows the tab in screens[3] rather than an orders card.
        assertEquals(activity.screens[3], activity.currentScreen());
        signIn();
        link("/payments/KJ-1001");
        // Signed in, a payments path opens the orders card.
        assertTrue(activity.currentScreen() instanceof OrdersCard);
        link("/account/notifications");
        // The notifications link opens InfoPage in mode 1.
        assertEquals(1, ((InfoPage) activity.currentScreen()).mode);
        // A path outside the manifest's link filters does not resolve to the app.
        assertNull(activity.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://prinovo.online/about")).addCategory(Intent.CATEGORY_BROWSABLE), 0));
    }

    @Test
    public void catalogRefreshReplacesTheBundledOneAndIsReadAtTheNextStart() throws Exception {
        // Before launch AppState holds the five bundled products; launch replaces them with the
        // server's seven and writes catalog.json to the files directory.
        assertFalse(AppState.ready);
        assertEquals(5, AppState.products.size());
        launch();
        assertTrue(AppState.ready);
        assertEquals(7, AppState.products.size());
        File file = new File(activity.getFilesDir(), "catalog.json");
        assertEquals(7, new JSONObject(AppState.readStream(new FileInputStream(file))).getJSONArray("products").length());
        // Running the application's onCreate again with ready cleared must set ready and still
        // know the ginger product, which the bundled five lack.
        AppState.ready = false;
        ((KojuApp) activity.getApplication()).onCreate();
        assertTrue(AppState.ready);
        assertEquals("Ginger Powder", product("SP-GIN-01").name);
    }

    // ── rules ──
    @Test
    public void deliveryFeeRuleAndCartTotals() {
        launch();
        // At exactly 1000 there is no discount and -1 gives the default 30; at 1000.5 an area fee
        // of 25 is halved to 12.5; a zero amount gives 0.
        assertEquals(30, AppState.calculateDeliveryFee(1000, -1), 0);
        assertEquals(12.5, AppState.calculateDeliveryFee(1000.5, 25), 0);
        assertEquals(0, AppState.calculateDeliveryFee(0, 25), 0);
        CartStore.addToCart(product("SP-PEP-01"), false, 6);
        tap("Cart");
        String cart = screen();
        // 6 packs at 160 make 960, below the threshold, so delivery is the full 30.
        assertTrue(cart, cart.contains("Products\nLe 960\nDelivery (from)\nLe 30\nEstimated total\nLe 990"));
        // 1000 - 960 = 40 only reaches the threshold, so the hint asks for 41.
        assertTrue(cart.contains("Add Le 41 more to get 50% off delivery."));
        click(cartStep("Black Pepper", 2));
        cart = screen();
        // A seventh pack makes 1,120, which halves the default fee to 15.
        assertTrue(cart, cart.contains("Products\nLe 1,120\nDelivery (from)\nLe 15\nEstimated total\nLe 1,135"));
        // Above the threshold the hint is gone.
        assertFalse(cart.contains("% off delivery."));
    }

    @Test
    public void checkoutTotalsFollowTheAreaAndTheReward() throws Exception {
        launch();
        // Three paid orders earn the account a 5% loyalty reward.
        AccountScreen.completeSignIn(activity, account(3), () -> { });
        CartStore.addToCart(product("SP-PEP-01"), false, 7);
        tap("Cart");
        tap("Checkout");
        CheckoutPage page = (CheckoutPage) activity.currentScreen();
        assertEquals("- Le 56", page.discountView.getText().toString());
        assertEquals("Le 15", page.deliveryFeeView.getText().toString());
        // 7 packs make 1,120; 5% is 56; with the halved fee of 15 the total is 1,120 - 56 + 15 =
        // 1,079.
        assertEquals("Le 1,079", page.totalView.getText().toString());
        activity.goBack();
        // The cart tab repeats the reward line and the same total.
        assertTrue(screen().contains("Reward: Loyal customer: 5% off\n- Le 56\nEstimated total\nLe 1,079"));
        tap("Checkout");
        page = (CheckoutPage) activity.currentScreen();
        tap("Choose your area / main street");
        tapIn(dialog(), "My area is not listed");
        edit(dialog()).setText("Wellington");
        tapIn(dialog(), "Use this area");
        // An unlisted area gets the standard fee, 15 after halving, and is labelled as confirmed
        // by phone.
        assertEquals("Le 15 (standard)", page.deliveryFeeView.getText().toString());
        assertTrue(screen().contains("Wellington  (fare confirmed by phone)"));
        tap("Wellington  (fare confirmed by phone)");
        tapIn(dialog(), "Kissy");
        assertEquals("Le 17.50", page.deliveryFeeView.getText().toString());
        // Kissy's fee after halving is 17.50, so the total is 1,064 + 17.50 = 1,081.50.
        assertEquals("Le 1,081.50", page.totalView.getText().toString());
        page.addressField.setText("12 Main Road");
        tap("Pay Le 1,081.50 with Monime");
        // Paying opens the status page, which repeats the same total.
        assertTrue(screen(), screen().contains("Total\nLe 1,081.50"));
    }

    @Test
    public void checkoutRefusesInTheOrderTheCodeChecks() throws Exception {
        launch();
        signIn();
        CartStore.addToCart(product("HE-THY-01"), true, 1);
        tap("Cart");
        tap("Checkout");
        CheckoutPage page = (CheckoutPage) activity.currentScreen();
        // Refusals come in a fixed order: paused orders, invalid lines, the minimum order, the
        // area, then the address.
        AppState.config.put("ordersPaused", true);
        click(page.payButton);
        assertEquals("We are not taking new orders right now.", toast());
        AppState.config.put("ordersPaused", false);
        click(page.payButton);
        assertEquals("Some products in your cart are no longer available.", toast());
        CartStore.cartItems.clear();
        CartStore.addToCart(product("HE-THY-01"), false, 1);
        click(page.payButton);
        // One thyme pack at 25 is below the 40 minimum.
        assertEquals("The smallest order is Le 40. Please add a little more.", toast());
        // Two packs make 50, enough to pass the minimum.
        CartStore.addToCart(product("HE-THY-01"), false, 1);
        click(page.payButton);
        assertEquals("Please choose your area / main street.", toast());
        // The latest dialog, the area picker, takes Lumley.
        tapIn(dialog(), "Lumley");
        click(page.payButton);
        assertTrue(screen().contains("Please type your house number, street or a landmark."));
        // The address refusal shows on the page, keeps it open and stores no pending payment.
        assertTrue(activity.currentScreen() == page && AppState.getPref("pay_pending").isEmpty());
        CartStore.cartItems.clear();
        // With an empty cart the pay button returns to the cart tab in screens[2].
        click(page.payButton);
        assertEquals(activity.screens[2], activity.currentScreen());
    }

    @Test
    public void unpaidStatusPageButtons() throws Exception {
        launch();
        signIn();
        String code = order(null);
        link("/checkout-cancelled?order=" + code);
        PaymentStatusPage page = (PaymentStatusPage) activity.currentScreen();
        assertTrue(screen().contains("Payment not completed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        settle();
        // One 3.5 s wait triggers one poll.
        assertEquals(1, page.pollCount);
        tap("Try paying again");
        assertEquals("http://127.0.0.1:8765/pay/" + code, started().getDataString());
        // Retrying reopens the pay URL and stores the code in pay_pending again.
        assertEquals(code, AppState.getPref("pay_pending"));
        tap("Paid but it still says waiting? Send us your order number on WhatsApp and we will check straight away.");
        // The help line opens a chat link to the shop's number with prefilled text.
        assertTrue(started().getDataString().startsWith("https://wa.me/23230000001?text="));
        tap("Pay later from My orders");
        // Paying later clears pay_pending and shows the orders card.
        assertEquals("", AppState.getPref("pay_pending"));
        assertTrue(activity.currentScreen() instanceof OrdersCard);
    }

    @Test
    public void cartRestoresAfterARestart() throws Exception {
        launch();
        CartStore.addToCart(product("SP-PEP-01"), false, 2);
        CartStore.addToCart(product("SP-PEP-01"), true, 3);
        JSONArray saved = new JSONArray(AppState.getPref("cart"));
        // Appends an entry with an empty code and a thyme piece line with quantity 0, to see how
        // restore treats them.
        saved.put(new JSONObject().put("c", "").put("q", 4)).put(new JSONObject().put("c", "HE-THY-01").put("p", true).put("q", 0));
        AppState.setPref("cart", saved.toString());
        ((KojuApp) activity.getApplication()).onCreate();
        // The empty-code entry is dropped, and the zero-quantity thyme line returns with quantity
        // 1.
        assertEquals(3, CartStore.cartItems.size());
        CartItem pieces = (CartItem) CartStore.cartItems.get(1), thyme = (CartItem) CartStore.cartItems.get(2);
        assertTrue(pieces.retail && pieces.quantity == 3 && !((CartItem) CartStore.cartItems.get(0)).retail);
        assertTrue(thyme.retail && thyme.quantity == 1);
        tap("Cart");
        // The thyme piece line is shown as not sold by the piece.
        assertTrue(screen().contains("Not sold by the piece"));
        // 2 packs at 160 plus 3 pieces at 15 give 320 + 45 = 365; the invalid thyme line adds
        // nothing.
        assertTrue(screen().contains("Products\nLe 365"));
    }
}
