/*
 * Pairs an Intent with its own TaskSource, created fresh for each holder.
 */
package unnamed;

import android.content.Intent;

public final class IntentHolder {
    public final TaskSource callback = new TaskSource();
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
