/*
 * Value object pairing a list of files with an optional organisation id, with value-based
 * equality, hashing and a readable toString.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends FilesPayloadBase {
    public final List files;
    public final String orgId;

    public FilesPayload(
            final List files, final String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FilesPayloadBase) {
            final FilesPayload filesPayload = (FilesPayload) o;
            // Files compare by List.equals, and orgId compares null-safely, two nulls counting as
            // equal; files must be non-null because it is dereferenced here and in hashCode.
            return this.files.equals(filesPayload.files)
                    && (this.orgId == null
                    ? filesPayload.orgId == null
                    : this.orgId.equals(filesPayload.orgId));
        }
        return false;
    }

    public int hashCode() {
        // With a null orgId the result is (files.hashCode() ^ 1000003) * 1000003, wrapping on int
        // overflow; otherwise the orgId hash is XORed into that value.
        int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        final String orgId = this.orgId;
        return hashCode ^ (orgId == null ? 0 : orgId.hashCode());
    }

    public String toString() {
        return "FilesPayload{files="
                + this.files
                + ", orgId="
                + this.orgId
                + "}";
    }
}
