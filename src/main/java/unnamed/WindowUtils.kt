package unnamed

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.elnonix.manga.libbase.util.StatusBarUtil

/** Window set-up of the screens and dialogs: edge to edge, the bars, the top inset. */
object WindowUtils {

    /** false lets the content draw behind the system bars (edge to edge). */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    @JvmStatic
    fun setFitsSystemWindows(window: Window, fitsSystemWindows: Boolean) =
        setDecorFitsSystemWindows(window, fitsSystemWindows)

    /** Transparent bars with dark icons; with [followNightMode] light icons in night mode. */
    @JvmStatic
    fun setStatusBar(activity: Activity, followNightMode: Boolean) =
        StatusBarUtil.setLightStatusBar(activity, followNightMode)

    /** Edge to edge with transparent bars and light icons, for a full-screen dialog's window. */
    @JvmStatic
    fun setWindowTransparent(window: Window?) {
        if (window != null) StatusBarUtil.applyBars(window, false)
    }

    /** The status bar inset that reached [view]; 0 before the insets are dispatched. */
    @JvmStatic
    fun getTopInset(view: View): Int =
        ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
}
