/*
 * Controls a window's system bars through legacy decor view system UI visibility flags and window
 * flags. hide and show walk the type bits from 1 to 512 and act only on bits 1, 2 and 8. Bits 1
 * and 2 toggle flags 4 and 2, and bit 8 goes to the keyboard controller in callbacks. Each flag
 * change reads the current visibility and ORs flags in or masks them out, so the other flags are
 * kept.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class WindowInsetsHelper extends CompatUtils {

    public final Window window;

    public final DecorViewWrapper callbacks;

    public WindowInsetsHelper(Window window, DecorViewWrapper callbacks) {
        this.window = window;
        this.callbacks = callbacks;
    }

    public final void addSystemUiFlags(int i) {
        View decorView = window.getDecorView();
        // The OR keeps every flag that is already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | i);
    }

    public final void removeSystemUiFlags(int i) {
        View decorView = window.getDecorView();
        // ANDing with the complement clears only the bits in i.
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void hide(int i) {
        int i2 = 1;
        // Example: i = 3 sets bits 1 and 2, so flags 4 and 2 are added. Any bit above 512 is never
        // reached.
        while (i2 <= 512) {
            if ((i & i2) != 0) {
                if (i2 == 1) {
                    addSystemUiFlags(4);
                } else if (i2 == 2) {
                    addSystemUiFlags(2);
                } else if (i2 == 8) {
                    ((CallbackAdapter) callbacks.imeController).hideKeyboard();
                }
            }
            i2 <<= 1;
        }
    }

    @Override
    public final boolean isLightStatusBars() {
        return (window.getDecorView().getSystemUiVisibility() & 8192) != 0;
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        if (z) {
            Window window = this.window;
            // 67108864 and Integer.MIN_VALUE are the platform's FLAG_TRANSLUCENT_STATUS and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Clearing false only removes flag 8192, and the
            // window flags are left as they are.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
            return;
        }
        removeSystemUiFlags(8192);
    }

    // Swaps the immersive flag (2048) for the sticky immersive flag (4096).
    @Override
    public final void setSwipeBehavior() {
        window.getDecorView().setTag(356039078, 2);
        removeSystemUiFlags(2048);
        addSystemUiFlags(4096);
    }

    @Override
    public final void show(int i) {
        int i2 = 1;
        while (i2 <= 512) {
            if ((i & i2) != 0) {
                if (i2 == 1) {
                    removeSystemUiFlags(4);
                    // Showing bit 1 also clears window flag 1024, which hide never sets.
                    window.clearFlags(1024);
                } else if (i2 == 2) {
                    removeSystemUiFlags(2);
                } else if (i2 == 8) {
                    ((CallbackAdapter) callbacks.imeController).requestViewFocus();
                }
            }
            i2 <<= 1;
        }
    }
}
