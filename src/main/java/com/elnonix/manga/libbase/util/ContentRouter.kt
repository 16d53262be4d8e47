package com.elnonix.manga.libbase.util

/**
 * The event parameters of one comic as the lists log them with a tap or an exposure, "|||"-joined
 * key=value pairs: p14 the comic id, p16 its name, p18 the content kind ("comics"), p20 the
 * chapter id, p22 the channel (genre, page or author) it was shown under, p56, p58 and p100 the
 * list's filters (0 here; lists append their own), p395 whether it is wait-for-free. Missing
 * values are written as 0.
 */
object ContentRouter {

    @JvmStatic
    @JvmOverloads
    fun buildParams(
        mangaId: String?,
        name: String?,
        chapterId: String? = null,
        channelId: String? = null,
        waitFree: Boolean? = null,
    ): String = "p14=${mangaId ?: "0"}|||p16=${name ?: ""}|||p18=comics" +
        "|||p20=${chapterId ?: "0"}|||p22=${channelId ?: "0"}|||p56=0|||p58=0|||p100=0" +
        "|||p395=${waitFree ?: false}"
}
