/*
 * Immutable pair of flags for showing a guide: whether the first icon is used and whether it
 * animates. equals, hashCode and toString all use exactly these two fields, so two states with the
 * same flags behave as the same value.
 */
package unnamed;

public final class GuideDisplayState {
    public final boolean useFirstIcon;
    public final boolean showAnimation;

    public GuideDisplayState(boolean useFirstIcon, boolean showAnimation) {
        super();
        this.useFirstIcon = useFirstIcon;
        this.showAnimation = showAnimation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideDisplayState)) {
            return false;
        }
        GuideDisplayState state = (GuideDisplayState) other;
        if (this.useFirstIcon != state.useFirstIcon) {
            return false;
        }
        return this.showAnimation == state.showAnimation;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
        // (true, false) gives 1231 * 31 + 1237 = 39398, and (false, true) gives 1237 * 31 + 1231 =
        // 39578.
        return (this.useFirstIcon ? 1231 : 1237) * 31 + (this.showAnimation ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GuideDisplayState(useFirstIcon=" + this.useFirstIcon + ", showAnimation=" + this.showAnimation + ")";
    }
}
