package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnonix.manga.comics_reader.ComicsReaderActivity;

/**
 * Runs one reader action chosen by mode. Modes 0 and 1 do exactly the same thing.
 */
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
            // Sets a black background on the reader root and turns the light status bar off.
            case 0:
                {
                    int noValue = ComicsReaderActivity.NO_VALUE;
                    ((ComicsReaderBinding) target.getBinding()).root.setBackgroundResource(ColorIds.black_color);
                    AndroidViewUtils.setLightStatusBar(target, false);
                    return;
                }
            case 1:
                {
                    int noValue = ComicsReaderActivity.NO_VALUE;
                    ((ComicsReaderBinding) target.getBinding()).root.setBackgroundResource(ColorIds.black_color);
                    AndroidViewUtils.setLightStatusBar(target, false);
                    return;
                }
            // Any other mode hides the guide overlay and clears the controller's guideShowing
            // flag. Nothing is done once the activity is destroyed, so its views are not touched
            // after teardown.
            default:
                {
                    int noValue = ComicsReaderActivity.NO_VALUE;
                    if (!target.isDestroy()) {
                        ReaderGuideBinding guide = target.guideBinding;
                        if (guide != null) {
                            View guideRoot = (ConstraintLayout) guide.root;
                            if (guideRoot != null) {
                                // 8 is View.GONE.
                                guideRoot.setVisibility(8);
                            }
                        }
                        com.elnonix.manga.comics_reader.ReaderController controller = target.controller;
                        if (controller != null) {
                            controller.guideShowing = false;
                        }
                    }
                    return;
                }
        }
    }
}
