package repackaged.comic.app.base.config

import unnamed.AppContext
import java.io.File

/**
 * The app's cache folders under its cache directory: images, chapter pages, temporary files,
 * web pages and compressed images. Settings sizes and clears them.
 */
object CachePaths {
    private fun dir(name: String): String = File(AppContext.get().cacheDir, name).path

    val imageCachePath: String get() = dir("image")
    val chapterCachePath: String get() = dir("chapter")
    val tempCachePath: String get() = dir("temp")
    val webCachePath: String get() = dir("web")

    fun getCompressCachePath(): String = dir("compress")

    /** Every folder above, in one list. */
    val all: List<String> get() = listOf(imageCachePath, chapterCachePath, tempCachePath, webCachePath, getCompressCachePath())
}
