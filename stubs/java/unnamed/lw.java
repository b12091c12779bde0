package unnamed;

import android.app.Activity;

/** Stand-in for the minified AndroidX activity host lw (androidx.fragment.app.FragmentActivity): startActivityForResult. */
public class lw extends Activity {
}
