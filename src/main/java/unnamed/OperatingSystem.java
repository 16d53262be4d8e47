/*
 * Immutable value that describes an operating system by platform code, version, build version and
 * a jailbroken flag, and compares and hashes on all four fields.
 */
package unnamed;

public final class OperatingSystem extends OperatingSystemBase {

    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public OperatingSystem(int platform, String version, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OperatingSystemBase)) {
            return false;
        }
        OperatingSystem other = (OperatingSystem) obj;
        // The strings are compared with equals, so this object's version and buildVersion must be
        // non-null for the comparison to run.
        return this.platform == other.platform && this.version.equals(other.version) && this.buildVersion.equals(other.buildVersion) && this.jailbroken == other.jailbroken;
    }

    public final int hashCode() {
        int platform = this.platform;
        // Each field is mixed in with the multiplier 1000003. The flag adds 1231 when true and
        // 1237 when false, the same values Boolean.hashCode uses.
        return ((((((platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
    }

    public final String toString() {
        return "OperatingSystem{platform=" + this.platform + ", version=" + this.version + ", buildVersion=" + this.buildVersion + ", jailbroken=" + this.jailbroken + "}";
    }
}
