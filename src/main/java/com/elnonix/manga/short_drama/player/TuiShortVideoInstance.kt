package com.elnonix.manga.short_drama.player

import com.tencent.rtmp.TXPlayerGlobalSetting
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AppContext

/**
 * The process-wide set-up of the short-video player core: the play cache (folder and size) that
 * the player and its preloading share. Runs once; the tab starts it early and the player screen
 * waits for it before building its sources. The tree holds no player licence, so none is
 * requested here and the player's licensed paths stay closed.
 */
object TuiShortVideoInstance {

    /** Cache for played and preloaded video, in MB. */
    private const val CACHE_SIZE_MB = 500

    private val lock = Mutex()

    @Volatile
    var isInitialized = false
        private set

    suspend fun initTUIShortVideo() {
        if (isInitialized) return
        lock.withLock {
            if (isInitialized) return
            withContext(Dispatchers.IO) {
                val folder = File(AppContext.get().cacheDir, "txvodcache")
                folder.mkdirs()
                TXPlayerGlobalSetting.setCacheFolderPath(folder.absolutePath)
                TXPlayerGlobalSetting.setMaxCacheSize(CACHE_SIZE_MB)
            }
            isInitialized = true
        }
    }
}
