package ab

/**
 * The "p" field of an exposure or click event for one cell of an operations list (banner, book
 * card): what the cell links to, its title, the content channel and the link type, in the event
 * log's "pNN=value" form joined by "|||" (p14 the book id or link, p16 the name, p18 the channel,
 * p82 the link type, as the other events of the app use them). The cover is not part of it: the
 * link already names the book.
 */
object ChannelLogBuilder {

    @JvmStatic
    fun build(type: Int, title: String?, link: String?, cover: String?, channel: String = "comics"): String =
        "p14=${link.orEmpty()}|||p16=${title.orEmpty()}|||p18=${channel.lowercase()}|||p82=$type"
}
