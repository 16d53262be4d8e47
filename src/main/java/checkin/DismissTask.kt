package checkin

import android.app.Dialog

/** Closes [dialog] if it is still showing; an error while closing is ignored. */
class DismissTask(private val dialog: Dialog) : Runnable {
    override fun run() {
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
