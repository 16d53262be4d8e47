/*
 * Forwards dialog dismiss events to a listener that is held only through a weak reference.
 */
package com.elnonix.manga.libbase.util

import android.content.DialogInterface

import androidx.lifecycle.LifecycleObserver

import java.lang.ref.WeakReference

class ProxyOnDismissListener(listener: DialogInterface.OnDismissListener?) :
    DialogInterface.OnDismissListener, LifecycleObserver {
    private val listenerRef: WeakReference<DialogInterface.OnDismissListener> =
        WeakReference(listener)

    override fun onDismiss(di: DialogInterface?) {
        // If the listener was null or has been collected, the dismissal is dropped.
        listenerRef.get()?.onDismiss(di)
    }
}
