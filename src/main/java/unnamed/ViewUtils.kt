package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.libbase.ViewClickHelper
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import ja.ClickListenerWrapper
import java.util.Locale

/**
 * Small view, size, click, JSON and text helpers that the generated bindings, JSON adapters,
 * adapters and screens share.
 *
 * Sizes: dp values become pixels as `(dp * density + 0.5)` truncated. Clicks go through
 * [ClickListenerWrapper] (once per 500 ms); some forms take the listener first, as their callers
 * pass it. Dialogs and launches follow [ViewClickHelper].
 */
object ViewUtils {

    // ---- views and sizes ----------------------------------------------------------------------

    /** The descendant of [root] (or root itself) with [id], or null. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** The same, typed as its caller expects ([findChildViewById]`<ImageView>`). */
    @JvmStatic @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dpToPx(view: View, dp: Float): Int = dp2px(view.context, dp)
    @JvmStatic fun dp(context: Context, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dp(view: View, dp: Float): Int = dp2px(view.context, dp)
    @JvmStatic fun getCoverSizePx(view: View, dp: Float): Int = dp2px(view.context, dp)

    /** [dp] in pixels for the padding the caller applies. */
    @JvmStatic fun setPaddingDp(context: Context, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The status bar height the system declares, 0 when it declares none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The bottom inset of the navigation bar as the view sees it now (0 before it is attached). */
    @JvmStatic
    fun getNavigationBarHeight(view: View): Int =
        ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

    /** Sets the view's layout size in pixels (-1 match parent, -2 wrap content). */
    @JvmStatic
    fun setSize(view: View, width: Int, height: Int) {
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        lp.width = width
        lp.height = height
        view.layoutParams = lp
    }

    /** A vertical list. */
    @JvmStatic
    fun configure(list: RecyclerView) {
        list.layoutManager = LinearLayoutManager(list.context)
    }

    /** Dark status-bar icons when [light] (a light status bar), light icons otherwise. */
    @JvmStatic
    fun setStatusBarAppearance(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun setLightStatusBarIfDark(activity: Activity, light: Boolean) = setStatusBarAppearance(activity, light)

    /** The screen's bars as the app sets them up ([com.elnonix.manga.libbase.util.StatusBarUtil.setup]). */
    @JvmStatic
    fun initWindow(activity: Activity) = com.elnonix.manga.libbase.util.StatusBarUtil.setup(activity)

    /**
     * Applies the enter and exit animations; on API 34 and above as an open (or, with [closing],
     * close) transition.
     */
    @JvmStatic
    fun overrideTransition(activity: Activity, enterAnim: Int, exitAnim: Int, closing: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(
                if (closing) Activity.OVERRIDE_TRANSITION_CLOSE else Activity.OVERRIDE_TRANSITION_OPEN,
                enterAnim, exitAnim
            )
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    // ---- clicks -------------------------------------------------------------------------------

    @JvmStatic fun <T : View> click(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> click(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setOnClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setOnClick(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setClickListener(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setClickListener(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setClick(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> onClick(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> clickWithTrigger(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> bindClick(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> addClick(block: (T) -> Unit, view: T) = ViewClickHelper.click(view, block)
    @JvmStatic fun <T : View> setThrottleClick(view: T, block: (T) -> Unit) = ViewClickHelper.click(view, block)

    fun <T : View> T.clickDebounce(block: (T) -> Unit) = ViewClickHelper.click(this, block)

    // ---- dialogs and launches -------------------------------------------------------------------

    @JvmStatic fun showDialog(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
    @JvmStatic fun show(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
    @JvmStatic fun showSafely(dialog: Dialog) = ViewClickHelper.showDialog(dialog)
    @JvmStatic fun dismissDialog(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)
    @JvmStatic fun dismiss(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)
    @JvmStatic fun dismissSafely(dialog: Dialog) = ViewClickHelper.dismissDialog(dialog)
    @JvmStatic fun dismissSafely(popup: android.widget.PopupWindow) = ViewClickHelper.dismissPopup(popup)

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, intent: Intent, mdl: String = "", mdlID: String = "") =
        ViewClickHelper.startActivity(context, intent, mdl, mdlID)

    // ---- view models ----------------------------------------------------------------------------

    /** The ViewModel of [type] in the owner's store, made with [factory] on first use. */
    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, flags: Int, type: Class<T>): T =
        ViewModelProvider(owner, factory)[type]

    @JvmStatic
    fun <T : ViewModel> getViewModel(store: ViewModelStore, factory: ViewModelProvider.Factory, flags: Int, type: Class<T>): T =
        ViewModelProvider(store, factory)[type]

    @JvmStatic
    fun <T : ViewModel> createViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, flags: Int, type: Class<T>): T =
        ViewModelProvider(owner, factory)[type]

    @JvmStatic
    fun <T : ViewModel> createViewModel(store: ViewModelStore, factory: ViewModelProvider.Factory, flags: Int, type: Class<T>): T =
        ViewModelProvider(store, factory)[type]

    // ---- JSON (Moshi) ---------------------------------------------------------------------------

    /** Writes the last property value of an object and closes the object. */
    @JvmStatic
    fun writeInt(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) {
        adapter.toJson(writer, value)
        writer.endObject()
    }

    @JvmStatic fun writeIntAndEnd(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) = writeInt(value, adapter, writer)
    @JvmStatic fun writeIntAndEndObject(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter) = writeInt(value, adapter, writer)

    /** Writes a property value, then the name of the next property. */
    @JvmStatic
    fun writeIntAndName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }

    /** Opens the JSON object and hands back [initial], the first property's starting value. */
    @JvmStatic
    fun beginObject(reader: JsonReader, initial: Int): Int {
        reader.beginObject()
        return initial
    }

    @JvmStatic fun beginObjectWith(reader: JsonReader, initial: Int): Int = beginObject(reader, initial)
    @JvmStatic fun touchAndReturnInt(reader: JsonReader, initial: Int): Int = beginObject(reader, initial)
    @JvmStatic fun defaultValue(reader: JsonReader, initial: Int): Int = beginObject(reader, initial)
    @JvmStatic fun startReading(reader: JsonReader, initial: Int): Int = beginObject(reader, initial)
    @JvmStatic fun nullableInt(reader: JsonReader, initial: Int): Int = beginObject(reader, initial)

    /** The text, built in a buffer of [capacity] characters (a generated adapter's toString). */
    @JvmStatic
    fun buildString(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    // ---- images -----------------------------------------------------------------------------------

    /** A Fresco request for [url], resized and rotated as the image needs when [autoRotate]. */
    @JvmStatic
    fun buildImageRequest(url: String, autoRotate: Boolean): ImageRequestBuilder {
        val builder = ImageRequestBuilder.newBuilderWithSource(android.net.Uri.parse(url))
        if (autoRotate) builder.rotationOptions = com.facebook.imagepipeline.common.RotationOptions.autoRotate()
        return builder
    }

    @JvmStatic fun createImageRequest(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)
    @JvmStatic fun newImageRequestBuilder(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)
    @JvmStatic fun newImageRequest(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)
    @JvmStatic fun imageRequestBuilder(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)
    @JvmStatic fun imageRequest(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)
    @JvmStatic fun createRequestBuilder(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)
    @JvmStatic fun build(url: String, autoRotate: Boolean) = buildImageRequest(url, autoRotate)

    // ---- text -----------------------------------------------------------------------------------

    @JvmStatic fun concat(a: String?, b: String?, c: String?): String = "$a$b$c"

    /** `text + separator + value`, as the event parameters join their parts. */
    @JvmStatic fun appendParam(text: String?, separator: String, value: String?): String = "$text$separator$value"
    @JvmStatic fun joinWithParam(text: String?, separator: String, value: String?): String = appendParam(text, separator, value)
    @JvmStatic fun joinStrings(text: String?, separator: String, value: String?): String = appendParam(text, separator, value)
    @JvmStatic fun joinParams(text: String?, separator: String, value: String?): String = appendParam(text, separator, value)
    @JvmStatic fun appendTwo(builder: StringBuilder, value: String?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** A builder started with `prefix + value + suffix` for an int value (log lines). */
    @JvmStatic fun buildIntMessage(value: Int, prefix: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /** A module id: `prefix + id + separator + index` (e.g. "2." 12 "." 3 gives "2.12.3"). */
    @JvmStatic fun joinMdl(id: Any?, index: Any?, prefix: String, separator: String): String = "$prefix$id$separator$index"
    @JvmStatic fun buildEventId(id: Any?, index: Any?, prefix: String, separator: String): String = joinMdl(id, index, prefix, separator)
    @JvmStatic fun joinNumbers(id: Any?, index: Any?, prefix: String, separator: String): String = joinMdl(id, index, prefix, separator)
    @JvmStatic fun buildEventMdl(id: Any?, index: Any?, prefix: String, separator: String): String = joinMdl(id, index, prefix, separator)

    /** `firstKey + id + secondKey + name`, e.g. "p823=7|||p825=Title". */
    @JvmStatic fun joinWithInt(id: Any?, firstKey: String, secondKey: String, name: String?): String = "$firstKey$id$secondKey$name"
    @JvmStatic fun formatParams(id: Any?, firstKey: String, secondKey: String, name: String?): String = joinWithInt(id, firstKey, secondKey, name)
    @JvmStatic fun buildLogParams(id: Any?, firstKey: String, secondKey: String, name: String?): String = joinWithInt(id, firstKey, secondKey, name)

    /** A builder started with `first + value + second`. */
    @JvmStatic fun builderOf(first: String, value: Any?, second: String): StringBuilder =
        StringBuilder().append(first).append(value).append(second)

    @JvmStatic fun builderWithValue(value: Any?, first: String, key: Any?, second: String, third: String): StringBuilder =
        StringBuilder().append(first).append(key).append(second).append(value).append(third)

    @JvmStatic fun builderWithTwoValues(first: Any?, firstLabel: String, second: Any?, secondLabel: String, third: String): StringBuilder =
        StringBuilder().append(firstLabel).append(first).append(secondLabel).append(second).append(third)

    @JvmStatic fun appendWithSuffix(builder: StringBuilder, value: Any?, suffix: Char): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic fun appendAndClose(builder: StringBuilder, value: Any?, suffix: Char): String = appendWithSuffix(builder, value, suffix)

    /** Lower case in [locale]. */
    @JvmStatic fun lowercase(locale: Locale, text: String, @Suppress("UNUSED_PARAMETER") same: Locale): String = text.lowercase(locale)
    @JvmStatic fun convertCase(locale: Locale, text: String, same: Locale): String = lowercase(locale, text, same)
}
