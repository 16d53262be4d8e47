package com.elnonix.manga.libbase.constant

/** Time helpers of the reading screens. */
object TimeConstant {

    /** The time left of a countdown of [millis] milliseconds: 0 once it has run out. */
    @JvmStatic
    fun countDown(millis: Long): Long = millis.coerceAtLeast(0L)
}
