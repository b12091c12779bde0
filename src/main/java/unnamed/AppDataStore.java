package unnamed;

import android.content.Context;

public final class AppDataStore {
    public Context context;
}
