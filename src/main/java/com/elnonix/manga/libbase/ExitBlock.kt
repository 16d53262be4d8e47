/*
 * Waits 200 ms, then kills the app's own process.
 */
package com.elnonix.manga.libbase

import android.os.Process
import kotlinx.coroutines.delay

class ExitBlock {

    suspend operator fun invoke() {
        delay(200)
        Process.killProcess(Process.myPid())
    }

}
