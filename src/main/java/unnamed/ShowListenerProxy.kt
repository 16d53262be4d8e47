package unnamed

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * Holds a dialog's on-show listener weakly, so the dialog does not keep it (and the screen behind
 * it) alive; once the listener is collected or cleared the calls are dropped.
 */
class ShowListenerProxy(listener: DialogInterface.OnShowListener?) : DialogInterface.OnShowListener {
    val listenerRef: WeakReference<DialogInterface.OnShowListener> = WeakReference(listener)

    override fun onShow(dialog: DialogInterface?) {
        listenerRef.get()?.onShow(dialog)
    }
}
