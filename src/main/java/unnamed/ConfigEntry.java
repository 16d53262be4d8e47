/*
 * Mutable holder of a name, one value and a list of values, with equality and hash taken over all
 * three fields.
 */
package unnamed;

import java.util.Objects;

import java.util.List;

public final class ConfigEntry {
    public String name;
    public String value;
    public List values;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigEntry)) {
            return false;
        }
        ConfigEntry configEntry = (ConfigEntry) obj;
        // Objects.equals counts two nulls as equal, so two fully unset entries are equal; the
        // values list is compared with its own equals.
        return Objects.equals(this.name, configEntry.name) && Objects.equals(this.value, configEntry.value) && Objects.equals(this.values, configEntry.values);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so a field changed after insertion
        // into a hash set changes the entry's bucket.
        return Objects.hash(this.name, this.value, this.values);
    }
}
