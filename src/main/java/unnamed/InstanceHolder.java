package unnamed;

import android.content.Context;

public final class InstanceHolder {
  // Implements the Singleton pattern to create or retrieve a single instance of AppDataStore.
  
  public static final InstanceHolder INSTANCE;
  public AppDataStore store; // Holds the single instance of AppDataStore

  static {
    InstanceHolder holder = new InstanceHolder();
    holder.store = null;
    INSTANCE = holder;
  }

  /**
   * Creates the store once under a lock on INSTANCE. Only the first caller's context is used. The
   * application context is preferred so that an Activity is not held for the life of the process.
   */
  public static AppDataStore getInstance(Context context) {
    InstanceHolder holder = INSTANCE;
    AppDataStore result;
    // Synchronized access to ensure thread-safety during instantiation.
    synchronized (holder) {
      if (holder.store == null) {
        // Prefer the application context when available.
        Context currentContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppDataStore newStore = new AppDataStore();
        newStore.context = currentContext;
        holder.store = newStore;
      }
      result = holder.store;
    }
    // Return the singleton instance.
    return result;
  }
}
