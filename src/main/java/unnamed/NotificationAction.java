/*
 * Builds a notification action from a title and a pending intent, with a fixed drawable resource
 * icon and an empty extras bundle, and with showing the user interface and generated replies both
 * turned on.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import online.prinovo.app.R;

public final class NotificationAction
{
    public boolean showsUserInterface;
    public IconCompat icon;
    public int iconResId;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public final boolean allowGeneratedReplies;

    public NotificationAction(String title, PendingIntent intent){
        IconCompat iconCompat = IconCompat.createWithResource(R.drawable.common_full_open_on_phone);

        // The extras field is final, but the Bundle it holds starts empty and stays mutable.
        Bundle extras = new Bundle();
        this.showsUserInterface = true;
        this.icon = iconCompat;
        // type 2 is a resource icon
        if(iconCompat != null && iconCompat.getType() == Icon.TYPE_RESOURCE){
            // iconResId keeps its default of 0 when the icon is null or is not a resource icon.
            this.iconResId = iconCompat.getResId();
        }
        this.title = TextFormatter.limitLength(title);
        this.actionIntent = intent;
        this.extras = extras;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
    }
}
