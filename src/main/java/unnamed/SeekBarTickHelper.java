/*
 * Adds tick marks to an AppCompatSeekBar on top of the base seek bar helper. loadFromAttributes
 * reads the thumb, the tick drawable and the tick tint attributes from the style.
 * applyTickMarkTint applies any set tint to a mutated tick drawable, and drawTickMarks paints
 * evenly spaced ticks across the track. The tint fields and their has-flags are shared state, and
 * a tint or mode is applied only when its flag is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarTickHelper extends AbsSeekBarHelper {
    public final AppCompatSeekBar seekBar;
    public Drawable tickMarkDrawable = null;
    public android.content.res.ColorStateList tickMarkTintList = null;
    public android.graphics.PorterDuff.Mode tickMarkTintMode = null;
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public SeekBarTickHelper(AppCompatSeekBar appCompatSeekBar) {
        super(appCompatSeekBar);
        this.seekBar = appCompatSeekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attSet, int attDefStyleAttr) {
        // The base class reads its own attributes first.
        super.loadFromAttributes(attSet, attDefStyleAttr);
        AppCompatSeekBar seekBar = this.seekBar;
        Context context = seekBar.getContext();
        int[] styleable = StyleableIds.AppCompatSeekBar;
        WorkTagDaoImpl wrapper = WorkTagDaoImpl.obtain(attDefStyleAttr, 0, context, attSet, styleable);
        ViewHelpers.saveAttributeData(seekBar, seekBar.getContext(), styleable, attSet, (TypedArray) wrapper.typedArray, attDefStyleAttr);
        Drawable thumb = wrapper.getKnownDrawable(StyleableIds.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }
        Drawable tick = wrapper.getDrawable(StyleableIds.AppCompatSeekBar_tickMark);
        Drawable dw = this.tickMarkDrawable;
        // Clearing the old tick drawable's callback stops it from invalidating the seek bar.
        if (dw != null) {
            dw.setCallback(null);
        }
        this.tickMarkDrawable = tick;
        if (tick != null) {
            // The seek bar becomes the callback so that drawable changes trigger redraws, and
            // layout direction and state are matched to it.
            tick.setCallback(seekBar);
            tick.setLayoutDirection(seekBar.getLayoutDirection());
            if (tick.isStateful()) {
                tick.setState(seekBar.getDrawableState());
            }
            // Runs with the tint flags as they were before this call; the tint attributes are read
            // below and applied by the final call.
            applyTickMarkTint();
        }
        seekBar.invalidate();
        TypedArray styledAttributes = (TypedArray) wrapper.typedArray;
        int id = StyleableIds.AppCompatSeekBar_tickMarkTintMode;
        if (styledAttributes.hasValue(id)) {
            // -1 is the fallback read value, and parseTintMode receives the current mode as its
            // default.
            int i = styledAttributes.getInt(id, -1);
            this.tickMarkTintMode = TintModes.parseTintMode(i, this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        int id2 = StyleableIds.AppCompatSeekBar_tickMarkTint;
        if (styledAttributes.hasValue(id2)) {
            this.tickMarkTintList = wrapper.getColorStateList(id2);
            this.hasTickMarkTint = true;
        }
        wrapper.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable tickMark = this.tickMarkDrawable;
        if (tickMark == null) {
            return;
        }
        if (this.hasTickMarkTint || this.hasTickMarkTintMode) {
            // mutate gives the drawable its own state, so tinting it doesn't change other
            // drawables loaded from the same resource.
            this.tickMarkDrawable = tickMark.mutate();
            if (this.hasTickMarkTint) {
                this.tickMarkDrawable.setTintList(this.tickMarkTintList);
            }
            if (this.hasTickMarkTintMode) {
                this.tickMarkDrawable.setTintMode(this.tickMarkTintMode);
            }
            if (this.tickMarkDrawable.isStateful()) {
                this.tickMarkDrawable.setState(this.seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMarkDrawable != null) {
            AppCompatSeekBar seekBar = this.seekBar;
            int howMany = seekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (howMany > 1) {
                int w = this.tickMarkDrawable.getIntrinsicWidth();
                int h = this.tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size gives a half-size of 1; e.g. a width of 10 gives
                // bounds from -5 to 5.
                int w2 = w >= 0 ? w / 2 : 1;
                int h2 = h >= 0 ? h / 2 : 1;
                this.tickMarkDrawable.setBounds(-w2, -h2, w2, h2);
                float fHowMany = (float) ((seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight());
                // e.g. a width of 500 with 25 padding on each side and max 9 gives 450 / 9 = 50.
                float spacing = fHowMany / howMany;
                int save = canvas.save();
                canvas.translate((float) seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                // Draws max + 1 ticks so both ends get one; in the example above, ten ticks at x =
                // 25, 75, ..., 475.
                for (int count = 0; count <= howMany; count++) {
                    this.tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0.0f);
                }
                // Undoes the translations so later drawing on the canvas is unaffected.
                canvas.restoreToCount(save);
            }
        }
    }
}
