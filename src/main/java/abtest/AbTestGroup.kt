package abtest

/**
 * The frameless-avatar experiment group: while the user is in it, avatar frames draw as the
 * transparent picture. Membership is given by the experiment config (enabled); nothing in the
 * build assigns users to it yet, so frames show.
 */
object AbTestGroup {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
