// Stand-in for the Flurry analytics SDK (com.flurry.android), which no registry serves.
// It sends nothing: events logged through it are dropped.
package com.flurry.android

object FlurryAgent {
    @JvmStatic
    fun logEvent(eventName: String, parameters: Map<String, String>) {
    }
}
