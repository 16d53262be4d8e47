/*
 * Handles the billing service binding. For type 0 it turns the received binder into the billing
 * interface by reflectively calling the static asInterface method of the stub class named by
 * string. It stores the result in InAppBillingManager.inAppBillingObj. Any other type ignores the
 * connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.facebook.FacebookSdk;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingServiceConnection implements ServiceConnection {
    public final int type;

    public BillingServiceConnection(int type) {
        this.type = type;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        switch (type) {
            case 0: {
                AtomicBoolean bindingInProgress = InAppBillingManager.isServiceBindingInProgress;
                Context applicationContext = FacebookSdk.getApplicationContext();
                BillingReflection reflection = BillingReflection.INSTANCE;
                Object billingService = null;
                if (!DisabledClassSet.disabled.contains(BillingReflection.class)) {
                    try {
                        // Turn the bound binder into the billing service interface via reflection
                        Object[] args = {binder};
                        billingService = BillingReflection.INSTANCE.invokeMethod(applicationContext,
                                "com.android.vending.billing.IInAppBillingService$Stub", "asInterface", null, args);
                    } catch (Throwable e) {
                        DisabledClassSet.handleThrowable(BillingReflection.class, e);
                    }
                }
                InAppBillingManager.inAppBillingObj = billingService;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {}
}
