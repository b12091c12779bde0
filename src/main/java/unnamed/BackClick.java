package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import online.prinovo.app.MainActivity;

/** Kind 0 goes back; kind 1 opens the official app's store page. */
public final class BackClick implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public BackClick(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.goBack();
            return;
        }
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }
}
