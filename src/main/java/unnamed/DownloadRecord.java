/*
 * Value holder pairing a map of chapter infos with a list of read chapter indexes, with equality,
 * hashing and text built from both.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class DownloadRecord {

    public final LinkedHashMap chapterInfos;
    public final List readChapterIndexes;

    public DownloadRecord(LinkedHashMap chapterInfos, List list) {
        // chapterInfos must be non-null, so hashCode can call it directly; the list may be null.
        Objects.requireNonNull(chapterInfos);
        this.chapterInfos = chapterInfos;
        this.readChapterIndexes = list;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadRecord)) {
            return false;
        }
        DownloadRecord downloadRecord = (DownloadRecord) other;
        return ObjectUtils.areEqual(this.chapterInfos, downloadRecord.chapterInfos) && ObjectUtils.areEqual(this.readChapterIndexes, downloadRecord.readChapterIndexes);
    }

    public final int hashCode() {
        int partialHash = this.chapterInfos.hashCode() * 31;
        List list = this.readChapterIndexes;
        // A null list hashes to 0, consistent with the null-safe comparison in equals.
        return partialHash + (list == null ? 0 : list.hashCode());
    }

    public final String toString() {
        // The text label and the last field label differ from the class and field names.
        return "ModelDownload(chapterInfos=" + this.chapterInfos + ", readChapterIndexs=" + this.readChapterIndexes + ")";
    }
}
