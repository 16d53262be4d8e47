/*
 * Immutable value holding a setting's name, icon and type, with equality, hashing and printing
 * based on all three fields.
 */
package unnamed;

import java.util.Objects;

public final class ModelSetting extends BaseModel {

    public final String name;
    public final int icon;
    public final int type;

    public ModelSetting(String name, int icon, int type) {
        super(0);
        // A null name throws here, which lets equals, hashCode and toString use name without null
        // checks.
        Objects.requireNonNull(name);
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) return false;
        ModelSetting that = (ModelSetting) obj;
        if (!name.equals(that.name)) return false;
        if (icon != that.icon) return false;
        if (type != that.type) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: a name hash h with icon 2 and type 1 gives (31*h+2)*31+1.
        int result = name.hashCode();
        result = 31 * result + icon;
        result = 31 * result + type;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ModelSetting");
        sb.append("(name=").append(name);
        sb.append(", icon=").append(icon);
        sb.append(", type=").append(type);
        sb.append(")");
        return sb.toString();
    }
}
