/*
 * Runs one contact action, chosen by kind, through the page's activity. The e-mail and map actions
 * open an implicit intent. When no installed app handles it, the ActivityNotFoundException is
 * caught and a snackbar shows the address as text instead. Kinds 0 and 2, and any number outside 1
 * to 5, fall through to the WhatsApp action.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import online.prinovo.app.MainActivity;

/**
 * Contact page actions: 0 and 2 WhatsApp, 1 call, 3 e-mail, 4 website, 5 the address on a map.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final ShopPage page;
    public final int kind;

    public ContactClickListener(ShopPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.page.activity;
        switch (this.kind) {
            case 1:
                activity.dialPhone(AppState.getPhoneTel(0));
                return;
            case 3:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppState.getEmail())));
                } catch (ActivityNotFoundException e) {
                    activity.showSnackbar("Email us at " + AppState.getEmail(), false);
                }
                return;
            case 4:
                activity.openWebPage("https://savora.example/");
                return;
            case 5:
                try {
                    // The address is URI-encoded into the geo query so that spaces and commas
                    // survive in the URI.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(AppState.getAddress()))));
                } catch (ActivityNotFoundException e) {
                    activity.showSnackbar("Find us at " + AppState.getAddress(), false);
                }
                return;
            default:
                activity.openWhatsApp("");
        }
    }
}
