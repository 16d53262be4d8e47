/*
 * Immutable value that ties an architecture and a library name to a build id, with value equality,
 * a matching hash and a readable string form.
 */
package unnamed;

public final class BuildIdMappingForArch extends gl0 {
    public final String arch;
    public final String buildId;
    public final String libraryName;

    public BuildIdMappingForArch(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof gl0) {
            BuildIdMappingForArch buildIdMappingForArch = (BuildIdMappingForArch) ((gl0) obj);
            // All three strings must match; they are dereferenced directly, so none may be null.
            if (this.arch.equals(buildIdMappingForArch.arch) && this.libraryName.equals(buildIdMappingForArch.libraryName) && this.buildId.equals(buildIdMappingForArch.buildId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The arch hash XOR 1000003 starts the hash; each later field is mixed in by multiplying
        // by 1000003 and XOR-ing. Field order therefore changes the result, and equal objects
        // always hash alike.
        return ((((this.arch.hashCode() ^ 1000003) * 1000003) ^ this.libraryName.hashCode()) * 1000003) ^ this.buildId.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("BuildIdMappingForArch{arch=");
        builder.append(this.arch);
        builder.append(", libraryName=");
        builder.append(this.libraryName);
        builder.append(", buildId=");
        return ak0.n(builder, this.buildId, "}");
    }
}
