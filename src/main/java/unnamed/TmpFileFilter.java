package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class TmpFileFilter implements FileFilter {
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return !Objects2.areEqual(file.getName(), ".tmp");
    }
}
