/*
 * Mutable rounding options (method, circle flag, corner radii, border, overlay and padding) with
 * value-based equals and hashCode. Only setBorderWidth checks its input; the other fields are
 * written directly.
 */
package unnamed;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.generic.RoundingParams;

import java.util.Arrays;

public final class RoundingSettings {
    public RoundingParams.RoundingMethod roundingMethod = RoundingParams.RoundingMethod.BITMAP_ONLY;
    public boolean roundAsCircle = false;
    public float[] cornersRadii = null;
    public int borderColor = 0;
    public float borderWidth = 0.0F;
    public int overlayColor = 0;
    public float padding = 0.0F;

    public final void setBorderWidth(float width) {
        // A negative width fails the Preconditions check and leaves the old width; writing
        // borderWidth directly skips this check.
        Preconditions.checkArgument(width >= 0.0F, "the border width cannot be < 0");
        this.borderWidth = width;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                if (RoundingSettings.class == o.getClass()) {
                    RoundingSettings other = (RoundingSettings)o;
                    if (this.roundAsCircle != other.roundAsCircle) {
                        return false;
                    }

                    if (this.borderColor != other.borderColor) {
                        return false;
                    }

                    // Float.compare treats -0.0 and 0.0 as different and treats NaN as equal to
                    // itself, unlike ==.
                    if (Float.compare(other.borderWidth, this.borderWidth) != 0) {
                        return false;
                    }

                    if (this.overlayColor != other.overlayColor) {
                        return false;
                    }

                    if (Float.compare(other.padding, this.padding) != 0) {
                        return false;
                    }

                    if (this.roundingMethod != other.roundingMethod) {
                        return false;
                    }

                    // Radii compare by content, and two null arrays count as equal.
                    return Arrays.equals(this.cornersRadii, other.cornersRadii);
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Enum hashCode is identity-based, so hash values differ between runs and must not be
        // persisted.
        int methodHash = this.roundingMethod != null ? this.roundingMethod.hashCode() : 0;
        int circle = this.roundAsCircle ? 1 : 0;
        float[] radii = this.cornersRadii;
        int radiiHash;
        if (radii != null) {
            radiiHash = Arrays.hashCode(radii);
        } else {
            radiiHash = 0;
        }

        int color = this.borderColor;
        float width = this.borderWidth;
        int widthHash;
        // Zero widths hash to 0, and so does -0.0; that stays consistent because unequal objects
        // may share a hash.
        if (width != 0.0F) {
            widthHash = Float.floatToIntBits(width);
        } else {
            widthHash = 0;
        }

        int overlay = this.overlayColor;
        float pad = this.padding;
        int paddingHash;
        if (pad != 0.0F) {
            paddingHash = Float.floatToIntBits(pad);
        } else {
            paddingHash = 0;
        }

        // Standard 31-multiplier chain; the trailing * 961 (31 squared) scales the result, and
        // every step wraps silently on int overflow.
        return ((((((methodHash * 31 + circle) * 31 + radiiHash) * 31 + color) * 31 + widthHash) * 31 + overlay) * 31 + paddingHash) * 961;
    }
}
