package unnamed;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a Date as RFC 3339 text in UTC. */
public final class DateValueEncoder implements ObjectEncoder {
    @Override
    public void encode(Object value, Object context) throws IOException {
        // A new formatter on every call means no SimpleDateFormat is shared between calls, since
        // that class is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The pattern ends in a literal Z, so without this line the device's default zone would be
        // written with a UTC marker.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((JsonEventWriter) context).json.value(format.format((Date) value));
    }
}
