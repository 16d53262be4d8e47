/*
 * Inflates a notification card with a title, an HTML message, an image and a close button ringed
 * by a progress indicator that the controller fills over the display time. Two flags, expired and
 * panning, let the dismissal code and the swipe code coordinate, so a card that expires while it
 * is being swiped is removed when the pan ends.
 */
package io.privonor.utils.widget.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.loadImageOrHide
import io.privonor.utils.widget.setTextOrHide
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParser
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
internal class PrivonorNotificationView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(activity, attrs, defStyleAttr) {

    private val title: TextView
    private val messageView: TextView
    private val closeView: FrameLayout
    private val progressBar: CircularProgressIndicator
    private val image: ImageView
    /**
     * Set while a swipe pan is in progress; dismiss leaves the card in place while this holds.
     */
    private val panning = AtomicBoolean(false)
    /**
     * Set by dismiss and read at pan end to tell whether a removal was deferred.
     */
    private val expired = AtomicBoolean(false)

    @UiThread
    fun getIsExpired(): Boolean = expired.get()

    @UiThread
    fun setIsExpired(expired: Boolean) {
        this.expired.set(expired)
    }

    /**
     * Returns the AtomicBoolean itself so the pan-end handler can test and clear it in one
     * compareAndSet.
     */
    @UiThread
    fun getIsPanning(): AtomicBoolean = panning

    @UiThread
    fun setIsPanning(panning: Boolean) {
        this.panning.set(panning)
    }

    fun setProgress(progress: Int) {
        progressBar.setProgressCompat(progress, true)
    }

    private fun setMarginTop(activity: Activity) {
    }

    fun setTitle(title: String?) {
        this.title.setTextOrHide(title)
    }

    fun setImage(bitmap: Bitmap) {
        image.setImageBitmap(bitmap)
    }

    /**
     * Passes no URL, so only the given resource reaches loadImageOrHide.
     */
    fun setImage(imageRes: Int?) {
        image.loadImageOrHide(null, imageRes)
    }

    fun setMessage(
        activity: Activity,
        message: String?,
        primaryColor: Int?,
        imageLoader: PrivonorImageLoader,
        exec: JoExecutorScope
    ) {
        // A null message is parsed as an empty string, and the parsed text is applied on the UI
        // thread through exec.ui.
        PrivonorHtmlParser.parseHtml(activity, exec, PrivonorHtmlParserParams.Builder()
            .setHtml(message.orEmpty())
            .setPrimaryColor(primaryColor)
            .setImageLoader(imageLoader)
            .build()) { spannable ->
            exec.ui { messageView.setTextOrHide(spannable) }
        }
    }

    fun setCloseOnClickListener(onClickListener: OnClickListener) {
        closeView.setOnClickListener(onClickListener)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.privonor_notification_layout, this, true)
        title = requireViewById(R.id.notification_title)
        messageView = requireViewById(R.id.notification_message)
        closeView = requireViewById(R.id.notification_close_container)
        image = requireViewById(R.id.notification_image)

        progressBar = requireViewById(R.id.notification_close_progress)
        // Shows the ring full, 100 of 100, until the controller's animator drives it from 0.
        progressBar.isIndeterminate = false
        progressBar.setProgress(100)
        progressBar.max = 100

        // Makes the card take taps so they do not reach the content under it.
        isClickable = true
        isFocusable = true
        setMarginTop(activity)
    }
}
