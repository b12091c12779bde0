/*
 * A concrete BinderInterface that adds nothing to the stored binder and descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends BinderInterface {
    public BinderProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
