package unnamed

/** Posted on the event bus when the user backs out of signing in. */
class LoginCancelEvent
