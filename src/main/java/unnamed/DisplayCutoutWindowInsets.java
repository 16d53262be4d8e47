/*
 * InsetsImpl variant that exposes the platform WindowInsets display cutout. consumeDisplayCutout
 * wraps the platform result with a null view. equals compares the platform insets, root insets and
 * appearance, and hashCode uses only the platform insets, which equal objects always share.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import j$.util.Objects;

public class DisplayCutoutWindowInsets extends InsetsImpl {
    public DisplayCutoutWindowInsets(WindowInsetsCompat insets,
                                                   WindowInsets platformInsets) {
        super(insets, platformInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.wrap(null, platformInsets.consumeDisplayCutout());
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout cutout = platformInsets.getDisplayCutout();
        // Returns null when the platform reports no cutout, and otherwise wraps it.
        return cutout == null ? null : new DisplayCutoutCompat(cutout);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DisplayCutoutWindowInsets)) return false;
        BaseInsetsImpl other = (DisplayCutoutWindowInsets) o;
        return Objects.equals(platformInsets, other.platformInsets)
                && Objects.equals(rootInsets, other.rootInsets)
                && BaseInsetsImpl.sameAppearance(appearance, other.appearance);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
