package unnamed

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * Holds a dialog's on-dismiss listener weakly, so the dialog does not keep it (and the screen behind
 * it) alive; once the listener is collected or cleared the calls are dropped.
 */
class DismissListenerProxy(listener: DialogInterface.OnDismissListener?) : DialogInterface.OnDismissListener {
    val listenerRef: WeakReference<DialogInterface.OnDismissListener> = WeakReference(listener)

    override fun onDismiss(dialog: DialogInterface?) {
        listenerRef.get()?.onDismiss(dialog)
    }
}
