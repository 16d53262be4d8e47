package guide

/**
 * The badge over one Discover header entry: a text badge ([text]) when [status] is 2, the dot
 * icon otherwise.
 */
data class AreaGuide(
    val status: Int = 0,
    val text: String? = null
)
