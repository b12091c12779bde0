/*
 * Provider that fetches a Context from another provider on every get call and derives its value
 * from that Context according to a fixed kind.
 */
package unnamed;

import android.content.Context;

/**
 * Kind 0 provides the package name. Any other kind provides a new SchemaManager bound to the
 * context.
 */
public final class ContextProvider implements Provider {
    public final int kind;
    public final Provider contextSupplier;

    public ContextProvider(Provider contextSupplier, int i) {
        this.kind = i;
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.contextSupplier.get();
                String packageName = context.getPackageName();
                if (packageName != null) {
                    return packageName;
                }
                // A null package name is reported through EventHandler.reportNull, and null is
                // still returned afterwards.
                EventHandler.reportNull("Cannot return null from a non-@Nullable @Provides method");
                return null;
            default:
                Context context2 = (Context) this.contextSupplier.get();
                // A new SchemaManager is built on each call, so two calls never return the same
                // instance.
                return new SchemaManager(SchemaManager.DEFAULT_VERSION, context2, "com.google.android.datatransport.events");
        }
    }
}
