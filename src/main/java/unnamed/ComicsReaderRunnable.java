/*
 * Runs one of two UI updates on a ComicsReaderActivity, chosen by the mode given at construction.
 * Modes 0 and 1 both set the activity's root background to the black colour resource and turn
 * light-status-bar mode off. Any other mode hides the first-step guide overlay. The guide binding
 * and its root are both null-checked, so running this before the guide exists does nothing.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;

public final class ComicsReaderRunnable implements Runnable {
    public final int mode;
    public final ComicsReaderActivity target;

    public ComicsReaderRunnable(ComicsReaderActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ComicsReaderActivity target = this.target;
        switch (mode) {
            case 0:
                {
                    int noValue = ComicsReaderActivity.NO_VALUE;
                    // setBackgroundResource is given a colour resource id here, so the root is
                    // filled with that colour.
                    target.getBinding().getRoot().setBackgroundResource(ColorIds.black_color);
                    DensityUtils.setLightStatusBar(target, false);
                    return;
                }
            case 1:
                {
                    int noValue = ComicsReaderActivity.NO_VALUE;
                    target.getBinding().getRoot().setBackgroundResource(ColorIds.black_color);
                    DensityUtils.setLightStatusBar(target, false);
                    return;
                }
            // Any other mode hides the guide overlay. Nothing is done once the activity is destroyed, so its views are not touched
            // after teardown.
            default:
                {
                    int noValue = ComicsReaderActivity.NO_VALUE;
                    if (!target.isDestroy()) {
                        com.elnonix.manga.databinding.ViewComicsReaderGuideFirstStepBinding guide = target.getGuideBinding();
                        if (guide != null) {
                            View guideRoot = guide.getRoot();
                            if (guideRoot != null) {
                                guideRoot.setVisibility(View.GONE);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
