package com.elnonix.manga.libbase.view

import android.content.DialogInterface

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * A [DialogInterface.OnClickListener] that forwards clicks to a wrapped listener.
 *
 * To use, simply initialize via [create] using your provided click listener. When the observed
 * lifecycle is destroyed, [clearOnDetach] will be called by AndroidX lifecycle and the
 * listener will be cleared.
 */
class DetachableClickListener private constructor() : DialogInterface.OnClickListener, LifecycleObserver {

    private var listener: DialogInterface.OnClickListener? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.onClick(dialog, which)
    }

    /**
     * Runs only if this instance is added as an observer to a lifecycle. Clearing on destroy stops
     * a dialog that outlives its screen from reaching that screen's listener.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearOnDetach() {
        listener = null
    }

    companion object {
        /**
         * Creates a [DetachableClickListener] wrapper around the provided listener.
         *
         * @param listener the listener to wrap.
         */
        fun create(listener: DialogInterface.OnClickListener?): DetachableClickListener {
            // A null listener is allowed; clicks are then ignored.
            return DetachableClickListener().also { it.listener = listener }
        }
    }
}
