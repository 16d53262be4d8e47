/*
 * A bottom sheet dialog that wraps each listener in a proxy and clears each stored proxy's
 * listener reference on dismiss, so the dialog stops holding the caller's listeners. Each setter
 * builds a proxy, keeps it in a field and hands a proxy to the superclass; dismiss releases the
 * stored proxies before the normal dismiss runs.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.CancelListenerProxy
import unnamed.DismissListenerProxy
import unnamed.ShowListenerProxy

class ProxyBottomSheetDialog(context: Context, themeResId: Int) :
    BottomSheetDialog(context, themeResId) {
    /**
     * Proxies are kept here only so dismiss can reach them and clear their references.
     */
    private var dismissListener: DismissListenerProxy? =
        null
    private var showListener: ShowListenerProxy? =
        null
    private var cancelListener: CancelListenerProxy? =
        null

    // Listeners are wrapped in proxies whose references are released on dismiss
    override fun dismiss() {
        cancelListener?.listenerRef?.clear()
        cancelListener = null
        dismissListener?.listenerRef?.clear()
        dismissListener = null
        showListener?.listenerRef?.clear()
        showListener = null
        super.dismiss()
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        // A later call replaces the stored proxy, so dismiss clears only the latest one.
        cancelListener = CancelListenerProxy(listener)
        super.setOnCancelListener(cancelListener)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = DismissListenerProxy(listener)
        super.setOnDismissListener(DismissListenerProxy(listener))
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        showListener = ShowListenerProxy(listener)
        super.setOnShowListener(showListener)
    }
}
