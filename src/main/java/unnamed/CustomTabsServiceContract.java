/*
 * Holds the Binder descriptor for the custom tabs service.
 */
package unnamed;

import android.os.IInterface;

public interface CustomTabsServiceContract extends IInterface {

    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
