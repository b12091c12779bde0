package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * Action 0 drops the payload file's path from Registry.activeFiles. Any other action treats the
 * payload as a Supplier and returns its absolute file, but only if the extension is exactly
 * "preferences_pb".
 */
public final class PreferencesFileCallable extends FunctionBase implements Supplier {
    public final int action;
    public final Serializable payload;

    public PreferencesFileCallable(Serializable payload, int action) {
        super(0);
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final Object create() {
        switch (this.action) {
            case 0:
                // Registry.lock guards Registry.activeFiles.
                synchronized (Registry.lock) {
                    Registry.activeFiles.remove(((File) this.payload).getAbsolutePath());
                }
                return Unit.INSTANCE;
            default:
                File file = (File) ((Supplier) this.payload).create();
                String name = file.getName();
                // text after the last dot, empty when the name has none
                String extension = "";
                // "settings.preferences_pb" gives "preferences_pb". A name with no dot gives ""
                // and ends in the exception below. The comparison is case-sensitive.
                int lastDot = name.lastIndexOf('.', name.length() - 1);
                if (lastDot != -1) {
                    extension = name.substring(lastDot + 1, name.length());
                }
                if (extension.equals("preferences_pb")) {
                    return file.getAbsoluteFile();
                }
                throw new IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: " + "preferences_pb");
        }
    }
}
