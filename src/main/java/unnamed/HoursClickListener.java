package unnamed;

import android.view.View;

/**
 * The opening-hours row on the contact page: it only shows the hours, so a tap does nothing.
 */
public final class HoursClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
