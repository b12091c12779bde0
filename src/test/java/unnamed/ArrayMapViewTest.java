/*
 * Checks that ArrayMapView behaves as a Map for string keys: put returns the value it replaced,
 * get returns null for an absent key, and a null key is stored like other keys. Iterating entrySet
 * and copying into a HashMap both give the same contents as a reference HashMap. Entries can be
 * removed both with remove and through the entry iterator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArrayMapViewTest {
    @Test
    public void holdsPushDataLikeAMap() {
        ArrayMapView view = new ArrayMapView();
        HashMap<String, String> expected = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            view.put("key" + i, "value" + i);
            expected.put("key" + i, "value" + i);
        }
        // The first put of the null key replaces nothing, so null comes back; the second put
        // returns the "x" it overwrote.
        assertNull(view.put(null, "x"));
        assertEquals("x", view.put(null, "y"));
        assertEquals("value3", view.get("key3"));
        assertNull(view.get("missing"));

        HashMap<Object, Object> seen = new HashMap<>();
        for (Object entry : view.entrySet()) {
            seen.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
        expected.put(null, "y");
        assertEquals(expected, seen);
        assertEquals(expected, new HashMap<>(view));

        assertEquals("value5", view.remove("key5"));
        assertNull(view.remove("key5"));
        // Removing through the iterator checks that its remove reaches the map: 10 keys plus null
        // make 11, less key5 and null leaves 9.
        for (Iterator it = view.entrySet().iterator(); it.hasNext();) {
            if (((Map.Entry) it.next()).getKey() == null) {
                it.remove();
            }
        }
        assertEquals(9, view.size());
        assertNull(view.get(null));
        assertEquals("value9", view.get("key9"));
        // A capacity of 0 still accepts a put.
        ArrayMapView sized = new ArrayMapView(0);
        sized.put("a", "b");
        assertEquals("b", sized.get("a"));
    }
}
