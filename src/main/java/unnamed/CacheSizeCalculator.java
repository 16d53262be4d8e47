/*
 * Computes the byte size of a file, or of a whole directory tree by recursing into each entry and
 * adding up file lengths.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CacheSizeCalculator {
    public final Context context;

    public CacheSizeCalculator(Context context) {
        this.context = context;
    }

    public static long getDirectorySize(File file) {
        long size = 0;
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] listFiles = file.listFiles();
        // listFiles can return null, for example on an I/O error, and such a directory then adds
        // 0.
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                size += getDirectorySize(listFiles[i]);
            }
        }
        return size;
    }
}
