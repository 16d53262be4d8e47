/*
 * Wraps MainActivity.exitSplash as a no-argument function object.
 */
package com.elnonix.manga.activities.main

class ExitSplashAction(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        activity.exitSplash()
    }
}
