package abtest

/**
 * The frameless-avatar experiment group: while the user is in it, avatar frames draw as the
 * transparent picture. Membership is given by the experiment config (enabled); nothing in the
 * build assigns users to it yet, so frames show. The same holds for the group that hides the
 * Premium offer of a plus book's chapter list (premiumHidden): nobody is in it, so the offer shows.
 */
object AbTestGroup {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    var premiumHidden: Boolean = false

    @JvmStatic
    fun isPremiumHidden(): Boolean = premiumHidden
}
