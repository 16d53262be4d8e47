package unnamed

/**
 * A login step that ended without an account: its message and code (-1 when the provider gave
 * none). The login screens carry it as the result of an already completed task.
 */
class LoginError(val message: String, val code: Int)
