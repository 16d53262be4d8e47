package unnamed

/** Posted on the app's event bus when a Play payment of the given [type] has gone through. */
class PayEvent(val type: Int)
