package com.elnonix.manga.libbase.model

import com.squareup.moshi.Moshi

/** The app's one Moshi ([GsonUtil.moshi]) under the names the parsers use. */
object MoshiProvider {

    @get:JvmName("moshiInstance")
    val moshi: Moshi
        get() = GsonUtil.moshi

    @JvmStatic fun moshi(): Moshi = moshi
    @JvmStatic fun getMoshi(): Moshi = moshi
    @JvmStatic fun get(): Moshi = moshi
}
