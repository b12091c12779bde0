/*
 * A dialog button handler that starts the stored intent for a result, using the stored host.
 * onClick runs launchIntent, catches ActivityNotFoundException, and dismisses the dialog in a
 * finally block. The dialog therefore closes whether the launch ran, was skipped because the
 * intent was null, or failed.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class StarterClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final Intent intent;
	public final Object host;

	public StarterClickListener(Intent intent, Object obj, int kind) {
		this.kind = kind;
		this.intent = intent;
		this.host = obj;
	}

	public final void launchIntent() {
		int kind = this.kind;
		Object host = this.host;
		Intent intent = this.intent;
		// Kind 0 casts the host to GoogleApiActivity and every other kind casts it to Activity. A null
		// intent starts nothing, and request code 2 is used either way.
		switch (kind) {
			case 0:
				GoogleApiActivity apiActivity = (GoogleApiActivity) host;
				if (intent != null) {
					apiActivity.startActivityForResult(intent, 2);
					return;
				}
				return;
			default:
				Activity activity = (Activity) host;
				if (intent != null) {
					activity.startActivityForResult(intent, 2);
					return;
				}
				return;
		}
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		try {
			launchIntent();
		} catch (ActivityNotFoundException e) {
			Build.FINGERPRINT.contains("generic");
		} finally {
			// Being in finally, the dismiss also runs when some other runtime exception escapes
			// launchIntent, before that exception propagates.
			dialogInterface.dismiss();
		}
	}
}
