/*
 * Applies MainActivity's start-up replies to AppState and ignores any reply whose ok is not true.
 * Kind 2 caches the site settings in memory and in preferences. Any other kind stores the user,
 * the unread count and the reward. Both paths then run the pending listeners.
 */
package unnamed;

import online.prinovo.app.KojuApp;
import online.prinovo.app.MainActivity;

import org.json.JSONObject;

/** MainActivity's start-up replies: kind 2 "boot" (site settings), kind 1 "me" (user, unread count, reward). */
public final class ResponseHandler implements ApiCallback {
    public final MainActivity activity;
    public final int kind;

    public ResponseHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleResponse(JSONObject reply) {
        if (!reply.optBoolean("ok")) {
            return;
        }
        if (this.kind == 2) {
            JSONObject site = reply.optJSONObject("site");
            // If the reply has no site, the earlier config stays and the listeners are skipped.
            if (site == null) {
                return;
            }
            AppState.config = site;
            AppState.setPref("site", site.toString());
        } else {
            AppState.saveUser(reply.optJSONObject("user"));
            AppState.unreadCount = reply.optInt("unread");
            // A missing percent gives 0 rather than NaN.
            AppState.rewardPercent = reply.optDouble("percent", 0);
            AppState.rewardTitle = reply.optString("title");
        }
        KojuApp.runPendingListeners();
    }
}
