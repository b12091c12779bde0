package unnamed;

import android.view.Window;

/** Window calls of API 29. */
public final class Api29Helper {
    // Keeps the transparent bars free of the system's contrast scrim.
    public static void configureWindow(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
