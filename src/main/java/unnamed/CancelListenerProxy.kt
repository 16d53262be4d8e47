package unnamed

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * Holds a dialog's on-cancel listener weakly, so the dialog does not keep it (and the screen behind
 * it) alive; once the listener is collected or cleared the calls are dropped.
 */
class CancelListenerProxy(listener: DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {
    val listenerRef: WeakReference<DialogInterface.OnCancelListener> = WeakReference(listener)

    override fun onCancel(dialog: DialogInterface?) {
        listenerRef.get()?.onCancel(dialog)
    }
}
