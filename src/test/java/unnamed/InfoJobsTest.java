/*
 * Drives the home shortcuts, the More tab rows and the pages they open by finding views through
 * the kind field of their click listener, clicking them and recording where the app went.
 * landings, click and withListener carry that loop: withListener walks the visible view tree
 * reflectively, click fails with the screen text when nothing matches, and landed reports the next
 * started intent or else the current page with its key field. Several tests stop the local
 * ShopServer to check kept or error replies, then restart it on port 8765 in a finally block so
 * later tests find it running.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import shopserver.ShopServer;

/** Home shortcuts, the More tab, information pages, quote, review, events and pictures. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest extends AppTest {
    /**
     * Landings reused across tests, in landed's format of the action's last segment and the data:
     * dialling and viewing the shop's number, and the quote form set to the event type.
     */
    static final String DIAL = "DIAL tel:+23230000001", WHATSAPP = "VIEW https://wa.me/23230000001", EVENT_QUOTE = "QuoteFormView Event / Party";

    @Test
    public void everyHomeShortcutReachesItsPageOrAction() {
        launch();
        // Kinds 0 to 13, each clicked from a freshly selected home tab; the expected list follows
        // the order of the kinds passed.
        assertEquals(asList("ShopScreen", "ShopPage 3", DIAL, WHATSAPP, "ShopScreen", "ShopScreen", "ShopScreen", "QuoteFormView ", "ShopPage 5",
                "OrdersCard", "AccountScreen", "ShopScreen", EVENT_QUOTE, "EventsSection"), landings(HomeClickListener.class, () -> activity.selectTab(0), 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13));
        // Puts a category and a sort on the shop screen in screens[1] so that kind 5 can be seen
        // to reset them.
        ShopScreen shop = (ShopScreen) activity.screens[1];
        shop.selectedCategory = "Spices";
        shop.sortMode = 2;
        activity.selectTab(0);
        click(HomeClickListener.class, 5);
        // Kind 5 clears the category and returns the sort mode to 0.
        assertTrue(shop.selectedCategory == null && shop.sortMode == 0);
        activity.selectTab(0);
        click(HomeClickListener.class, 11);
        // Kind 11 leaves the shop's search field focused.
        assertTrue(shop.searchField.isFocused());
    }

    @Test
    public void everyMoreRowReachesItsPageOrAction() {
        launch();
        // The store address is built from the package name, so it matches the installed
        // application id.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // Signed out, rows 2, 7 and 16 land on AccountScreen; rows 0 and 1 are left out here and
        // are checked signed in below.
        assertEquals(asList("AccountScreen", "ShopPage 5", "QuoteFormView ", "ShopPage 3", "EventsSection", "AccountScreen", "ShopPage 6", "ShopPage 6", "ReviewFormScreen",
                "InfoPage", "ShopPage 2", "VIEW https://savora.example/", "LegalDocPage terms", "LegalDocPage privacy", "AccountScreen", "AboutFragment",
                "SEND Order seasonings and spices from Savora Foods: " + store, "VIEW " + store), landings(MoreClickListener.class, this::more, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19));
        // With ready cleared, row 8 starts a refresh that sets ready again and shows the
        // refreshing message.
        AppState.ready = false;
        more();
        click(MoreClickListener.class, 8);
        assertTrue(AppState.ready && screen().contains("Refreshing prices and products..."));
        signIn();
        // Signed in, row 0 opens ShopPage 0 and row 7 opens InfoPage instead of AccountScreen.
        assertEquals(asList("ShopPage 0", "InfoPage"), landings(MoreClickListener.class, this::more, 0, 7));
        more();
        click(MoreClickListener.class, 1);
        // Signed in, row 1 opens a dialog whose Sign out button ends the session.
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sign out");
        assertFalse(AppState.isLoggedIn());
        assertTrue(screen().contains("You are signed out.") && screen().contains("Sign in or create an account"));
    }

    @Test
    public void faqOpensAndClosesAnswersAndShowsTheKeptReplyWhenTheServerIsGone() {
        launch();
        more();
        // Row 11 opens the FAQ; answers start hidden and a tap on a question toggles its answer.
        click(MoreClickListener.class, 11);
        assertTrue(screen().contains("DELIVERY") && screen().contains("My area is not listed"));
        assertFalse(screen().contains("Monime's secure payment page"));
        tap("How do I pay?");
        assertTrue(screen().contains("With Orange Money or Afrimoney on Monime's secure payment page."));
        tap("How do I pay?");
        assertFalse(screen().contains("Monime's secure payment page"));
        // The fetched FAQ is kept in the faq preference, which is what the page shows once the
        // server is stopped.
        assertTrue(AppState.getPref("faq").contains("How much is delivery?"));
        ShopServer.stop();
        try {
            more();
            click(MoreClickListener.class, 11);
            assertTrue(screen().contains("How much is delivery?"));
            // With the kept copy emptied and the server down, the connection error shows and the
            // kept question does not.
            AppState.setPref("faq", "");
            more();
            click(MoreClickListener.class, 11);
            assertTrue(screen().contains("Could not reach the shop. Please check your connection and try again."));
            assertFalse(screen().contains("How much is delivery?"));
        } finally {
            ShopServer.start(8765);
        }
    }

    @Test
    public void termsAndPrivacyAreKeptPerNameAndAnUnknownNameShowsTheServersMessage() {
        launch();
        more();
        // Row 14 opens the terms page, row 15 the privacy page.
        click(MoreClickListener.class, 14);
        assertTrue(screen().contains("Prices are in leones and include tax."));
        // The terms text is kept under doc_terms, so terms still show during the outage while
        // privacy, not yet fetched, shows the error.
        assertTrue(AppState.getPref("doc_terms").contains("Terms and Conditions"));
        ShopServer.stop();
        try {
            more();
            click(MoreClickListener.class, 14);
            assertTrue(screen().contains("Prices are in leones and include tax."));
            more();
            click(MoreClickListener.class, 15);
            assertTrue(screen().contains("Could not reach the shop.") && !screen().contains("We never sell them."));
        } finally {
            ShopServer.start(8765);
        }
        more();
        click(MoreClickListener.class, 15);
        assertTrue(screen().contains("Privacy Policy") && screen().contains("We never sell them."));
        // A name the server does not know shows its not-found message rather than the connection
        // error.
        activity.pushScreen(new LegalDocPage("cookies"));
        settle();
        assertTrue(screen().contains("This page does not exist."));
    }

    @Test
    public void aboutShowsTheShopAndTheAppVersion() {
        launch();
        more();
        click(MoreClickListener.class, 17);
        // Row 17 shows the shop's tagline and the app's version name and code.
        assertTrue(screen().contains("Quality • Flavour • Satisfaction") && screen().contains("App version 5.1 (51)"));
    }

    @Test
    public void servicesContactHoursAndAreasPagesAndTheirRows() {
        launch();
        // More row 3 opens the services page; five of its eight kinds lead to the event quote
        // form.
        assertEquals(asList("ShopScreen", EVENT_QUOTE, EVENT_QUOTE, EVENT_QUOTE, "EventsSection", EVENT_QUOTE, DIAL, WHATSAPP),
                landings(ServicesClickListener.class, () -> opened(3), 0, 1, 2, 3, 4, 5, 6, 7));
        // More row 12 opens the contact page; its kinds lead to chat, phone, chat, mail, the
        // website and a map query built from the URL-encoded street address.
        assertEquals(asList(WHATSAPP, DIAL, WHATSAPP, "SENDTO mailto:hello@emberpantry.example", "VIEW https://savora.example/",
                "VIEW geo:0,0?q=12%20Wilkinson%20Road%2C%20Freetown%2C%20Sierra%20Leone"), landings(ContactClickListener.class, () -> opened(12), 0, 1, 2, 3, 4, 5));
        // Tapping the second number dials it, and tapping the opening hours opens ShopPage 2.
        tap("030 000 002");
        assertEquals("DIAL tel:+23230000002", landed());
        tap("Mon-Sat 8:00-18:00");
        assertEquals("ShopPage 2", landed());
        opened(5);
        String areas = screen();
        // The areas page (row 5) lists region headings with their places, each followed by a fee
        // or "Not yet".
        assertTrue(areas.contains("WEST\nLumley\nLe 25") && areas.contains("EAST\nKissy") && areas.contains("Waterloo\nNot yet"));
    }

    @Test
    public void leavingActionsShowTheAppsOwnMessageWhenNoAppTakesThem() {
        launch();
        // checkActivities(true) makes starting an intent that no activity resolves fail, so the
        // app's own fallback message appears instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Home kinds 2 and 3 are the call and chat shortcuts, each paired with its fallback text.
        String[][] cases = {{"2", "Call us on +23230000001"}, {"3", "WhatsApp us on +23230000001"}};
        for (String[] c : cases) {
            activity.selectTab(0);
            click(HomeClickListener.class, Integer.parseInt(c[0]));
            assertTrue(screen().contains(c[1]));
        }
        // Contact kinds 3, 4 and 5 are mail, website and map, each with its fallback text.
        String[][] contact = {{"3", "Email us at hello@emberpantry.example"}, {"4", "Please install a web browser to continue."}, {"5", "Find us at 12 Wilkinson Road, Freetown, Sierra Leone"}};
        for (String[] c : contact) {
            opened(12);
            click(ContactClickListener.class, Integer.parseInt(c[0]));
            assertTrue(screen().contains(c[1]));
        }
    }

    @Test
    public void quoteKeepsItsDraftShowsPickedProductsByNameAndSendsForAReference() {
        launch();
        activity.selectTab(0);
        click(HomeClickListener.class, 7);
        QuoteFormView form = (QuoteFormView) activity.currentScreen();
        ((EditText) form.messageField.input).setText("Pepper for a wedding");
        tap("Add products");
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Black Pepper");
        ShadowDialog.getLatestDialog().dismiss();
        // Leaving and reopening the form checks that the message and the picked product come back
        // from the saved draft.
        activity.goBack();
        click(HomeClickListener.class, 7);
        form = (QuoteFormView) activity.currentScreen();
        assertEquals("Pepper for a wedding", form.messageField.getText());
        // Picked products are listed by name, not by code.
        assertTrue(screen().contains("Black Pepper") && !screen().contains("SP-PEP-01"));
        // Tapping a listed product removes it from the selection again.
        tap("Black Pepper");
        assertTrue(form.selectedProducts.isEmpty() && !screen().contains("Black Pepper"));
        // Sending checks the name first, then the phone; each failure keeps the form open with its
        // own message.
        tap("Send my request");
        assertTrue(screen().contains("Please enter your name."));
        form.nameField.setText("Ada Cole");
        tap("Send my request");
        assertTrue(screen().contains("Please enter a valid phone number."));
        form.phoneField.setText("076 123 456");
        tap("Send my request");
        // A successful send shows the reference the server returns.
        assertTrue(screen().contains("Request received!") && screen().contains("Q-1001"));
        // Sending empties the saved draft in the quote_form preference.
        assertEquals("", AppState.getPref("quote_form"));
    }

    @Test
    public void reviewNeedsAStarRatingAndSendingPublishesItWithTheSummary() {
        launch();
        more();
        click(MoreClickListener.class, 10);
        ReviewFormScreen review = (ReviewFormScreen) activity.currentScreen();
        // The form opens with the current average and count, plus the entries already published.
        assertTrue(screen().contains("4.5 ★ from 2 reviews.") && screen().contains("Aminata K.") && screen().contains("An event"));
        review.fullNameField.setText("Ben Osei");
        review.bodyField.setText("Quick delivery and good pepper.");
        tap("Submit my review");
        // Without stars the form shows both the rating error and a general prompt.
        assertTrue(screen().contains("Please choose 1 to 5 stars.") && screen().contains("Please check the highlighted fields."));
        ArrayList<View> star = new ArrayList<>();
        // The 4-star control is found by its content description.
        activity.getWindow().getDecorView().findViewsWithText(star, "4 stars", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        star.get(0).performClick();
        tap("Delivery");
        // The topic chip stores its lower-case key, not its label.
        assertEquals("delivery", review.selectedTopic);
        tap("Submit my review");
        // The new 4 moves the summary from 4.5 over 2 to (9 + 4) / 3 = 4.33, shown as 4.3, and the
        // name appears with the surname cut to its initial.
        assertTrue(screen().contains("Thank you!") && screen().contains("4.3 ★ from 3 reviews.") && screen().contains("Ben O."));
    }

    @Test
    public void eventsShowTheListThePhotoViewerAndBookUs() {
        launch();
        activity.selectTab(0);
        // Home kind 13 opens the events section.
        click(HomeClickListener.class, 13);
        assertTrue(screen().contains("Ember Pantry cooks and seasons at parties") && screen().contains("2025-03-15  •  Lumley Beach") && screen().contains("Wedding Buffet"));
        tap("2 photos");
        View viewer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> captions = new ArrayList<>();
        // -1 records the first caption without a click; then kinds 2, 2 and 1 give positions 2, 1
        // and 2 of 2, so kind 2 wraps from the last picture to the first and kind 1 wraps from the
        // first to the last.
        for (int step : new int[] {-1, 2, 2, 1}) {
            if (step >= 0) withListener(viewer, StepClickListener.class, step).performClick();
            captions.add(texts(viewer).get(0));
        }
        // The event title before the position is stripped so that only the position is compared.
        assertEquals(asList("1 / 2", "2 / 2", "1 / 2", "2 / 2"), captions.stream().map(t -> t.replace("Lumley Beach Grill Night  •  ", "")).toList());
        ShadowDialog.getLatestDialog().dismiss();
        tap("Book Mirelo for your event");
        assertEquals(EVENT_QUOTE, landed());
    }

    @Test
    public void eventsRetryAfterAnErrorAndShowComingSoonWhenOff() throws Exception {
        launch();
        ShopServer.stop();
        try {
            activity.selectTab(0);
            click(HomeClickListener.class, 13);
            assertTrue(screen().contains("Could not load events") && screen().contains("Could not reach the shop."));
        } finally {
            ShopServer.start(8765);
        }
        // Retry refetches once the server is back.
        tap("Try again");
        assertTrue(screen().contains("Lumley Beach Grill Night"));
        // Reaches the server's private static data field by reflection to turn events off without
        // a restart.
        Field data = ShopServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JSONObject) data.get(null)).getJSONObject("site").put("eventsOn", false);
        activity.selectTab(0);
        click(HomeClickListener.class, 13);
        // With eventsOn false the section shows a coming-soon notice and its own booking button,
        // which still lands on the event quote form.
        assertTrue(screen().contains("Events coming soon") && !screen().contains("Lumley Beach Grill Night"));
        tap("Book us for your event");
        assertEquals(EVENT_QUOTE, landed());
    }

    @Test
    public void picturesComeFromTheStandInThroughTheDiskCacheAndClearPicturesEmptiesIt() throws Exception {
        // Clears the in-memory bitmap cache so this test starts without bitmaps left by earlier
        // tests.
        ImageLoader.bitmapCache.evictAll();
        launch();
        File pics = new File(activity.getCacheDir(), "pics");
        // The file saved as 1_1.img holds exactly the bytes the server serves for product 1's
        // picture.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/shopserver/pics/product-1.png")), Files.readAllBytes(new File(pics, "1_1.img").toPath()));
        assertTrue(new File(pics, "6_1.img").exists());
        ImageView reused = new ImageView(activity), other = new ImageView(activity);
        ImageLoader.loadImage(other, AppState.findProductByCode("HE-BAY-01"), 90);
        settle();
        // Two products load into the same view back to back; the later request wins, so the view's
        // tag names the cached bitmap it shows.
        ImageLoader.loadImage(reused, AppState.findProductByCode("SE-CUR-01"), 90);
        ImageLoader.loadImage(reused, AppState.findProductByCode("HE-BAY-01"), 90);
        settle();
        assertTrue(new File(pics, "3_0.img").exists());
        assertSame(ImageLoader.bitmapCache.get((String) reused.getTag()), ((BitmapDrawable) reused.getDrawable()).getBitmap());
        activity.selectTab(0);
        click(HomeClickListener.class, 13);
        // Event pictures go into the memory cache under keys with an ev prefix.
        assertTrue(ImageLoader.bitmapCache.snapshot().keySet().stream().anyMatch(k -> k.startsWith("ev|101|1|false|")));
        more();
        click(MoreClickListener.class, 9);
        // More row 9 deletes the files in the pics folder and empties the memory cache.
        assertEquals(0, pics.listFiles().length);
        assertEquals(0, ImageLoader.bitmapCache.size());
        assertTrue(screen().contains("Saved pictures cleared."));
    }

    private void more() {
        activity.selectTab(4);
    }

    /** The More tab's row of that kind, opened. */
    private void opened(int moreRow) {
        more();
        click(MoreClickListener.class, moreRow);
    }

    /** For each kind: opens the start page, clicks the view with that listener kind, notes where it landed. */
    private List<String> landings(Class<?> type, Runnable open, int... kinds) {
        List<String> out = new ArrayList<>();
        for (int kind : kinds) {
            // The start page is reopened before each kind so one click's landing does not change
            // where the next click starts.
            open.run();
            settle();
            click(type, kind);
            // landed is read straight after the click, so it consumes the intent this click
            // started.
            out.add(landed());
        }
        return out;
    }

    /** The intent started (action and address or text), else the page now shown. */
    private String landed() {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // Share actions wrap the real intent in a chooser; unwrapping gives the inner SEND and its
        // text.
        if (i != null && Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // Keeps the action's last dotted segment, so android.intent.action.DIAL gives DIAL, then
        // the data URI or, if there is none, the text extra.
        if (i != null) return i.getAction().substring(i.getAction().lastIndexOf('.') + 1) + " " + (i.getData() != null ? i.getData() : i.getStringExtra(Intent.EXTRA_TEXT));
        Page p = activity.currentScreen();
        // Pages that need telling apart get a key appended: the shop page type, the legal doc name
        // or the quote type, which is empty for a plain quote and leaves a trailing space, as in
        // "QuoteFormView ".
        return p.getClass().getSimpleName() + (p instanceof ShopPage ? " " + ((ShopPage) p).pageType : p instanceof LegalDocPage ? " " + ((LegalDocPage) p).docName
                : p instanceof QuoteFormView ? " " + ((QuoteFormView) p).selectedType : "");
    }

    private void click(Class<?> type, int kind) {
        View v = withListener(activity.getWindow().getDecorView(), type, kind);
        // The failure shows the screen text so a missing view can be diagnosed.
        if (v == null) throw new AssertionError(type.getSimpleName() + " " + kind + " not on screen:\n" + screen());
        v.performClick();
        settle();
    }

    private static View withListener(View v, Class<?> type, int kind) {
        // A view that is not visible is skipped with its whole subtree, so listeners in hidden
        // layers are never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        try {
            // The listener class needs a public int field named kind; otherwise getField throws
            // and the test fails with that error.
            if (type.isInstance(l) && type.getField("kind").getInt(l) == kind) return v;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Depth-first over the children; the first match in child order is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withListener(((ViewGroup) v).getChildAt(i), type, kind);
            if (found != null) return found;
        }
        return null;
    }

    /** A new account on the stand-in, confirmed with the mailed code and signed in as the app does. */
    private void signIn() {
        // Signs in directly with the verify reply instead of typing into the form, passing null as
        // the last argument.
        AccountScreen.completeSignIn(activity, verifiedAccount("firstName", "Ada", "lastName", "Cole", "phone", "076 123 456", "email", "ada@example.com", "gender", "female",
                "areaId", "1", "address", "5 Hill Road", "password", "Pepper#2024", "confirm", "Pepper#2024"), null);
        settle();
    }
}
