package repackaged.comic.app.feature.cache

import repackaged.comic.app.base.config.CachePaths
import java.io.File

/** Empties the app's cache folders ([CachePaths]); the folders themselves stay. */
object CacheCleanTask : Runnable {
    override fun run() {
        CachePaths.all.forEach { path ->
            File(path).listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
