/*
 * A single-method callback that is handed an Intent to act on.
 */
package unnamed;

import android.content.Intent;

public interface IntentReceiver {
    void dispatch(Intent intent);
}
