@file:JvmName("DismissSafelyKt")

package unnamed

import android.app.Dialog
import android.widget.PopupWindow
import com.elnonix.manga.libbase.ViewClickHelper

/** Dismisses this dialog if it is showing; a failure (its window already gone) is printed and dropped. */
fun Dialog.dismissSafely() = ViewClickHelper.dismissDialog(this)

/** The same for a popup. */
fun PopupWindow.dismissSafely() = ViewClickHelper.dismissPopup(this)

@JvmName("dismissDialogSafely")
fun dismissSafely(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)

@JvmName("dismissPopupSafely")
fun dismissSafely(popup: PopupWindow) = ViewClickHelper.dismissPopup(popup)
