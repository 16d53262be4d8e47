package com.elnonix.manga.libbase.util

/**
 * The event parameters of the novel screens, "|||"-joined key=value pairs as the other screens
 * write them: p14 the book id, p16 its name, p18 the content kind ("novel"), p100 Ongoing or
 * Completed, p352 the stored count.
 */
object EventParamHelper {

    /** "p14=<id>|||p16=<name>|||p18=novel"; a null name is written empty. */
    @JvmStatic
    fun novelParams(id: String?, name: String?): String = "p14=$id|||p16=${name ?: ""}|||p18=novel"

    @JvmStatic fun buildEt(id: String?, name: String?): String = novelParams(id, name)
    @JvmStatic fun buildContentParams(contentID: String?, contentType: String?): String = novelParams(contentID, contentType)
    @JvmStatic fun formatNovelId(id: String?, name: String?): String = novelParams(id, name)
    @JvmStatic fun joinParams(id: String?, name: String?): String = novelParams(id, name)
    @JvmStatic fun buildItemParams(id: String?, name: String?): String = novelParams(id, name)

    /**
     * A comic's parameters: "p14=<id>|||p16=<name>|||p18=comics|||p20=<1 if [plus] else 0>
     * |||p22=0|||p56=0|||p58=0|||p100=0" (without the break); [plus] marks a comic whose newest
     * chapters are ahead of those counted.
     */
    @JvmStatic
    fun comicParams(id: String?, name: String?, plus: Boolean): String =
        "p14=$id|||p16=${name ?: ""}|||p18=comics|||p20=${if (plus) 1 else 0}|||p22=0|||p56=0|||p58=0|||p100=0"

    /** A comic's parameters as a book row logs them ([comicParams], no newer chapters). */
    @JvmStatic fun getBookParams(id: String?, name: String?): String = comicParams(id, name, false)

    /** [novelParams] with p100: "Completed" for a finished book, else "Ongoing". */
    @JvmStatic
    fun buildNovelParams(id: String?, name: String?, completed: Boolean): String =
        novelParams(id, name) + "|||p100=" + if (completed) "Completed" else "Ongoing"

    /**
     * The p352 value: the stored event count, followed by "_" and the experiment variation when
     * there is one (variation 0 gives the count alone).
     */
    @JvmStatic
    fun countParam(count: Int, variation: Int): String =
        if (variation == 0) count.toString() else "${count}_$variation"

    @JvmStatic fun formatCount(count: Int, variation: Int): String = countParam(count, variation)
    @JvmStatic fun formatCodeId(codeId: Int, variation: Int): String = countParam(codeId, variation)
}
