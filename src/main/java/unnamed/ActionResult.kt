package unnamed

/** The outcome of an action that returns no data, such as favoriting the comics of a free code; [errorMsg] says why it failed. */
data class ActionResult(val success: Boolean = false, val errorMsg: String? = null)
