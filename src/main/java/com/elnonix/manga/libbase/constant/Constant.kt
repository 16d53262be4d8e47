package com.elnonix.manga.libbase.constant

/** Shared constants. */
object Constant {
    /** One minute in milliseconds. */
    const val ONE_MINUTE_TIME = 60_000L
}
