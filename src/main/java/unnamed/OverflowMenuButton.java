/*
 * Image button for an action-overflow menu, styled with the overflow button attribute and given a
 * tooltip from its content description. A click that no listener handles plays the click sound and
 * calls the presenter's n. Each layout pass re-centres the background's touch hotspot on the
 * padded content area.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SoundEffectConstants;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class OverflowMenuButton extends AppCompatImageView implements MenuChildView {
    public final androidx.appcompat.widget.b presenter;

    public OverflowMenuButton(androidx.appcompat.widget.b presenter, Context context) {
        super(context, null, AttrRes.actionOverflowButtonStyle);
        this.presenter = presenter;
        setClickable(true);
        setFocusable(true);
        setVisibility(View.VISIBLE);
        setEnabled(true);
        ColorUtil.setTooltip(this, getContentDescription());
        setOnTouchListener(new OverflowMenuItemHolder(this, this, 1));
    }

    @Override
    public final boolean isOverflowShowing() {
        return false;
    }

    @Override
    public final boolean hasOverflowMenu() {
        return false;
    }

    @Override
    public final boolean performClick() {
        // The sound and the presenter call happen only when super.performClick reports the click
        // as not handled. Either way the method returns true.
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        presenter.n();
        return true;
    }

    @Override
    public final boolean setFrame(int i, int i2, int i3, int i4) {
        // When both a drawable and a background exist, the hotspot becomes a square centred on the
        // padded content, with half the larger side as its radius. Width 48, height 40, padding
        // left 8, right 4, top 0, bottom 0 gives radius 24 and centre (26, 20), so the bounds are
        // (2, -4, 50, 44).
        boolean frame = super.setFrame(i, i2, i3, i4);
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (!(drawable == null || background == null)) {
            i = getWidth();
            i2 = getHeight();
            i3 = Math.max(i, i2) / 2;
            i4 = getPaddingLeft() - getPaddingRight();
            int paddingTop = getPaddingTop() - getPaddingBottom();
            i += i4;
            i /= 2;
            i2 = (i2 + paddingTop) / 2;
            background.setHotspotBounds(i - i3, i2 - i3, i + i3, i2 + i3);
        }
        return frame;
    }
}
