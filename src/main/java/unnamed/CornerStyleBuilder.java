/*
 * Collects up to ten corner values in slots addressed by single bits, then replays them to corner
 * callbacks. setStyle fills every slot named by a mask. applyStyles merges the first two slots,
 * using initialStyle for any that are missing, and passes the result to onTopLeft, then passes the
 * three later slots to their callbacks only when set. Subclasses must implement onTopLeft, while
 * the other corner callbacks default to doing nothing.
 */
package unnamed;

public abstract class CornerStyleBuilder {
    public final WindowInsetsCompat initialStyle;
    /**
     * Stays null until the first setStyle call. While it is null, applyStyles does nothing at all.
     */
    public InsetsValue[] styles;

    public void onBottomLeft(InsetsValue insetsValue) {
    }

    public void onBottomRight(InsetsValue insetsValue) {
    }

    public abstract void onOuterCorner(InsetsValue insetsValue);

    public abstract void onTopLeft(InsetsValue insetsValue);

    public void onTopRight(InsetsValue insetsValue) {
    }

    public CornerStyleBuilder(WindowInsetsCompat windowInsetsCompat) {
        this.initialStyle = windowInsetsCompat;
    }

    public final void applyStyles() {
        InsetsValue[] styles = this.styles;
        if (styles != null) {
            InsetsValue first = styles[0];
            InsetsValue second = styles[1];
            if (second == null) {
                // An unset second slot falls back to initialStyle's insets of type 2, and an unset
                // first slot falls back to type 1, before the two are combined.
                second = this.initialStyle.impl.getInsets(2);
            }
            onTopLeft(InsetsValue.combine(first == null ? this.initialStyle.impl.getInsets(1) : first, second));
            // These slots are optional and are skipped when null, so unset corners never reach
            // their callbacks.
            InsetsValue topRight = styles[DialogBuilder.bitIndex(16)];
            if (topRight != null) {
                onTopRight(topRight);
            }
            InsetsValue bottomRight = styles[DialogBuilder.bitIndex(32)];
            if (bottomRight != null) {
                onBottomRight(bottomRight);
            }
            InsetsValue bottomLeft = styles[DialogBuilder.bitIndex(64)];
            if (bottomLeft != null) {
                onBottomLeft(bottomLeft);
            }
        }
    }

    // Stores the value under every bit set in mask.
    public void setStyle(int mask, InsetsValue insetsValue) {
        if (this.styles == null) {
            this.styles = new InsetsValue[10];
        }
        // The loop visits ten bits, 1 through 512, matching the array length, so higher bits in
        // mask are ignored. Example: mask 48 stores the value under bit 16 and bit 32.
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((mask & bit) != 0) {
                this.styles[DialogBuilder.bitIndex(bit)] = insetsValue;
            }
        }
    }

    public abstract WindowInsetsCompat getWindowInsets();

    /**
     * Without an argument, an empty WindowInsetsCompat supplies the fallback insets.
     */
    public CornerStyleBuilder() {
        this(new WindowInsetsCompat());
    }
}
