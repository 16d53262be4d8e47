package com.elnonix.manga

internal class AppBackgroundInitializer(private val app: App) {
    /** Runs the deferred initialization in the background once the UI has started. */
    suspend operator fun invoke() {
        // This only forwards to app.initLibra, where all the work happens.
        app.initLibra()
    }

}
