package unnamed

import java.io.File

/** Free space where downloads are kept (the app's own files folder). */
object StorageUtil {

    /** Bytes free for the app on the volume of the download folder. */
    @JvmStatic
    fun getAvailableSpace(): Long {
        val dir = File(DownloadPaths.downloadDir)
        // The folder may not exist yet: its nearest existing parent is on the same volume.
        var existing: File? = dir
        while (existing != null && !existing.exists()) existing = existing.parentFile
        return existing?.usableSpace ?: 0L
    }
}
