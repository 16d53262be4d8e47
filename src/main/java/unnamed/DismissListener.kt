package unnamed

import android.app.Dialog
import com.elnonix.manga.libbase.ViewClickHelper

/**
 * The tap on a dialog's close or cancel view: it dismisses [dialog]. [kind] tells the dialogs'
 * views apart; every kind closes its dialog the same way.
 */
class DismissListener(private val dialog: Dialog, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        ViewClickHelper.dismissDialog(dialog)
        return Unit
    }
}
