package unnamed;

import android.app.Notification;

/**
 * setSemanticAction exists only from API 28, so callers must guard for older devices.
 */
public abstract class NotificationActionHelper {
  // Helper for applying the unspecified semantic action on notification actions.

  public static void applyUnspecifiedSemanticAction(Notification.Action.Builder builder) {
    // Sets the semantic action to 0 (SEMANTIC_ACTION_NONE).
    builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
  }
}
