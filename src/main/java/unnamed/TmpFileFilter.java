/*
 * Rejects only a file named exactly ".tmp"; names such as "a.tmp" are accepted.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class TmpFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return !".tmp".equals(file.getName());
    }
}
