package shared.manga.app.util.model

/** The user who made a book list, as its page shows them. */
class ReplyEntry(
    var userId: String = "",
    var userType: Int = 0,
    var name: String? = null,
    var avatar: String? = null
)
