/*
 * Stores the adid that Adjust reports in DeviceInfoUtils.appsflyerId, using an empty string for
 * null, and clears DeviceInfoUtils.adjustRequested.
 */
package unnamed;

import com.adjust.sdk.OnAdidReadListener;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;

public final class AdjustAdidListener implements OnAdidReadListener {
    @Override
    public final void onAdidRead(String adid) {
        if (adid == null) {
            adid = "";
        }
        DeviceInfoUtils.appsflyerId = adid;
        DeviceInfoUtils.adjustRequested = false;
    }
}
