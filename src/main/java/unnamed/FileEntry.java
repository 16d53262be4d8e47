/*
 * Pairs a file name with its raw bytes and compares entries by name and byte content, not by array
 * identity.
 */
package unnamed;

import java.util.Arrays;

public final class FileEntry extends FileSnapshot {
    public final String name;
    public final byte[] contents;

    public FileEntry(String str, byte[] bArr) {
        this.name = str;
        this.contents = bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FileSnapshot)) {
            return false;
        }
        FileEntry fileEntry = (FileEntry) ((FileSnapshot) obj);
        // Arrays.equals compares contents, so two entries with equal bytes in distinct arrays are
        // equal.
        return this.name.equals(fileEntry.name) && Arrays.equals(this.contents, fileEntry instanceof FileEntry ? fileEntry.contents : fileEntry.contents);
    }

    @Override
    public final int hashCode() {
        // Example: a name hash h and an array hash a give ((h ^ 1000003) * 1000003) ^ a, with int
        // overflow wrapping.
        return ((this.name.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.contents);
    }

    @Override
    public final String toString() {
        // Arrays.toString lists every byte, so large contents yield very long strings.
        return "File{filename=" + this.name + ", contents=" + Arrays.toString(this.contents) + "}";
    }
}
