package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        // Case-sensitive prefix test on the bare name. The directory argument is ignored.
        return str.startsWith(this.prefix);
    }
}
