package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** A Firebase app: its name, context and settings; usable until deleted. */
public final class AppContainer {
    public final String name;
    public final Context applicationContext;
    public final Provider settingsProvider;
    public final AtomicBoolean deleted = new AtomicBoolean();

    public AppContainer(String name, Context context, Provider settingsProvider) {
        this.name = name;
        this.applicationContext = context.getApplicationContext();
        this.settingsProvider = settingsProvider;
    }

    public void ensureActive() {
        if (deleted.get()) throw new IllegalStateException("FirebaseApp was deleted");
    }

    /** The key under which this app's data is kept. */
    public String persistenceKey() {
        return name;
    }
}
