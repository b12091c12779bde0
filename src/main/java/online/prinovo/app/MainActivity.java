/*
 * Hosts the app's single activity. At creation it styles the window for the Android version, then
 * compares the app signature with an expected value and either shows a blocking notice or builds
 * the main UI. The main UI is a root frame holding a page host, a status-bar strip, a five-button
 * tab bar and a toast layer. Pages live in screenStack, where the last entry is the visible one:
 * selectTab resets the stack to a cached tab root, pushScreen and replaceScreen add on top, and
 * goBack pops. Every change goes through showScreen, which attaches the page's view, restyles the
 * tabs and re-runs updateInsetLayout. The inset heights kept in fields drive the layout of the tab
 * bar, page host, toasts and bottom sheets.
 */
package online.prinovo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CallbackTask;
import unnamed.Api29Helper;
import unnamed.OrdersCard;
import unnamed.ServerApi;
import unnamed.ApiClient;
import unnamed.PhoneOrTabClickListener;
import unnamed.DismissClickListener;
import unnamed.PaymentStatusPage;
import unnamed.UiHelpers;
import unnamed.CartStore;
import unnamed.ActionClickListener;
import unnamed.BackClick;
import unnamed.TaskDispatcher;
import unnamed.CommonUtils;
import unnamed.PushRegistrar;
import unnamed.Api33Helper;
import unnamed.ResponseHandler;
import unnamed.Api30Helper;
import unnamed.ShopPage;
import unnamed.TabBarLayoutListener;
import unnamed.InsetsListener;
import unnamed.Page;
import unnamed.BackCallback;
import unnamed.InfoPage;
import unnamed.ToastDismisser;
import unnamed.ShopScreen;
import unnamed.AppState;

public class MainActivity extends Activity {
    public static final int homeTab = 0;
    /**
     * Navigation stack, where the last element is the page on screen. After selectTab, index 0 is
     * a tab root, and goBack pops only while more than one entry remains.
     */
    public final ArrayList<Page> screenStack = new ArrayList<>();
    /**
     * Tab root pages indexed 0–4, created lazily by selectTab and reused on later switches, so a
     * tab keeps its view and state.
     */
    public final Page[] screens = new Page[5];
    /**
     * Filled once in showMainUi; showScreen later finds each button's children by the tags "pill",
     * "icon" and "label".
     */
    public final LinearLayout[] tabButtons = new LinearLayout[5];
    /**
     * Stays null when the signature check fails, and onResume, handleIntent, selectTab,
     * onBackPressed and updateInsetLayout use that null to do nothing or fall back.
     */
    public FrameLayout rootLayout;
    public FrameLayout pageHost;
    public FrameLayout toastHost;
    public View statusBarView;
    public LinearLayout tabBar;
    public TextView cartBadge;
    /**
     * Pixel heights read by updateInsetLayout, showSnackbar and showBottomSheet; as int fields
     * they are zero until assigned.
     */
    public int statusBarHeight;
    public int navBarHeight;
    public int keyboardHeight;
    /**
     * Created only on API 33+ and kept so onDestroy can unregister the same instance.
     */
    public BackCallback backCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through a static field; onDestroy clears it only if it still
        // points here, so a newer activity's reference survives.
        KojuApp.mainActivity = this;
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(-521));
        // On API 30+ the system bars get colour 0 and the helpers take over window and inset
        // setup; older versions instead get solid bar colours.
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Helper.configureWindow(window);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(0);
            if (Build.VERSION.SDK_INT >= 29) {
                Api29Helper.configureWindow(window);
            }
            WindowInsetsController windowInsetsController = window.getInsetsController();
            if (windowInsetsController != null) {
                Api30Helper.configureInsets(windowInsetsController);
            }
        } else {
            window.setStatusBarColor(-15658735);
            // The navigation bar colour depends on API 26, the same level that gates the system UI
            // flag below.
            window.setNavigationBarColor(Build.VERSION.SDK_INT >= 26 ? -1 : -15658735);
            if (Build.VERSION.SDK_INT >= 26) {
                window.getDecorView().setSystemUiVisibility(16);
            }
        }
        // An empty signature fails on its own, so a missing value never reaches the comparison
        // with the decoded expected string.
        String signature = ServerApi.appSignature(this);
        if (signature.isEmpty() || !signature.equals(CommonUtils.decode(CommonUtils.table, 96792068))) {
            // The failure path builds a standalone screen and returns before showMainUi, so
            // rootLayout stays null for the activity's lifetime.
            LinearLayout linearLayout = UiHelpers.createVerticalLayout(this);
            linearLayout.setGravity(17);
            linearLayout.setBackgroundColor(-15658735);
            linearLayout.setPadding(UiHelpers.dp(34.0F), UiHelpers.dp(40.0F), UiHelpers.dp(34.0F), UiHelpers.dp(40.0F));
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.koju_logo);
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(UiHelpers.dp(120.0F), UiHelpers.dp(120.0F)));
            TextView textView = UiHelpers.createTextView(this, getString(R.string.tampered), 15.0f, -1, 1);
            textView.setGravity(17);
            textView.setPadding(0, UiHelpers.dp(24.0F), 0, UiHelpers.dp(24.0F));
            linearLayout.addView(textView);
            View createButton = UiHelpers.createButton(this, "Get the official app", 0, 0);
            createButton.setOnClickListener(new BackClick(this, 1));
            linearLayout.addView(createButton);
            setContentView(linearLayout);
            return;
        }
        showMainUi();
    }

    // The app's screens, built only once the signature check has passed.
    public final void showMainUi() {
        // Children are added in the order page host, status strip, tab bar, toast host, so later
        // ones draw above earlier ones and toasts overlay everything.
        this.rootLayout = new FrameLayout(this);
        this.rootLayout.setBackgroundColor(-521);
        this.pageHost = new FrameLayout(this);
        this.rootLayout.addView(this.pageHost, new FrameLayout.LayoutParams(-1, -1));
        this.statusBarView = new View(this);
        this.statusBarView.setBackgroundColor(-15658735);
        // Starts at height 0; updateInsetLayout resizes it to statusBarHeight once insets are
        // known.
        this.rootLayout.addView(this.statusBarView, new FrameLayout.LayoutParams(-1, 0, Gravity.TOP));
        this.tabBar = UiHelpers.createHorizontalLayout(this);
        this.tabBar.setBackground(UiHelpers.createRoundedDrawable(-1, 0.0f));
        this.tabBar.setElevation(UiHelpers.dp(12.0F));
        this.tabBar.setGravity(Gravity.CENTER_VERTICAL);
        int[] tabIcons = {R.drawable.ic_home, R.drawable.ic_shop, R.drawable.ic_cart, R.drawable.ic_user, R.drawable.ic_settings};
        String[] tabLabels = {"Home", "Shop", "Cart", "Account", "More"};
        // The loop index i is the same tab index used by screens, tabButtons and Page.tabIndex().
        for (int i = 0; i < 5; i++) {
            LinearLayout tabButton = UiHelpers.createVerticalLayout(this);
            tabButton.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout pill = new FrameLayout(this);
            pill.setTag("pill");
            View icon = UiHelpers.createIcon(this, tabIcons[i], -6647394, 23.0f);
            icon.setTag("icon");
            pill.addView(icon, new FrameLayout.LayoutParams(UiHelpers.dp(23.0F), UiHelpers.dp(23.0F), Gravity.CENTER));
            // Only the cart tab gets the badge, pinned by gravity 8388661 (Gravity.TOP |
            // Gravity.END) to the pill's top-end corner.
            if (i == 2) {
                this.cartBadge = UiHelpers.createTextView(this, "0", 10.5f, -1, 2);
                this.cartBadge.setGravity(Gravity.CENTER);
                this.cartBadge.setBackground(UiHelpers.createRoundedDrawable(-2734779, 99.0f));
                this.cartBadge.setPadding(UiHelpers.dp(5.0F), 0, UiHelpers.dp(5.0F), 0);
                this.cartBadge.setMinWidth(UiHelpers.dp(18.0F));
                FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, UiHelpers.dp(18.0F), 8388661);
                badgeParams.setMargins(0, 0, UiHelpers.dp(6.0F), 0);
                pill.addView(this.cartBadge, badgeParams);
            }
            tabButton.addView(pill, new LinearLayout.LayoutParams(UiHelpers.dp(60.0F), UiHelpers.dp(32.0F)));
            TextView label = UiHelpers.createTextView(this, tabLabels[i], 11.5f, -6647394, 1);
            label.setTag("label");
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setPadding(0, UiHelpers.dp(3.0F), 0, 0);
            tabButton.addView(label);
            tabButton.setOnClickListener(new PhoneOrTabClickListener(this, i, 1));
            tabButton.setBackground(UiHelpers.createRippleDrawable(new ColorDrawable(0), 335544320, 18.0f));
            tabButton.setContentDescription(tabLabels[i]);
            this.tabButtons[i] = tabButton;
            // Width 0 with weight 1 splits the bar into five equal columns.
            this.tabBar.addView(tabButton, new LinearLayout.LayoutParams(0, -2, 1.0f));
        }
        // Runs after cartBadge exists, so the first count shows, or the badge hides when the cart
        // is empty.
        updateCartBadge();
        this.rootLayout.addView(this.tabBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        this.tabBar.addOnLayoutChangeListener(new TabBarLayoutListener(this));
        this.toastHost = new FrameLayout(this);
        this.toastHost.setClickable(false);
        this.rootLayout.addView(this.toastHost, new FrameLayout.LayoutParams(-1, -1));
        setContentView(this.rootLayout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.rootLayout.setOnApplyWindowInsetsListener(new InsetsListener(this));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.backCallback = new BackCallback(this);
            Api33Helper.registerBackCallback(getOnBackInvokedDispatcher(), backCallback);
        }
        // Home is selected before handleIntent, so a deep-linked page is pushed on top of Home and
        // goBack returns there.
        selectTab(0);
        handleIntent(getIntent());
        // Three requests start without waiting: boot (sending build 51), catalog, and areas via
        // postToAreas with no follow-up runnable.
        ApiClient.postAsync("boot", ApiClient.jsonOf("build", 51), new ResponseHandler(this, 2));
        ApiClient.postAsync("catalog", null, new CallbackTask(4, this, null));
        postToAreas(null);
        // A token that did not reach the shop goes out now; a sent one is skipped by handleToken.
        if (AppState.isLoggedIn()) {
            PushRegistrar.register();
        }
    }

    @Override
    public final void onResume() {
        // The rootLayout check skips all of this on the signature-failure screen.
        super.onResume();
        if (rootLayout != null) {
            Page currentScreen = currentScreen();
            if (currentScreen != null) {
                // Gives the visible page a chance to refresh each time the activity returns to the
                // foreground.
                currentScreen.onShown();
            }
            String pendingOrder = AppState.getPref("pay_pending");
            // The instanceof check keeps a status page from being stacked again on every resume
            // while pay_pending stays set; for example, pending order "A1" pushes
            // PaymentStatusPage("A1", null) once.
            if (!pendingOrder.isEmpty() && !(currentScreen() instanceof PaymentStatusPage)) {
                pushScreen(new PaymentStatusPage(pendingOrder, null));
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (KojuApp.mainActivity == this) {
            KojuApp.mainActivity = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null) {
            // The null check covers runs where showMainUi never created the callback.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it and not the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // Deep links are ignored while the main UI does not exist.
        if (intent == null || rootLayout == null) {
            return;
        }
        String open = intent.getStringExtra("open");
        Uri data = intent.getData();
        // URI data is handled first: checkout paths push a status page at once, while other paths
        // only set open or switch tab.
        if (data != null) {
            String path = data.getPath() == null ? "" : data.getPath();
            String order = data.getQueryParameter("orderId");
            // The order id comes from "orderId", then "order", then the stored pay_pending value;
            // for example, /checkout-success?order=42 pushes PaymentStatusPage("42", true).
            String orderNumber = order == null ? data.getQueryParameter("order") : order;
            if (path.startsWith("/checkout-success")) {
                pushScreen(new PaymentStatusPage(orderNumber == null ? AppState.getPref("pay_pending") : orderNumber, true));
            } else if (path.startsWith("/checkout-cancelled")) {
                pushScreen(new PaymentStatusPage(orderNumber == null ? AppState.getPref("pay_pending") : orderNumber, false));
            } else if (path.contains("orders") || path.contains("payments")) {
                open = "orders";
            } else if (path.contains("notifications")) {
                open = "notifications";
            } else if (path.contains("product")) {
                selectTab(1);
            }
            // Clearing the data and removing the "open" extra consume the intent, so handling the
            // same Intent again does nothing.
            intent.setData(null);
        }
        if (open != null) {
            intent.removeExtra("open");
            // Both orders and notifications land on tab 3; the page is pushed only when logged in,
            // otherwise the user stays on that tab root.
            if ("orders".equals(open)) {
                selectTab(3);
                if (AppState.isLoggedIn()) {
                    pushScreen(new OrdersCard());
                    return;
                }
                return;
            }
            if ("notifications".equals(open)) {
                selectTab(3);
                if (AppState.isLoggedIn()) {
                    pushScreen(new InfoPage(1));
                }
            }
        }
    }

    /**
     * Static, so callers outside the activity can request areas; runnable may be null, as in
     * showMainUi.
     */
    public static void postToAreas(Runnable runnable) {
        ApiClient.postAsync("areas", null, new TaskDispatcher(7, runnable));
    }

    @Override
    public final void onBackPressed() {
        // Before the main UI exists the system back behaviour applies; afterwards in-app
        // navigation handles it.
        if (this.rootLayout == null) {
            super.onBackPressed();
        } else {
            goBack();
        }
    }

    public final void goBack() {
        hideKeyboard();
        Page currentScreen = currentScreen();
        // A pushed page is popped and the one below is reshown with direction -1; the earlier
        // currentScreen value matters only in the single-entry branch.
        if (this.screenStack.size() > 1) {
            this.screenStack.remove(this.screenStack.size() - 1);
            showScreen(currentScreen(), -1);
            return;
        }
        // At a non-Home tab root, back goes to Home; at Home or with an empty stack the task is
        // moved to the background instead of finishing the activity.
        if (currentScreen != null && currentScreen.tabIndex() != 0) {
            selectTab(0);
        } else {
            moveTaskToBack(true);
        }
    }

    public final Page currentScreen() {
        if (this.screenStack.isEmpty()) {
            return null;
        }
        return this.screenStack.get(this.screenStack.size() - 1);
    }

    /**
     * Focus is cleared as well, so the edited field does not keep focus after the keyboard closes.
     */
    public final void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            focused.clearFocus();
        }
    }

    public final void updateInsetLayout() {
        if (this.rootLayout == null) {
            return;
        }
        FrameLayout.LayoutParams status = (FrameLayout.LayoutParams) this.statusBarView.getLayoutParams();
        status.height = this.statusBarHeight;
        this.statusBarView.setLayoutParams(status);
        Page screen = currentScreen();
        // A bottom inset counts as a keyboard only above 80dp, so small insets do not hide the
        // tabs.
        boolean keyboardOpen = this.keyboardHeight > UiHelpers.dp(80.0F);
        boolean showTabs = screen != null && screen.showsTabBar();
        boolean tabsVisible;
        if (showTabs && !keyboardOpen) {
            tabsVisible = true;
        } else {
            tabsVisible = false;
        }
        this.tabBar.setVisibility(tabsVisible ? View.VISIBLE : View.GONE);
        // Bottom padding always adds navBarHeight, so the buttons sit above the navigation bar.
        this.tabBar.setPadding(0, UiHelpers.dp(8.0F), 0, UiHelpers.dp(8.0F) + this.navBarHeight);
        FrameLayout.LayoutParams hostParams = (FrameLayout.LayoutParams) this.pageHost.getLayoutParams();
        hostParams.topMargin = this.statusBarHeight;
        // Before the tab bar's first layout getHeight() is 0, so 66dp plus navBarHeight is used as
        // an estimate.
        int tabSpace = this.tabBar.getHeight() > 0 ? this.tabBar.getHeight() : UiHelpers.dp(66.0F) + this.navBarHeight;
        if (tabsVisible) {
            hostParams.bottomMargin = tabSpace;
        } else {
            // With tabs hidden the page clears whichever is taller; for example, navBar 48px and
            // keyboard 700px give a 700px bottom margin.
            hostParams.bottomMargin = Math.max(this.navBarHeight, this.keyboardHeight);
        }
        this.pageHost.setLayoutParams(hostParams);
    }

    public final void openWhatsApp(String prefilledText) {
        // An empty prefilledText omits the query, and Uri.encode escapes the text for the URL.
        String url = "https://wa.me/" + AppState.getWhatsapp() + (prefilledText.isEmpty() ? "" : "?text=" + Uri.encode(prefilledText));
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showSnackbar("WhatsApp us on +" + AppState.getWhatsapp(), false);
        }
    }

    public final void dialPhone(String number) {
        try {
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            showSnackbar("Call us on " + number, false);
        }
    }

    /**
     * index must be 0–4, the size of screens. Tab 1 gets a ShopScreen with sorting, category and
     * search reset, and the others get a ShopPage with a per-tab code.
     */
    public final void selectTab(int index) {
        if (this.rootLayout == null) {
            return;
        }
        if (this.screens[index] == null) {
            if (index == 1) {
                ShopScreen shopScreen = new ShopScreen();
                shopScreen.sortMode = 0;
                shopScreen.selectedCategory = null;
                shopScreen.searchText = "";
                this.screens[index] = shopScreen;
            } else if (index == 2) {
                this.screens[index] = new ShopPage(1);
            } else if (index == 3) {
                this.screens[index] = new ShopPage(0);
            } else if (index == 4) {
                this.screens[index] = new ShopPage(6);
            } else {
                this.screens[index] = new ShopPage(4);
            }
        }
        Page target = this.screens[index];
        // Re-selecting the tab already shown at the root keeps the stack and only scrolls its
        // first ScrollView to the top.
        if (this.screenStack.size() == 1 && this.screenStack.get(0) == target) {
            View root = target.view;
            if (root != null) {
                ScrollView scrollView = findScrollView(root);
                if (scrollView != null) {
                    scrollView.smoothScrollTo(0, 0);
                    return;
                }
                return;
            }
            return;
        }
        // Switching tab drops the whole stack, so pages pushed on the previous tab are discarded
        // without being disposed here.
        this.screenStack.clear();
        this.screenStack.add(target);
        showScreen(target, 0);
    }

    public final void pushScreen(Page screen) {
        this.screenStack.add(screen);
        showScreen(screen, 1);
    }

    /**
     * With an empty stack this simply adds the page.
     */
    public final void replaceScreen(Page screen) {
        if (!this.screenStack.isEmpty()) {
            this.screenStack.remove(this.screenStack.size() - 1);
        }
        this.screenStack.add(screen);
        showScreen(screen, 1);
    }

    /**
     * Keeps only the bottom entry; the stack must not be empty, since showScreen dereferences the
     * page it gets.
     */
    public final void clearBackStack() {
        while (this.screenStack.size() > 1) {
            this.screenStack.remove(this.screenStack.size() - 1);
        }
        showScreen(currentScreen(), -1);
    }

    public final void showScreen(Page screen, int direction) {
        hideKeyboard();
        // The activity is set before createView, so view creation can use it; the view is built
        // once and reused.
        screen.activity = this;
        if (screen.view == null) {
            screen.view = screen.createView();
        }
        this.pageHost.removeAllViews();
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException.
        ViewGroup parent = (ViewGroup) screen.view.getParent();
        if (parent != null) {
            parent.removeView(screen.view);
        }
        this.pageHost.addView(screen.view, new FrameLayout.LayoutParams(-1, -1));
        // Positive direction slides in from 36dp right, negative from 24dp left, both over 220ms;
        // zero is a 160ms fade.
        if (direction != 0) {
            screen.view.setAlpha(0.0f);
            screen.view.setTranslationX(UiHelpers.dp(direction > 0 ? 36.0F : -24.0F));
            screen.view.animate().alpha(1.0f).translationX(0.0f).setDuration(220L).start();
        } else {
            screen.view.setAlpha(0.0f);
            screen.view.animate().alpha(1.0f).setDuration(160L).start();
        }
        int selectedIndex = screen.tabIndex();
        // Pages with a negative tabIndex leave the tab highlight as it was.
        if (selectedIndex >= 0) {
            int[] items = {R.drawable.ic_home, R.drawable.ic_shop, R.drawable.ic_cart, R.drawable.ic_user, R.drawable.ic_settings};
            int[] fills = {R.drawable.ic_home_fill, R.drawable.ic_shop_fill, R.drawable.ic_cart_fill, R.drawable.ic_user_fill, R.drawable.ic_settings_fill};
            for (int i = 0; i < 5; i++) {
                boolean selected = i == selectedIndex;
                View pill = this.tabButtons[i].findViewWithTag("pill");
                ImageView icon = (ImageView) this.tabButtons[i].findViewWithTag("icon");
                TextView label = (TextView) this.tabButtons[i].findViewWithTag("label");
                pill.setBackground(selected ? UiHelpers.createRoundedDrawable(-736208, 99.0f) : null);
                if (selected) {
                    icon.setImageResource(fills[i]);
                } else {
                    icon.setImageResource(items[i]);
                }
                icon.setImageTintList(ColorStateList.valueOf(selected ? -15658735 : -6647394));
                label.setTextColor(selected ? -15000801 : -6647394);
                label.setTypeface(UiHelpers.getTypeface(selected ? 2 : 1));
            }
        }
        // Runs after attaching, so tab visibility follows the new page's showsTabBar; onShown
        // comes last, with the view in place.
        updateInsetLayout();
        screen.onShown();
    }

    public final void updateCartBadge() {
        if (this.cartBadge == null) {
            return;
        }
        int count = CartStore.cartItems.size();
        // Counts above 99 show "99+" (for example, 150 items), and an empty cart hides the badge.
        this.cartBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        this.cartBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public final void showSnackbar(String message, boolean success) {
        int bottomSpace;
        if (this.toastHost == null || message == null || message.isEmpty()) {
            return;
        }
        // Only one toast exists at a time; a new message replaces any earlier one.
        this.toastHost.removeAllViews();
        LinearLayout toast = UiHelpers.createHorizontalLayout(this);
        toast.setBackground(UiHelpers.createRoundedDrawable(-233303015, 18.0f));
        toast.setPadding(UiHelpers.dp(16.0F), UiHelpers.dp(13.0F), UiHelpers.dp(18.0F), UiHelpers.dp(13.0F));
        toast.setElevation(UiHelpers.dp(10.0F));
        View icon = UiHelpers.createIcon(this, success ? R.drawable.ic_check_circle : R.drawable.ic_info, success ? -736208 : -19288, 20.0f);
        toast.addView(icon);
        toast.addView(UiHelpers.createSpacer(this, 10));
        TextView text = UiHelpers.createTextView(this, message, 14.0f, -1, 1);
        toast.addView(text, UiHelpers.weightedLayoutParams());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        if (this.tabBar.getVisibility() == View.VISIBLE) {
            bottomSpace = this.tabBar.getHeight();
        } else {
            bottomSpace = this.navBarHeight;
        }
        // The larger of the measured space and an estimate is used, so a tab bar that reports
        // height 0 before layout still gives 66dp plus navBarHeight.
        int toastBottom = Math.max(bottomSpace, this.tabBar.getVisibility() == View.VISIBLE ? UiHelpers.dp(66.0F) + this.navBarHeight : this.keyboardHeight);
        frameParams.setMargins(UiHelpers.dp(16.0F), 0, UiHelpers.dp(16.0F), UiHelpers.dp(14.0F) + toastBottom);
        this.toastHost.addView(toast, frameParams);
        toast.setAlpha(0.0f);
        toast.setTranslationY(UiHelpers.dp(16.0F));
        toast.animate().alpha(1.0f).translationY(0.0f).setDuration(200L).start();
        // Messages longer than 70 characters stay 4200ms, others 2800ms.
        toast.postDelayed(new ToastDismisser(this, toast, 0), message.length() > 70 ? 4200L : 2800L);
    }

    public final void shareText(String message) {
        try {
            Intent send = new Intent("android.intent.action.SEND");
            send.setType("text/plain");
            send.putExtra("android.intent.extra.TEXT", message);
            startActivity(Intent.createChooser(send, "Share Sample Store"));
        } catch (Exception e) {
        }
    }

    public final void openWebPage(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            Bundle extras = new Bundle();
            // The session extra key is present, even with a null binder, for browsers that support
            // Custom Tabs; the colour and share-state extras go with it.
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", -15658735);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showSnackbar("Please install a web browser to continue.", false);
        }
    }

    public final void showConfirmDialog(String title, String message, String confirmButton, String cancelButton, Runnable callback) {
        LinearLayout dialogLayout = UiHelpers.createVerticalLayout(this);
        dialogLayout.setPadding(UiHelpers.dp(22.0F), UiHelpers.dp(8.0F), UiHelpers.dp(22.0F), UiHelpers.dp(12.0F));
        dialogLayout.addView(UiHelpers.createTextView(this, title, 19.0f, -15000801, 2));
        TextView dialogText = UiHelpers.createBodyText(this, message);
        dialogText.setPadding(0, UiHelpers.dp(8.0F), 0, UiHelpers.dp(20.0F));
        dialogLayout.addView(dialogText);
        View confirmButtonView = UiHelpers.createButton(this, confirmButton, 0, 0);
        dialogLayout.addView(confirmButtonView);
        View cancelButtonView = UiHelpers.createButton(this, cancelButton, 2, 0);
        dialogLayout.addView(cancelButtonView, UiHelpers.createLayoutParams(-1, -2, 0, 10, 0, 0));
        Dialog dialog = showBottomSheet(dialogLayout);
        // Listeners are attached after showBottomSheet because they need the Dialog it returns.
        confirmButtonView.setOnClickListener(new ActionClickListener(5, dialog, callback));
        cancelButtonView.setOnClickListener(new DismissClickListener(dialog, 1));
    }

    public final Dialog showBottomSheet(LinearLayout content) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = UiHelpers.createVerticalLayout(this);
        sheet.setBackground(UiHelpers.createRoundedDrawable(-1, 26f));
        // Bottom padding includes navBarHeight, so the sheet's content clears the navigation bar.
        sheet.setPadding(0, UiHelpers.dp(10.0F), 0, this.navBarHeight + UiHelpers.dp(10.0F));
        View handle = new View(this);
        handle.setBackground(UiHelpers.createRoundedDrawable(-1910561, 99f));
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(UiHelpers.dp(42.0F), UiHelpers.dp(5.0F));
        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
        handleParams.bottomMargin = UiHelpers.dp(8.0F);
        sheet.addView(handle, handleParams);
        sheet.addView(content, new LinearLayout.LayoutParams(-1, -2));
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = android.R.style.Animation_InputMethod;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
        if (window != null) {
            // The full-width size is applied after show(), since the dialog window sets its own
            // size when shown.
            window.setLayout(-1, -2);
        }
        return dialog;
    }

    public final void loadAccount() {
        // Does nothing when logged out, so no "me" request is sent without a session.
        if (!AppState.isLoggedIn()) {
            return;
        }
        ApiClient.postAsync("me", null, new ResponseHandler(this, 1));
    }

    public static JSONArray optJsonArray(String field, JSONObject object) {
        // Never returns null: a null object or a missing or non-array field gives a new empty
        // array.
        JSONArray array = object == null ? null : object.optJSONArray(field);
        return array == null ? new JSONArray() : array;
    }

    /**
     * Depth-first search that returns the view itself or the first ScrollView among its
     * descendants, or null if there is none.
     */
    public static ScrollView findScrollView(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ScrollView childScrollView = findScrollView(group.getChildAt(i));
                if (childScrollView != null) {
                    return childScrollView;
                }
            }
            return null;
        }
        return null;
    }

    public final void disposeScreens() {
        for (Page screen : this.screens) {
            if (screen != null) {
                screen.dispose();
            }
        }
        // Screens also cached as tabs were already disposed above. A copy is walked, since a
        // dispose hook may go back.
        for (Page stacked : new ArrayList<>(this.screenStack)) {
            boolean cached = false;
            Page[] tabScreens = this.screens;
            int count = tabScreens.length;
            int index = 0;
            while (true) {
                if (index >= count) {
                    break;
                } else if (tabScreens[index] != stacked) {
                    index++;
                } else {
                    cached = true;
                    break;
                }
            }
            if (!cached) {
                stacked.dispose();
            }
        }
    }
}
