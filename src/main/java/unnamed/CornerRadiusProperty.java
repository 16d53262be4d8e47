/*
 * Animatable float property that reads and writes one slot of a drawable's corner-radius array,
 * chosen by the index given at construction. Writing a changed value also pushes a scaled radius
 * to the button reached through the drawable's dispatcher, then invalidates the drawable.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class CornerRadiusProperty extends CacheManager {
    /**
     * Must lie within the radius array's length, otherwise both accessors throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int index;

    public CornerRadiusProperty(int i) {
        this.index = i;
    }

    @Override
    public final void setValue(Object obj, float f) {
        TintedShapeDrawable tintedShapeDrawable = (TintedShapeDrawable) obj;
        float[] radii = tintedShapeDrawable.cornerRadii;
        // With no radius array, setting does nothing and getValue returns 0.
        if (radii != null) {
            int i = this.index;
            // Equal values skip all work, so repeated animation frames at the same value trigger
            // no redraw.
            if (radii[i] != f) {
                radii[i] = f;
                ListenerDispatcher listenerDispatcher = tintedShapeDrawable.dispatcher;
                if (listenerDispatcher != null) {
                    float radius = tintedShapeDrawable.getCornerRadius();
                    MaterialButton materialButton = (MaterialButton) listenerDispatcher.target;
                    // Example: a reported radius of 100 gives (int)(100 * 0.11) = 11; the button
                    // is updated and redrawn only when this truncated value changes.
                    int scaled = (int) (radius * 0.11f);
                    if (materialButton.E != scaled) {
                        materialButton.E = scaled;
                        materialButton.v();
                        materialButton.invalidate();
                    }
                }
                tintedShapeDrawable.invalidateSelf();
            }
        }
    }

    @Override
    public final float getValue(Object obj) {
        float[] radii = ((TintedShapeDrawable) obj).cornerRadii;
        return radii != null ? radii[this.index] : 0.0f;
    }
}
