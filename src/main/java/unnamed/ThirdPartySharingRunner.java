/*
 * Carries an AdjustThirdPartySharing value. When run with an ActivityHandler, it passes both to
 * one of two static calls picked by type: ActivityHandler.H for 0, and AdjustInstance.b for any
 * other value.
 */
package unnamed;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.IRunActivityHandler;

public final class ThirdPartySharingRunner implements IRunActivityHandler {
    public final AdjustThirdPartySharing sharing;
    public final int type;

    public ThirdPartySharingRunner(AdjustThirdPartySharing obj, int switcher) {
        super();
        this.type = switcher;
        this.sharing = obj;
    }

    @Override
    public final void run(ActivityHandler handler) {
        switch (this.type) {
            case 0:
                ActivityHandler.H(this.sharing, handler);
                break;
            default:
                AdjustInstance.b(this.sharing, handler);
        }
    }
}
