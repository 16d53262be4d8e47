package lib.app.core.base.ad

/**
 * The banner-ad load listeners of the screens that show a banner ad row: a screen registered here
 * hears when a banner ad has loaded, and leaves when it closes.
 */
object AdHelper {

    fun interface OnAdLoadListener {
        fun onAdLoaded()
    }

    private val listeners = mutableSetOf<OnAdLoadListener>()

    @Synchronized
    fun addListener(listener: OnAdLoadListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: OnAdLoadListener) {
        listeners.remove(listener)
    }
}
