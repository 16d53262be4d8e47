/*
 * Records once, at class load, whether the device runs API 28 or later.
 */
package unnamed;

import android.os.Build;

public abstract class SdkLevels {
  public static final boolean isApi28Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
}
