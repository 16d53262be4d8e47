package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final MotionLabel label;

    // Mode 0 rounds by a share of the shorter side, any other mode by a fixed radius.
    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0:
                int width = this.label.getWidth();
                int height = this.label.getHeight();
                int shorterSide = Math.min(width, height);
                MotionLabel motionLabel = this.label;
                // Example: a 200×100 label with roundPercent 0.5 gets radius 100 × 0.5 / 2 = 25. A roundPercent of 1
                // rounds the shorter sides into full semicircles.
                outline.setRoundRect(0, 0, width, height, (shorterSide * motionLabel.getRoundPercent()) / 2.0f);
                return;
            default:
                int width2 = this.label.getWidth();
                int height2 = this.label.getHeight();
                MotionLabel motionLabel2 = this.label;
                // round is used directly as the radius, whatever the label's size.
                outline.setRoundRect(0, 0, width2, height2, motionLabel2.getRound());
                return;
        }
    }

    public RoundOutlineProvider(MotionLabel motionLabel, int mode) {
        super();
        this.mode = mode;
        this.label = motionLabel;
    }

    public final int mode;
}
