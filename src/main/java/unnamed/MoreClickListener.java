/*
 * Turns a row index of the More tab into an action on the hosting MainActivity. Most rows push a
 * new screen or switch tab, one reloads the catalog, one clears cached pictures, and the last rows
 * open or share the app's store page. Kind 1 hands off to AccountClickListener instead of signing
 * out here.
 */
package unnamed;

import android.view.View;

import java.io.File;

import online.prinovo.app.MainActivity;

/**
 * Rows of the More tab: 0 account, 1 sign out, 2 sign in, 3 services, 4 quote, 5 areas, 6 events,
 * 7 notifications, 8 refresh catalog, 9 clear pictures, 10 review, 11 FAQ, 12 contact, 13 website,
 * 14 terms, 15 privacy, 16 delete account, 17 about, 18 share, 19 latest app.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final ShopPage page;
    public final int kind;

    public MoreClickListener(ShopPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.page.activity;
        // The store link is built from this app's own package name on every click; only kinds 18
        // and the default use it.
        String storePage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        switch (this.kind) {
            case 0:
                activity.selectTab(3);
                return;
            case 1:
                // Sign-out reuses AccountClickListener kind 11 with the same view, so its
                // confirmation and session handling apply unchanged.
                new AccountClickListener(this.page, 11).onClick(view);
                return;
            case 2:
                // The (Runnable) cast picks the constructor overload taking a follow-up action;
                // null means nothing runs after sign-in. Case 16 passes 0, which selects a
                // different overload.
                activity.pushScreen(new AccountScreen((Runnable) null));
                return;
            case 3:
                activity.pushScreen(new ShopPage(5));
                return;
            case 4:
                activity.pushScreen(new QuoteFormView(null));
                return;
            case 5:
                activity.pushScreen(new ShopPage(3));
                return;
            case 6:
                activity.pushScreen(new EventsSection());
                return;
            case 7:
                // Signed-out users get the sign-in screen rather than the notifications page.
                activity.pushScreen(AppState.isLoggedIn() ? new InfoPage(1) : new AccountScreen((Runnable) null));
                return;
            case 8:
                activity.showSnackbar("Refreshing prices and products...", true);
                // The snackbar appears first; the reply to "catalog", sent with no body, is
                // handled by CallbackTask kind 4.
                ApiClient.postAsync("catalog", null, new CallbackTask(4, activity, null));
                return;
            case 9: {
                ImageLoader.bitmapCache.evictAll();
                // listFiles returns null when the folder is missing or unreadable, and the loop
                // guard covers that case. Failed deletes are ignored, and nested folders are not
                // walked.
                File[] files = new File(activity.getCacheDir(), "pics").listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    files[i].delete();
                }
                activity.showSnackbar("Saved pictures cleared.", true);
                return;
            }
            case 10:
                activity.pushScreen(new ReviewFormScreen());
                return;
            case 11:
                activity.pushScreen(new InfoPage(0));
                return;
            case 12:
                activity.pushScreen(new ShopPage(2));
                return;
            case 13:
                activity.openWebPage("https://savora.example/");
                return;
            case 14:
                activity.pushScreen(new LegalDocPage("terms"));
                return;
            case 15:
                activity.pushScreen(new LegalDocPage("privacy"));
                return;
            case 16:
                activity.pushScreen(new AccountScreen(0));
                return;
            case 17:
                activity.pushScreen(new AboutFragment());
                return;
            case 18:
                activity.shareText("Order seasonings and spices from Savora Foods: " + storePage);
                return;
            // Covers kind 19 and any unlisted kind.
            default:
                activity.openWebPage(storePage);
        }
    }
}
