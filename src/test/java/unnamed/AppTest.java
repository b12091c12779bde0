package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreStandIn;
import online.prinovo.app.MainActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import shopserver.ShopServer;

/** Jobs run the way the app joins them: the stand-in on loopback, MainActivity past its notice. */
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startShop() {
        ShopServer.start(8765);
        ShopServer.reset();
        AndroidKeyStoreStandIn.install();
    }

    /** Launches MainActivity, which shows the signature notice, then goes on behind the check. */
    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showMainUi();
        settle();
        return activity;
    }

    /** Runs the main looper until the API client's background calls and their replies are done. */
    protected static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ApiClient.executor;
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle();
    }

    /** Every shown text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    protected String screen() {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    /** The clickable view that holds the given text, clicked; fails when there is none. */
    protected void tap(String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    /** As tap, within another window's views (a dialog or sheet). */
    protected static void tapIn(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in:\n" + String.join("\n", texts(root)));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    /** An account signed up at the stand-in, as from another phone, and confirmed with the mailed code: the "verify" reply. */
    protected static JSONObject verifiedAccount(Object... signup) {
        String tokenid = ApiClient.callApi("signup", ApiClient.jsonOf(signup)).optString("verify");
        List<JSONObject> outbox = ShopServer.outbox();
        return ApiClient.callApi("verify", ApiClient.jsonOf("tokenid", tokenid, "code", outbox.get(outbox.size() - 1).optString("code")));
    }

    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
