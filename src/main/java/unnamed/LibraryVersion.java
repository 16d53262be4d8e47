/*
 * Value object that pairs a library name with a version string and compares by both.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is reported to ErrorLogger, and then throw null raises a
        // NullPointerException. The name gets no such check.
        if (version != null) {
            this.version = version;
        } else {
            ErrorLogger.reportNull("Null version");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // XORs the name hash with 1000003, multiplies by 1000003 with int overflow, then XORs in
        // the version hash. With both component hashes 0, this gives 1000003 * 1000003 wrapped to
        // -721379959.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
