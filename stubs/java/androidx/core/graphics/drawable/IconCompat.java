package androidx.core.graphics.drawable;

/** Stand-in for AndroidX's IconCompat (androidx.core.graphics.drawable) with its minified b(int), c(), d(). */
public final class IconCompat {
    public final int type;
    public final int resId;

    public IconCompat(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    /** An icon from a resource (type 2). */
    public static IconCompat b(int resId) {
        return new IconCompat(2, resId);
    }

    public int c() {
        return resId;
    }

    public int d() {
        return type;
    }
}
