/*
 * Wraps the given SharedPreferences in one public final field and keeps no other state.
 */
package unnamed;

import android.content.SharedPreferences;

public final class TokenStore {
    public final SharedPreferences preferences;

    public TokenStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
