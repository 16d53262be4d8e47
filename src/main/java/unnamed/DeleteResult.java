/*
 * Immutable result pairing an isAll flag with a LinkedHashMap of chapter info. It has value-based
 * equals and hashCode, so two results with the same flag and equal maps compare equal.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DeleteResult {
    public final boolean isAll;
    public final LinkedHashMap chapterInfo;

    public DeleteResult(LinkedHashMap chapterInfo, boolean isAll) {
        this.isAll = isAll;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeleteResult) {
                DeleteResult deleteResult = (DeleteResult) obj;
                // The flag is compared first, so the map comparison runs only when both flags
                // match.
                return this.isAll == deleteResult.isAll && ObjectUtils.areEqual(this.chapterInfo, deleteResult.chapterInfo);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With isAll true this gives 1231 * 31 = 38161 plus the map's hash. A null map adds 0.
        return ((this.isAll ? 1231 : 1237) * 31) + (this.chapterInfo == null ? 0 : this.chapterInfo.hashCode());
    }

    @Override
    public final String toString() {
        return "ModelDeleteResult(isAll=" + this.isAll + ", chapterInfo=" + this.chapterInfo + ")";
    }
}
