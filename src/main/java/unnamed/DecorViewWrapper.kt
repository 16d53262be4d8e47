package unnamed

/**
 * Holds the screen behind a list or a dialog ([fragment]); [kind] tells the screens apart.
 * 14: the subscription list's adapter reaches its SubscribeFragment through it.
 */
class DecorViewWrapper(@JvmField val fragment: Any?, @JvmField val kind: Int)
