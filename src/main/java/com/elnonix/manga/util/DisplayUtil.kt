package com.elnonix.manga.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ab.NumberFormatter
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSubscriber
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.elnonix.manga.libbase.util.StatusBarUtil

/**
 * Helpers of the older screens: dp conversion, number texts, pager fragment tags, the soft
 * keyboard, the clipboard and the feedback screen. [init] keeps the application context for the
 * calls that take none.
 */
object DisplayUtil {

    private const val FEEDBACK_SCREEN = "com.elnonix.manga.profile.feedback.FeedbackImActivity"

    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic fun dp2px(context: Context, dp: Float): Int = StatusBarUtil.dp2px(context, dp)
    @JvmStatic fun dpToPx(context: Context, dp: Float): Int = dp2px(context, dp)

    /** An amount, by the app's rule ([NumberFormatter.format]): 12345.5 is "12,345.5". */
    @JvmStatic
    fun formatNumber(value: Number): String = NumberFormatter.format(value)

    /** A count in short form, by the app's rule ([NumberFormatter.formatCount]). */
    @JvmStatic
    fun formatCount(count: Number): String = NumberFormatter.formatCount(count)

    /** The tag FragmentPagerAdapter gives the fragment at [position] of the pager [viewId]. */
    @JvmStatic
    fun fragmentTag(viewId: Int, position: Long): String = "android:switcher:$viewId:$position"

    @JvmStatic fun makeFragmentName(viewId: Int, position: Long): String = fragmentTag(viewId, position)
    @JvmStatic fun makeFragmentTag(viewId: Int, position: Int): String = fragmentTag(viewId, position.toLong())

    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Focuses [editText] and opens the keyboard for it. */
    @JvmStatic
    fun showSoftInput(editText: EditText) {
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Puts [text] on the clipboard (through the app's context where [init] was not called). */
    @JvmStatic
    fun copyToClipboard(text: CharSequence?) {
        val context = appContext ?: unnamed.AppContext.get()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }

    /** Opens the feedback chat screen. */
    @JvmStatic
    fun openFeedback(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, FEEDBACK_SCREEN))
    }

    /** Decodes the image at [uri] through Fresco and hands it to [subscriber] on the main thread. */
    @JvmStatic
    fun loadBitmap(uri: Uri, subscriber: DataSubscriber<CloseableReference<CloseableImage>>) {
        Fresco.getImagePipeline()
            .fetchDecodedImage(ImageRequest.fromUri(uri), null)
            .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance())
    }
}
