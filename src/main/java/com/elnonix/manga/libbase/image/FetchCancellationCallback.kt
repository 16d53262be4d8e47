/*
 * Cancels an OkHttp call when the image pipeline asks to cancel the producer context this callback
 * is attached to. On the main thread the cancel is handed to an IO coroutine.
 */
package com.elnonix.manga.libbase.image

import android.os.Looper
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.Dispatchers
import okhttp3.internal.connection.RealCall

class FetchCancellationCallback(private val call: RealCall) : BaseProducerContextCallbacks() {

    override fun onCancellationRequested() {
        // Off the main thread, the cancel runs directly on the calling thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            call.cancel()
        } else {
            // On the main thread the call is cancelled from a coroutine instead
            BaseApp.Companion.getInstance().launch(Dispatchers.IO) {
                call.cancel()
            }
        }
    }
}
