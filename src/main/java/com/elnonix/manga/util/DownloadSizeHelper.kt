package com.elnonix.manga.util

import java.io.File
import unnamed.DownloadPaths

/** Sizes of what is downloaded. */
object DownloadSizeHelper {

    /** Bytes on disk of one downloaded book (its folder with every chapter); 0 when absent. */
    @JvmStatic
    fun getBookSize(mangaId: String): Long {
        if (mangaId.isEmpty()) return 0L
        val dir = File(DownloadPaths.downloadDir, mangaId)
        if (!dir.exists()) return 0L
        return dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
