package repackaged.comic.app.base.util

import java.io.File
import java.io.FileFilter

/** File sizes for the settings' cache line. */
object FileUtil {
    /** The bytes of the files under [path] (the file itself if it is one) that [filter] takes; 0 when absent. */
    @JvmStatic
    fun getSize(path: String?, filter: FileFilter?): Long {
        if (path.isNullOrEmpty()) return 0L
        return File(path).walkTopDown().filter { it.isFile && (filter == null || filter.accept(it)) }.sumOf { it.length() }
    }
}
