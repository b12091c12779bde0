package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {
    /**
     * Every test signs up with this phone and password. PW has a capital letter and a special
     * character, so it passes the password rules that the create-account test checks.
     */
    static final String PHONE = "076 123 456", PW = "Pepper#2024";

    /** An account made at the stand-in, as from another phone; returns the code page's tokenid. */
    static String account(boolean verified) {
        // Goes through the API rather than the screens, so no app screen changes. The area is id
        // 1, which shows as Lumley on the account tab.
        JSONObject r = ApiClient.callApi("signup", ApiClient.jsonOf("firstName", "Ama", "lastName", "Cole", "phone", PHONE,
                "email", "ama@example.com", "areaId", "1", "address", "4 Hill Lane", "password", PW, "confirm", PW));
        // The code is confirmed only when verified is set. signedIn() depends on this, because a
        // verified account is signed in right after the password, while tests using account(false)
        // go through the EmailCodeScreen.
        if (verified) ApiClient.callApi("verify", ApiClient.jsonOf("tokenid", r.optString("verify"), "code", code()));
        return r.optString("verify");
    }

    static String code() {
        List<JSONObject> out = ShopServer.outbox();
        return out.get(out.size() - 1).optString("code");
    }

    /** An order placed by the signed-in user at the stand-in; returns its code. */
    static String order() {
        // Checks out two wholesale units of product 1 for area 1. The orders test later expects
        // this as "2× Black Pepper" at 320, plus 25 delivery, for 345 in all.
        return ApiClient.callApi("checkout", ApiClient.jsonOf("items", new org.json.JSONArray().put(ApiClient.jsonOf("productId", 1, "quantity", 2, "mode", "wholesale")),
                "deliveryAddress", "4 Hill Lane", "deliveryAreaId", "1", "deliveryAreaText", "")).optString("code");
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to. A wrong target type fails
     * with ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    <T> T page() {
        return (T) activity.currentScreen();
    }

    /**
     * Only sets the text, with no click or settle. The create-account test expects its rule marks
     * to change from the typing alone.
     */
    static void type(FormField field, String text) {
        ((EditText) field.input).setText(text);
    }

    /**
     * Returns an empty string while the error view is hidden, so assertions can compare against ""
     * as well as against a message.
     */
    static String error(FormField field) {
        return field.errorView.getVisibility() == View.VISIBLE ? field.errorView.getText().toString() : "";
    }

    /**
     * settle() runs after goBack() so that any reload started by going back finishes before the
     * next assertion.
     */
    void back() {
        activity.goBack();
        settle();
    }

    /**
     * Index 3 is the account tab, whose screen is activity.screens[3]. Switching to 0 and back to
     * 3 is how tests make the account tab load again.
     */
    void tab(int i) {
        click(activity.tabButtons[i]);
    }

    void tapDialog(String text) {
        // Searches only the newest dialog's window, such as the area list or the sign-out
        // confirmation. It then walks up the parents until one has a click listener, because the
        // row, not its text view, handles the tap.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** The icon button at the end of the header bar whose title is the given text. */
    View headerAction(String title) {
        // Climbs two levels from the title's text view to reach the bar, then takes the bar's last
        // child as the icon. This relies on the title sitting inside a wrapper within the bar and
        // on the icon being added last.
        ViewGroup bar = (ViewGroup) find(activity.getWindow().getDecorView(), title).getParent().getParent();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    void fillSignIn(String phone, String password) {
        // The current screen has to be an AccountScreen in sign-in mode; otherwise the cast in
        // page() fails.
        AccountScreen s = page();
        type(s.primaryInput, phone);
        type(s.secondaryInput, password);
        click(s.actionButton);
    }

    void enterCode(String code) {
        EmailCodeScreen s = page();
        // Sets codeInput directly because it is a plain text view, not a FormField. A wrong code
        // or a code of the wrong length leaves the page open with errorText set.
        s.codeInput.setText(code);
        click(s.verifyButton);
    }

    /**
     * Common start for tests that need a session. Because the account is verified, the password
     * alone signs in, with no code page.
     */
    void signedIn() {
        launch();
        account(true);
        tab(3);
        tap("Sign in");
        fillSignIn(PHONE, PW);
        assertTrue(AppState.isLoggedIn());
    }

    @Test
    public void signInWithEmailCodeStoresSealedTokenAndReturnsToAccountTab() {
        launch();
        account(false);
        tab(3);
        tap("Sign in");
        // A wrong password keeps the sign-in page open and puts the message under the password
        // field.
        fillSignIn(PHONE, "wrong-one");
        assertEquals("Wrong password.", error(((AccountScreen) page()).secondaryInput));
        fillSignIn(PHONE, PW);
        // The account is still unverified, so the right password leads to the email code page
        // instead of a session.
        assertTrue(page() instanceof EmailCodeScreen);
        enterCode(code());
        assertTrue(AppState.isLoggedIn());
        assertEquals("Ama", AppState.user.optString("firstName"));
        String tk = AppState.getPref("tk");
        // The stored token is "iv:sealed" text: it contains a colon, Utils.decodeToken opens it to
        // a non-empty token, and that token does not appear anywhere in the stored text.
        assertTrue(tk.contains(":") && !Utils.decodeToken(tk).isEmpty() && !tk.contains(Utils.decodeToken(tk)));
        assertTrue(AppState.getPref("user").contains("ama@example.com"));
        // After the code, the stack holds one screen again, the account tab itself.
        assertEquals(1, activity.screenStack.size());
        assertSame(activity.screens[3], page());
        assertTrue(screen().contains("Ama Cole") && screen().contains("Welcome, Ama!") && screen().contains("Customer number 100001"));
    }

    @Test
    public void signInAndCodeChecksRefuseAWrongCodeStaysWithItsMessageAndAnUsedOneGoesBackToSignIn() {
        launch();
        account(false);
        tab(3);
        tap("Sign in");
        AccountScreen s = page();
        assertTrue(((EditText) s.secondaryInput.input).getTransformationMethod() instanceof PasswordTransformationMethod);
        // A five-digit number gets the phone message under the first field, and an empty password
        // gets the password message.
        fillSignIn("12345", PW);
        assertEquals("Please enter your phone number.", error(s.primaryInput));
        fillSignIn(PHONE, "");
        assertEquals("Please enter your password.", error(s.secondaryInput));
        fillSignIn("099 999 999", PW);
        assertTrue(screen().contains("No account uses this phone number."));
        fillSignIn(PHONE, PW);
        // Four digits get the eight-digit message.
        enterCode("1234");
        assertEquals("Please type the 8 digits from the email.", ((EmailCodeScreen) page()).errorText.getText().toString());
        // Picks eight digits that surely differ from the mailed code: if the real code is all
        // zeros, all ones are typed instead.
        enterCode(code().equals("00000000") ? "11111111" : "00000000");
        EmailCodeScreen codePage = page();
        assertEquals("That code is not right. Please check the e-mail and try again.", codePage.errorText.getText().toString());
        // Verifies the page's tokenid through the API behind the app, so the app's next try, even
        // with the right code, meets a token that is already used.
        ApiClient.callApi("verify", ApiClient.jsonOf("tokenid", codePage.token, "code", code()));
        enterCode(code());
        // A used token sends the user back to the sign-in page, two screens deep and still signed
        // out.
        assertTrue(page() instanceof AccountScreen);
        assertEquals(2, activity.screenStack.size());
        assertFalse(AppState.isLoggedIn());
    }

    @Test
    public void resendCodeIsRefusedUntilTheWaitAndForgotPasswordMailsATemporaryOne() {
        launch();
        account(false);
        tab(3);
        tap("Sign in");
        fillSignIn(PHONE, PW);
        EmailCodeScreen s = page();
        String sent = code();
        // The link counts down from 60 seconds. 59 is also accepted, because a second may pass
        // before the check.
        assertTrue(s.resendText.getText().toString().matches("Send a new code in (59|60)s"));
        click(s.resendText);
        // A click during the wait sends no new mail, so the newest code is unchanged.
        assertEquals(sent, code());
        // Setting the deadline to 0 and updating the timer makes the link ready without waiting a
        // minute.
        s.resendDeadline = 0;
        s.updateResendTimer();
        assertEquals("Send a new code", s.resendText.getText().toString());
        click(s.resendText);
        assertTrue(screen().contains("Please wait"));
        assertTrue(s.resendText.getText().toString().matches("Send a new code in (59|60)s"));
        assertEquals(sent, code());
        // Goes back to the account tab, then opens a fresh sign-in page for the forgot-password
        // steps.
        back();
        tap("Sign in");
        AccountScreen signIn = page();
        // "123" is too short to be a phone number, so forgot password puts its message under the
        // first field.
        type(signIn.primaryInput, "123");
        tap("Forgot password?");
        assertEquals("Please enter your phone number first.", error(signIn.primaryInput));
        type(signIn.primaryInput, PHONE);
        tap("Forgot password?");
        assertTrue(screen().contains("We sent a temporary password to ama@example.com."));
        // The temporary password is the code field of the newest mail. Signing in with it still
        // leads to the email code page.
        fillSignIn(PHONE, code());
        assertTrue(page() instanceof EmailCodeScreen);
    }

    @Test
    public void createAccountChecksEachFieldLiveRulesThenCodeSignsIn() {
        launch();
        tab(3);
        tap("Create an account");
        CreateAccountPage p = page();
        // Three fields get bad values and the rest stay empty, so a single submit shows every kind
        // of field error at once.
        type(p.phoneField, "12");
        type(p.emailField, "ama@");
        type(p.passwordField, "pepper");
        tap("Create account");
        assertEquals("Please enter your first name.", error(p.firstNameField));
        assertEquals("Please enter a valid phone number.", error(p.phoneField));
        assertEquals("Please enter a valid email - we send your code there.", error(p.emailField));
        // The area has no FormField, so its error is a separate view, checked by its visibility.
        assertEquals(View.VISIBLE, p.areaErrorView.getVisibility());
        assertEquals("Your password does not meet all the rules below.", error(p.passwordField));
        // Unmet rules show an open circle (U+25CB) and met rules a check mark (U+2713), each
        // followed by two spaces.
        assertTrue(screen().contains("\u25cb  One capital letter (A-Z)") && screen().contains("Please check the highlighted fields."));
        type(p.firstNameField, "Ama");
        type(p.lastNameField, "Cole");
        type(p.phoneField, PHONE);
        type(p.emailField, "ama@example.com");
        type(p.passwordField, PW);
        // A confirmation that differs by one character leaves only the "same" rule open.
        type(p.confirmPasswordField, PW + "x");
        assertTrue(screen().contains("\u2713  One special character (! @ # $ % & * ?)") && screen().contains("\u25cb  Both passwords are the same"));
        tap("Choose your area");
        // Aberdeen sits at index 2 of the area list.
        tapDialog("Aberdeen");
        assertEquals(2, p.selectedIndex);
        tap("Create account");
        // While the two passwords differ, submitting still shows the general password message.
        assertEquals("Your password does not meet all the rules below.", error(p.passwordField));
        type(p.confirmPasswordField, PW);
        assertTrue(screen().contains("\u2713  Both passwords are the same"));
        tap("Create account");
        assertTrue(page() instanceof EmailCodeScreen);
        enterCode(code());
        assertTrue(AppState.isLoggedIn());
        // The signed-in user comes back carrying the chosen area's name.
        assertEquals("Aberdeen", AppState.user.optString("areaText"));
        assertSame(activity.screens[3], page());
    }

    @Test
    public void accountTabShowsSignInRowsThenUserRewardAndUnreadFromMe() {
        launch();
        tab(3);
        // While signed out, the account tab offers the sign-in and create-account rows.
        assertTrue(screen().contains("Sign in") && screen().contains("Create an account"));
        account(true);
        tap("Sign in");
        fillSignIn(PHONE, PW);
        // Three orders, each marked paid, lead to the six notifications and the 5% loyal-customer
        // reward asserted below.
        for (int i = 0; i < 3; i++) ShopServer.markPaid(order());
        // Switching away and back makes the account tab load again with the new orders.
        tab(0);
        tab(3);
        String tab = screen();
        assertTrue(tab.contains("Ama Cole") && tab.contains(PHONE) && tab.contains("ama@example.com") && tab.contains("Lumley"));
        assertTrue(tab.contains("Notifications (6)"));
        assertTrue(tab, tab.contains("5% off your next order") && tab.contains("Loyal customer: 5% off"));
    }

    @Test
    public void personalDetailsSaveThroughProfileAndShowOnAccountTab() {
        signedIn();
        tap("Personal details");
        PersonalDetailsPage p = page();
        assertEquals(PHONE, p.phoneField.getText());
        // An empty first name is refused with "Required.".
        type(p.firstNameField, "");
        tap("Save changes");
        assertEquals("Required.", error(p.firstNameField));
        type(p.firstNameField, "Amina");
        type(p.emailField, "amina@");
        tap("Save changes");
        assertEquals("Please enter a valid email.", error(p.emailField));
        type(p.emailField, "amina@example.com");
        // Tapping the current area name, Lumley, opens the area list.
        tap("Lumley");
        tapDialog("Aberdeen");
        tap("Save changes");
        // A successful save returns to the account tab, which shows the new values and a
        // confirmation.
        assertSame(activity.screens[3], page());
        assertTrue(screen().contains("Amina Cole") && screen().contains("amina@example.com") && screen().contains("Aberdeen"));
        assertTrue(screen().contains("Your details are saved."));
    }

    @Test
    public void changePasswordThenDeleteAccountEndsSignedOutOnHome() {
        signedIn();
        tap("Change password");
        AccountScreen s = page();
        // The current password is wrong and the new one is weak; the rule check on the new
        // password is reported first.
        type(s.primaryInput, "nope");
        type(s.secondaryInput, "short");
        type((FormField) s.thirdInput, "short");
        click(s.actionButton);
        assertEquals("Your new password does not meet all the rules below.", error(s.secondaryInput));
        String fresh = "Salt&Pepper9";
        type(s.secondaryInput, fresh);
        type((FormField) s.thirdInput, fresh);
        // Once the new password is valid, the wrong current password is reported.
        click(s.actionButton);
        assertEquals("Your current password is not right.", error(s.primaryInput));
        type(s.primaryInput, PW);
        click(s.actionButton);
        assertSame(activity.screens[3], page());
        assertTrue(screen().contains("Your password is changed."));

        // Tab 4 holds the "Delete my account" entry.
        tab(4);
        tap("Delete my account");
        AccountScreen d = page();
        type(d.secondaryInput, "Moving away");
        type(d.primaryInput, PW);
        // The confirmation word is case-sensitive, so lower-case "delete" is refused.
        type((FormField) d.thirdInput, "delete");
        click(d.actionButton);
        assertEquals("Please type DELETE to confirm.", error((FormField) d.thirdInput));
        type((FormField) d.thirdInput, "DELETE");
        click(d.actionButton);
        // After the change, the old password no longer counts.
        assertEquals("Wrong password.", error(d.primaryInput));
        type(d.primaryInput, fresh);
        click(d.actionButton);
        assertFalse(AppState.isLoggedIn());
        assertSame(activity.screens[0], page());
        assertTrue(screen().contains("Your account is deleted."));
        assertFalse(ApiClient.callApi("login", ApiClient.jsonOf("phone", PHONE, "password", fresh)).optBoolean("ok"));
    }

    @Test
    public void signInAskedFromDeleteAccountPageReturnsThereAfterTheCode() {
        launch();
        account(false);
        // Starts signed out on the delete page, whose "Sign in" row opens the sign-in steps.
        tab(4);
        tap("Delete my account");
        AccountScreen d = page();
        tap("Sign in");
        fillSignIn(PHONE, PW);
        enterCode(code());
        assertTrue(AppState.isLoggedIn());
        // After the code, the app returns to this same delete page instance rather than to the
        // account tab, with two screens on the stack.
        assertSame(d, page());
        assertEquals(2, activity.screenStack.size());
        assertTrue(screen().contains("Type DELETE to confirm"));
    }

    @Test
    public void signOutAfterConfirmationClearsSessionAndAccountTab() {
        signedIn();
        tap("Sign out");
        // The first tap only opens a confirmation dialog; the session lasts until the dialog's
        // "Sign out" is tapped.
        assertTrue(AppState.isLoggedIn());
        tapDialog("Sign out");
        assertFalse(AppState.isLoggedIn());
        // The stored token pref is emptied.
        assertEquals("", AppState.getPref("tk"));
        assertTrue(screen().contains("Create an account") && !screen().contains("Ama Cole"));
    }

    @Test
    public void authReplyWhileSignedInClearsTheSession() {
        signedIn();
        AppState.setPref("tk", TokenCodec.encode("expired-token"));
        // Loading the account tab again makes a call whose auth reply clears both the session and
        // the saved user.
        tab(0);
        tab(3);
        assertFalse(AppState.isLoggedIn());
        assertEquals("", AppState.getPref("user"));
        assertTrue(screen().contains("Create an account"));
    }

    @Test
    public void ordersListDetailAndPayNowThroughRetry() {
        launch();
        // The home button's label contains a line break.
        tap("My\norders");
        assertTrue(screen().contains("Sign in to see your orders."));
        account(true);
        tap("Sign in");
        fillSignIn(PHONE, PW);
        // Signing in from the orders prompt lands on the orders card.
        assertTrue(page() instanceof OrdersCard);
        assertTrue(screen().contains("No orders yet"));
        String code = order();
        // With the server stopped, the header refresh fails; the card keeps its last list and
        // shows the error.
        ShopServer.stop();
        click(headerAction("My orders"));
        assertTrue(screen().contains("No orders yet") && screen().contains("Could not reach the shop."));
        back();
        // Opening orders from the account tab while the server is down shows a full-page error
        // with a "Try again" row.
        tab(3);
        tap("My orders");
        assertTrue(screen().contains("Could not load your orders"));
        ShopServer.start(8765);
        tap("Try again");
        assertTrue(screen().contains(code) && screen().contains("2× Black Pepper") && screen().contains("1 order"));
        String second = order();
        click(headerAction("My orders"));
        assertTrue(screen().contains(second) && screen().contains("2 orders"));
        OrdersCard card = page();
        // Appends a non-object entry to each order's lines. The refresh still shows the count and
        // the real line, with the next text following it.
        for (int i = 0; i < card.orders.length(); i++) card.orders.optJSONObject(i).optJSONArray("lines").put("not a line");
        card.refresh();
        assertTrue(screen().contains("2 orders") && screen().contains("2× Black Pepper\n"));
        tap(code);
        String text = screen();
        // A line total of 320 plus 25 delivery gives the 345 shown.
        assertTrue(text.contains("Order " + code) && text.contains("2×") && text.contains("Black Pepper") && text.contains(UiHelpers.formatPrice(320)));
        assertTrue(text.contains("Waiting for your Monime payment") && text.contains(UiHelpers.formatPrice(25)) && text.contains(UiHelpers.formatPrice(345)));
        back();
        // "Pay now" belongs to the newest order, second. It opens the browser on that order's
        // /pay/ page and saves it as pay_pending.
        tap("Pay now");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertTrue(browser.getDataString().endsWith("/pay/" + second));
        assertTrue(page() instanceof PaymentStatusPage);
        assertEquals(second, AppState.getPref("pay_pending"));
        assertTrue(screen().contains("Waiting for your payment") && screen().contains(second));
        ShopServer.markPaid(second);
        tap("I have paid - check again");
        assertTrue(screen().contains("Payment received!"));
        assertEquals("", AppState.getPref("pay_pending"));
    }

    @Test
    public void notificationsListResetUnreadAndGearOpensAppSettings() {
        signedIn();
        String code = order();
        tab(0);
        tab(3);
        // One order gives one unread notification once the account tab loads again.
        assertEquals(1, AppState.unreadCount);
        tap("Notifications (1)");
        assertTrue(page() instanceof InfoPage);
        assertTrue(screen().contains("Order " + code + " received"));
        // Opening the list resets the unread count to 0.
        assertEquals(0, AppState.unreadCount);
        // The header gear starts the system notification settings for this app's package.
        click(headerAction("Notifications"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // A notification row opens the orders card.
        tap("Order " + code + " received");
        assertTrue(page() instanceof OrdersCard);
        back();
        // Two backs return to the account tab, whose notifications row no longer shows a count.
        back();
        assertTrue(screen(), screen().contains("Notifications") && !screen().contains("Notifications (1)"));
    }
}
