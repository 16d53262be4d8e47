/*
 * An immutable pair of a flag and a non-null label; the label defaults to an empty string.
 */
package unnamed;

import java.util.Objects;

public final class ToggleLabel {
    public final boolean enabled;
    public final String label;

    public ToggleLabel(boolean enabled) {
        this(enabled, "");
    }

    public ToggleLabel(boolean enabled, String label) {
        Objects.requireNonNull(label);
        this.enabled = enabled;
        this.label = label;
    }
}
