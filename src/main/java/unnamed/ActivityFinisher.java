/*
 * Adapts an ActionCallback to an activity: confirming finishes the stored activity when
 * shouldFinish is set, and cancelling does nothing.
 */
package unnamed;

import com.elnonix.manga.libbase.BaseActivity;

public final class ActivityFinisher implements ActionCallback {
    public final int mode;
    public final BaseActivity activity;
    public final boolean shouldFinish;

    public ActivityFinisher(int mode, BaseActivity baseActivity, boolean shouldFinish) {
        this.mode = mode;
        this.activity = baseActivity;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public final void confirm() {
        int mode = this.mode;
        BaseActivity baseActivity = this.activity;
        boolean shouldFinish = this.shouldFinish;
        // Whatever mode holds, the activity is finished exactly when shouldFinish is true; mode 0
        // and every other value reach the same call.
        switch (mode) {
            case 0:
                if (shouldFinish) {
                    baseActivity.finish();
                }
                return;
            default:
                if (shouldFinish) {
                    baseActivity.finish();
                }
        }
    }

    @Override
    public final void cancel() {
        // The switch has no cases, so cancel has no effect for any mode.
        switch (this.mode) {
        }
    }
}
