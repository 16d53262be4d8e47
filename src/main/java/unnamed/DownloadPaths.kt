package unnamed

import java.io.File

/**
 * Where downloads live: one folder per book under [downloadDir] (its book detail, chapter list and
 * pages), in the app's own files.
 */
object DownloadPaths {

    /** The folder of the downloaded books. */
    @JvmStatic
    val downloadDir: String
        get() = File(AppContext.getContext().filesDir, "download").absolutePath

    /** The hourly files of content-error logs waiting for upload (ErrorLogWorker). */
    @JvmStatic
    val errorLogPath: String
        get() = File(AppContext.getContext().filesDir, "log/errContent").absolutePath

    /** Where the image viewer saves pictures when the app has no external pictures folder. */
    @JvmStatic
    val picturesPath: String
        get() = File(AppContext.getContext().filesDir, "pictures").absolutePath

    /** The hourly files of network-check logs waiting for upload (NetworkCheckWorker). */
    @JvmStatic
    val networkLogPath: String
        get() = File(AppContext.getContext().filesDir, "log/networkCheck").absolutePath
}
