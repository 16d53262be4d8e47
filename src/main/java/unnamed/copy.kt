package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts this text on the system clipboard as plain text. */
fun String.copy() {
    val clipboard = AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText("text", this))
}
