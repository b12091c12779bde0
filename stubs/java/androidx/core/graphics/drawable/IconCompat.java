package androidx.core.graphics.drawable;

import android.graphics.drawable.Icon;

/** Stand-in for AndroidX's IconCompat (androidx.core.graphics.drawable) with createWithResource(int), getResId(), getType(). */
public final class IconCompat {
    public final int type;
    public final int resId;

    public IconCompat(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    /** An icon from a resource. */
    public static IconCompat createWithResource(int resId) {
        return new IconCompat(Icon.TYPE_RESOURCE, resId);
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
