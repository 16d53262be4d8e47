/*
 * Groups a CustomTabsServiceContract, a CallbackBinder and a ComponentName in final fields.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceBinding {
    public final CustomTabsServiceContract connection;
    public final CallbackBinder binder;
    public final ComponentName component;

    public ServiceBinding(CustomTabsServiceContract customTabsServiceContract, CallbackBinder callbackBinder, ComponentName componentName) {
        this.connection = customTabsServiceContract;
        this.binder = callbackBinder;
        this.component = componentName;
    }
}
