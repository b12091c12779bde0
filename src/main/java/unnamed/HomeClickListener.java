/*
 * Turns a tap on a home tab shortcut into navigation on the page's MainActivity: most kinds push a
 * new screen, two hand off to the dialer or WhatsApp, and the rest switch to the shop tab and
 * adjust it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import online.prinovo.app.MainActivity;

/**
 * Home tab shortcuts: 0 all products, 1 delivery, 2 call, 3 WhatsApp, 4 banner, 5 see all, 6 shop,
 * 7 quote, 8 services, 9 orders, 10 bell, 11 search, 12 book us, 13 events.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final ShopPage page;
    public final int kind;

    public HomeClickListener(ShopPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.page.activity;
        switch (this.kind) {
            case 1:
                activity.pushScreen(new ShopPage(3));
                return;
            case 2:
                // Dials the phone number AppState holds at index 0.
                activity.dialPhone(AppState.getPhoneTel(0));
                return;
            case 3:
                activity.openWhatsApp("");
                return;
            case 7:
                activity.pushScreen(new QuoteFormView(null));
                return;
            case 8:
                activity.pushScreen(new ShopPage(5));
                return;
            case 9:
                activity.pushScreen(new OrdersCard());
                return;
            case 10:
                // A signed-in user gets info page 1; anyone else gets the account screen with no
                // follow-up Runnable.
                activity.pushScreen(AppState.isLoggedIn() ? new InfoPage(1) : new AccountScreen((Runnable) null));
                return;
            case 12:
                this.page.openEventBooking();
                return;
            case 13:
                activity.pushScreen(new EventsSection());
                return;
            default: {
                // 0, 4, 5, 6 and 11 open the shop tab; "All products" and "See all" show every
                // category ("See all" popular first), the search bar focuses the shop's search field.
                activity.selectTab(1);
                // The cast relies on screen slot 1 being the ShopScreen, the same index as the tab
                // selected just above.
                ShopScreen shop = (ShopScreen) activity.screens[1];
                if (this.kind == 5) {
                    // Only "See all" resets the sort to mode 0, before the refresh below; "All
                    // products" keeps the current sort.
                    shop.sortMode = 0;
                }
                // Kinds 0 and 5 clear the category and refresh. Kind 11 focuses search only when
                // the shop has already built its search field. Kinds 4 and 6 do nothing beyond
                // switching tabs.
                if (this.kind == 0 || this.kind == 5) {
                    shop.selectedCategory = null;
                    shop.refresh();
                } else if (this.kind == 11 && shop.searchField != null) {
                    // Focus is requested first so that showSoftInput targets a focused view; flag
                    // 0 passes no extra options.
                    shop.searchField.requestFocus();
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(shop.searchField, 0);
                }
            }
        }
    }
}
