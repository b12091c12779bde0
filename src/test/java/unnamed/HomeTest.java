/*
 * Exercises the home tab after launch. It checks the text shown from the server's boot settings
 * and catalog, and adds a featured product to the cart with its add button, which updates the tab
 * badge. It also checks the bottom tab bar, where a label's drawn text must sit centred under its
 * icon pill.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    @Test
    public void homeShowsBootSettingsFeaturedProductsAndCartBadge() {
        launch();
        String home = screen();
        // Site settings from "boot" and a featured product that only the server's catalog has.
        assertTrue(home.contains("Free delivery discount on orders above 1000."));
        assertTrue(home.contains("12 Wilkinson Road, Freetown, Sierra Leone"));
        assertTrue(home.contains("Ginger Powder"));
        assertTrue(AppState.ready);
        assertEquals("0", activity.cartBadge.getText().toString());

        ArrayList<View> add = new ArrayList<>();
        // The add button is found by its content description rather than by visible text.
        activity.getWindow().getDecorView().findViewsWithText(add, "Add Ginger Powder to cart", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        settle();
        assertEquals(1, CartStore.cartItems.size());
        // The exact count is not checked, only that the badge shows and no longer reads 0.
        assertTrue(activity.cartBadge.getVisibility() == View.VISIBLE && !"0".equals(activity.cartBadge.getText().toString()));
    }

    @Test
    public void tabLabelsAreCentredUnderTheirIcons() {
        launch();
        for (LinearLayout tab : activity.tabButtons) {
            TextView label = tab.findViewWithTag("label");
            View pill = tab.findViewWithTag("pill");
            // Centre of the label's drawn first line in parent coordinates: the view's left edge,
            // its left padding, where the laid-out line starts and half the line's width.
            float textCentre = label.getLeft() + label.getTotalPaddingLeft() + label.getLayout().getLineLeft(0) + label.getLayout().getLineWidth(0) / 2;
            // Allows 2 pixels of difference from the pill's centre; the label text names a failing
            // tab.
            assertEquals(label.getText().toString(), pill.getLeft() + pill.getWidth() / 2f, textCentre, 2f);
        }
    }
}
