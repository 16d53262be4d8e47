package unnamed

import android.content.DialogInterface

/**
 * A dialog was dismissed; [kind] picks what that means. 11: the storage permission stays denied
 * ([support] is told).
 */
class DismissHandler(private val support: PermissionSupport, private val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        support.onDenied()
    }
}
