/*
 * Three-part version number that is never changed after construction. Two versions are equal when
 * major, minor and patch all match, and toString drops the patch when it is zero.
 */
package unnamed;

public final class Version {
    public static final Version DEFAULT;
    public final int major;
    public final int minor;
    public final int patch;

    static {
        DEFAULT = new Version(256, 256, 256);
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Version)) {
            return false;
        }
        if(this.major != ((Version)other).major) {
            return false;
        }
        if(this.minor != ((Version)other).minor) {
            return false;
        }
        return this.patch == ((Version)other).patch ? true : false;
    }

    @Override
    public int hashCode() {
        // Combines the parts with multiplier 31. For 1.2.3 this gives (1*31+2)*31+3 = 1026.
        return (this.major * 0x1F + this.minor) * 0x1F + this.patch;
    }

    @Override
    public String toString() {
        // For example, 1.4.0 prints as "1.4" and 1.4.2 prints as "1.4.2".
        return this.patch == 0 ? this.major + "." + this.minor : this.major + "." + this.minor + "." + this.patch;
    }
}
