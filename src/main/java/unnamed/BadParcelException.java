/*
 * Runtime exception for malformed parcel data; the Parcel constructor appends the parcel's read
 * position and size to the message.
 */
package unnamed;

import android.os.Parcel;

public class BadParcelException extends RuntimeException {
    public BadParcelException(String message, Parcel parcel) {
        super(describe(message, parcel));
    }

    public BadParcelException() {
    }

    public BadParcelException(String message) {
        super(message);
    }

    public BadParcelException(String message, Throwable cause) {
        super(message, cause);
    }

    private static String describe(String message, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        // Capacity counts 13 characters for " Parcel: pos=" and 6 for " size="; message "bad" at
        // pos 4 of size 10 gives "bad Parcel: pos=4 size=10".
        return new StringBuilder(message.length() + 13 + String.valueOf(dataPosition).length() + 6 + String.valueOf(dataSize).length()).append(message).append(" Parcel: pos=").append(dataPosition).append(" size=").append(dataSize).toString();
    }
}
