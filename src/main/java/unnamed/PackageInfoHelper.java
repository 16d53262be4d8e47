/*
 * Thin wrapper around a Context's PackageManager. The two lookups take flags first and the package
 * name second, the reverse of PackageManager's order. isCallerInstantApp reports whether the
 * caller of the current Binder call is an instant app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

public final class PackageInfoHelper {
    public final Context context;

    public PackageInfoHelper(Context context) {
        this.context = context;
    }

    public final ApplicationInfo getApplicationInfo2(int i, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    public final PackageInfo getPackageInfo2(int i, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    public final boolean isCallerInstantApp() {
        // When the caller has this process's uid, the answer comes from CompatHelper for this app.
        // Otherwise the caller's package name is looked up. Both an unknown uid and a platform
        // that cannot query instant apps give false.
        if (Binder.getCallingUid() == Process.myUid()) {
            return CompatHelper.isInstantApp(this.context);
        }
        if (VersionChecks.canQueryInstantApps()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
