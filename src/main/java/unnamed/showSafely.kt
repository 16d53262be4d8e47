@file:JvmName("DialogShowing")

package unnamed

import android.app.Dialog
import com.elnonix.manga.libbase.ViewClickHelper

/**
 * Shows the dialog unless it is already showing; a window that can no longer take a dialog (its
 * activity finishing) is ignored rather than crashing, as in [ViewClickHelper.showDialog].
 */
fun Dialog.showSafely() = ViewClickHelper.showDialog(this)

@JvmName("showDialogSafely")
fun showSafely(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
