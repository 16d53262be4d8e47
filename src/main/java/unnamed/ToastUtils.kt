package unnamed

import ab.NumberFormatter
import android.view.LayoutInflater
import com.elnonix.manga.databinding.LayoutToastTaskBinding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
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

    /** The toast now up (or last shown); a screen that builds its own toast puts it here. */
    @JvmStatic
    var toast: Toast?
        get() = current
        set(value) {
            current = value
        }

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

    @JvmStatic fun showError(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showShort(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showResToast(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showMessageRes(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showTips(@StringRes resId: Int) = show(resId)
    @JvmStatic fun showToastText(message: CharSequence?) = show(message)
    @JvmStatic fun showSuccessToast(message: CharSequence?) = show(message)
    @JvmStatic fun toastShort(message: CharSequence?) = show(message)

    /** Shows the string resource [resId] for the long duration. */
    @JvmStatic
    fun showLong(@StringRes resId: Int) = post(AppContext.get().getString(resId), Toast.LENGTH_LONG)

    /** Shows [message] for the long duration. */
    @JvmStatic
    fun showLong(message: CharSequence?) = post(message, Toast.LENGTH_LONG)

    /** The unlock result of a reader chapter ([priceType] is how it was paid): centred text. */
    @JvmStatic
    fun showUnlockToast(priceType: Int, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        onMain {
            replace(Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            })
        }
    }

    /** Shows the support address when no mail app could take it. */
    @JvmStatic
    fun showEmail(context: Context, email: String?) {
        if (email.isNullOrEmpty()) return
        onMain { replace(Toast.makeText(context, email, Toast.LENGTH_LONG)) }
    }

    /** A toast for [text] that the caller shows itself; null for an empty text. */
    @JvmStatic
    @JvmOverloads
    fun makeToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT): Toast? {
        if (text.isNullOrEmpty()) return null
        return Toast.makeText(AppContext.get(), text, duration).also { current = it }
    }

    /** Like [makeToast], placed by [gravity]. */
    @JvmStatic
    fun makeGravityToast(gravity: Int, text: CharSequence?): Toast? =
        makeToast(text)?.apply { setGravity(gravity, 0, 0) }

    /** Puts [listener] on a custom toast's view (no-op for null). */
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(view: View?, listener: View.OnTouchListener) {
        view?.setOnTouchListener(listener)
    }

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

    /** The task-reward toast (layout_toast_task): "+coins" by the coin icon. */
    @JvmStatic
    fun showTaskReward(coins: Int) = onMain {
        val binding = LayoutToastTaskBinding.inflate(LayoutInflater.from(AppContext.get()))
        binding.tvCoins.text = "+" + NumberFormatter.formatShortNumber(coins.toLong())
        @Suppress("DEPRECATION")
        replace(Toast(AppContext.get()).apply {
            view = binding.root
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
        })
    }

    /**
     * Gives a custom toast's view the wrapping [context]. Only API 25 needs it (its toast window
     * token can be gone when the view shows); the view's context is set through reflection there.
     */
    @JvmStatic
    fun setViewAdapter(view: View?, context: Context) {
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.N_MR1 || view == null) return
        try {
            val field = View::class.java.getDeclaredField("mContext")
            field.isAccessible = true
            field.set(view, context)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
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
