package unnamed

/** The outcome of an action that returns no data, such as favoriting the comics of a free code. */
data class ActionResult(val success: Boolean = false)
