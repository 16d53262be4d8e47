/*
 * Passes an IBinder and its interface descriptor straight to the zaa base class.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class BinderClient2 extends zaa {
    public BinderClient2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
