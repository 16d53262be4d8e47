/*
 * Drawable constant state that holds the configuration of a FocusRingDrawable: insets, stroke,
 * corner radius, size limits, scale, shadow, gravity, shape, alpha, tint, padding and state set.
 * Each newDrawable call builds a FocusRingDrawable from this state. The copy constructor either
 * starts from not-set markers or copies another state, rebuilding known shape types and copying
 * the padding rect and state-set array so the copy does not share them with its source.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {

    /**
     * Optional wrapped constant state; its changing configurations are merged into the ones
     * reported here.
     */
    public Drawable.ConstantState delegate;
    public int changingConfigurations;
    public boolean hasFocusOverride;
    public int leftInset;
    public boolean hasTopInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;

    public int strokeColor;
    public float strokeWidth;
    public int strokeColorAlpha;
    public float cornerRadius;
    public int maxWidth;
    public float scaleX;
    public int minWidth;
    public float scaleY;
    public int strokeStyle;
    public float shadowRadius;
    public int gravity;

    public ShapeAppearanceHolder shape;
    public int alpha;
    public int tint;

    public Rect padding;

    public int[] stateSet;

    @Override
    public final Drawable newDrawable(Resources resources) {
        // Both overloads pass this state along with a null third argument; the no-argument form
        // also passes null resources.
        return new FocusRingDrawable(this, resources, null);
    }

    @Override
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final int getChangingConfigurations() {
        int configurations;
        // With no delegate, only the locally recorded bits count. With one, the bits are ORed: a
        // delegate 0x4 and a local 0x80 report 0x84.
        if (this.delegate != null) {
            configurations = this.delegate.getChangingConfigurations();
        } else {
            configurations = 0;
        }
        return configurations | this.changingConfigurations;
    }

    public FocusRingState(FocusRingState state) {
        this.changingConfigurations = 0;
        this.hasFocusOverride = false;
        // Integer.MIN_VALUE and NaN act as not-set markers, so an ordinary value such as 0 still
        // counts as an explicit setting.
        this.leftInset = Integer.MIN_VALUE;
        this.hasTopInset = false;
        this.topInset = Integer.MIN_VALUE;
        this.rightInset = Integer.MIN_VALUE;
        this.bottomInset = Integer.MIN_VALUE;
        this.strokeColor = Integer.MIN_VALUE;
        this.strokeWidth = Float.NaN;
        this.strokeColorAlpha = Integer.MIN_VALUE;
        this.cornerRadius = Float.NaN;
        this.maxWidth = Integer.MIN_VALUE;
        this.scaleX = Float.NaN;
        this.minWidth = Integer.MIN_VALUE;
        this.scaleY = Float.NaN;
        this.strokeStyle = Integer.MIN_VALUE;
        this.shadowRadius = Float.NaN;
        this.gravity = Integer.MIN_VALUE;
        this.shape = null;
        this.alpha = Integer.MIN_VALUE;
        this.tint = Integer.MIN_VALUE;
        this.padding = null;
        this.stateSet = FocusRingDrawable.q;

        // With a null source the markers above stay in place; otherwise every field is taken from
        // the source.
        if (state != null) {
            this.delegate = state.delegate;
            this.changingConfigurations = state.changingConfigurations;
            this.hasFocusOverride = state.hasFocusOverride;
            this.leftInset = state.leftInset;
            this.hasTopInset = state.hasTopInset;
            this.topInset = state.topInset;
            this.rightInset = state.rightInset;
            this.bottomInset = state.bottomInset;
            this.strokeColor = state.strokeColor;
            this.strokeWidth = state.strokeWidth;
            this.strokeColorAlpha = state.strokeColorAlpha;
            this.cornerRadius = state.cornerRadius;
            this.maxWidth = state.maxWidth;
            this.scaleX = state.scaleX;
            this.minWidth = state.minWidth;
            this.scaleY = state.scaleY;
            this.strokeStyle = state.strokeStyle;
            this.shadowRadius = state.shadowRadius;
            this.gravity = state.gravity;
            this.alpha = state.alpha;
            this.tint = state.tint;

            // The two known shape types are rebuilt through toBuilder().build(), so the copy gets
            // its own shape object. Any other type, or null, is shared as it is.
            if (state.shape instanceof ShapeAppearanceModel) {
                this.shape = ((ShapeAppearanceModel) state.shape).toBuilder().build();
            } else if (state.shape instanceof ShapeAppearanceStateList) {
                this.shape = ((ShapeAppearanceStateList) state.shape).toBuilder().build();
            } else {
                this.shape = state.shape;
            }

            // Padding gets a new Rect with the same bounds; a null source padding leaves this one
            // null.
            if (state.padding != null) {
                this.padding = new Rect(state.padding);
            }

            // state.stateSet must be non-null here. Copying the array means later changes to
            // either state's array do not affect the other.
            this.stateSet = Arrays.copyOf(state.stateSet, state.stateSet.length);
        }
    }
}
