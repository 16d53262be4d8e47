package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * MD5 digests (the stored "info" header, cover file names, banner tags), the share sheet for a
 * text or link, and two small view helpers.
 */
object HashUtils {

    /** The MD5 of [text]'s UTF-8 bytes as 32 lowercase hex digits; "" is hashed like any text. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    @JvmStatic fun hash(text: String): String = md5(text)
    @JvmStatic fun hashString(text: String): String = md5(text)

    /** Opens the system share sheet with [text] (a link or a message). */
    @JvmStatic
    fun share(context: Context, text: String?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text ?: "")
        val chooser = Intent.createChooser(send, null)
        if (context !is android.app.Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }

    @JvmStatic fun shareLink(context: Context, url: String?) = share(context, url)
    @JvmStatic fun shareWithPackage(context: Context, text: String?) = share(context, text)

    @JvmStatic
    fun isLayoutRtl(view: View): Boolean =
        ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL

    /** dp to pixels, unrounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** A scope for work that runs in [context] (a dispatcher) outside any screen's lifetime. */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
