package com.elnonix.manga.util

import java.io.File

/** File helpers of the older screens. */
object FileUtil {

    /** Copies [source] over [target] (which the caller has created). */
    @JvmStatic
    fun copyFile(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }
}
