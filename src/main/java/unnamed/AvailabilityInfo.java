package unnamed;

public abstract class AvailabilityInfo {
    /** The least Google Play services version the client asks for. */
    public static final int versionCode = 0;
}
