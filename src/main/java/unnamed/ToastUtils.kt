package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Short messages shown as toasts over the app context (also reached as ToastUtil).
 *
 * Only one toast is up at a time: a new one cancels the one still showing, so quick repeats do
 * not queue up. A call from another thread is handed to the main thread. An empty or null
 * message shows nothing.
 */
object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    /** Shows the string resource [resId]. */
    @JvmStatic
    fun show(@StringRes resId: Int) = show(AppContext.get().getString(resId))

    /** Shows [message]; nothing for null or empty. */
    @JvmStatic
    fun show(message: CharSequence?) = post(message, Toast.LENGTH_SHORT)

    @JvmStatic fun showToast(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showToast(message: CharSequence?) = show(message)
    @JvmStatic fun showRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showToastRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showResource(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showText(message: CharSequence?) = show(message)
    @JvmStatic fun showMessage(message: CharSequence?) = show(message)
    @JvmStatic fun showToastMessage(message: CharSequence?) = show(message)
    @JvmStatic fun toast(message: CharSequence?) = show(message)

    /** Shows the string resource [resId] for the long duration. */
    @JvmStatic
    fun showLong(@StringRes resId: Int) = post(AppContext.get().getString(resId), Toast.LENGTH_LONG)

    /** A centred toast with the icon [iconRes] beside [value] (a reward amount). */
    @JvmStatic
    fun showIconToast(@DrawableRes iconRes: Int, value: Any?) = onMain {
        val context = AppContext.get()
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = (12 * density + 0.5f).toInt()
            setPadding(pad, pad, pad, pad)
            addView(ImageView(context).apply { setImageResource(iconRes) })
            addView(TextView(context).apply { text = value?.toString() ?: "" })
        }
        replace(Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            @Suppress("DEPRECATION")
            view = row
            setGravity(Gravity.CENTER, 0, 0)
        })
    }

    private fun post(message: CharSequence?, duration: Int) {
        if (message.isNullOrEmpty()) return
        onMain { replace(Toast.makeText(AppContext.get(), message, duration)) }
    }

    private fun replace(toast: Toast) {
        current?.cancel()
        current = toast
        toast.show()
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
