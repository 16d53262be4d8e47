/*
 * Builds the warning in onCreate from a freshly inflated binding, first logging an exposure event
 * whose parameters come from the reader's current book detail. The reader is held through a
 * WeakReference and every use checks that it is still alive. The policy line is assembled from two
 * clickable spans joined by plain text, each opening the in-app web page with its own address and
 * title. Closing the warning and choosing wrong age both dismiss it and leave the reader, while
 * continue only dismisses it.
 */
package com.elnonix.manga.comics_reader

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.PopupComicsReaderLimitWarnBinding
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ScreenUtils
import java.lang.ref.WeakReference
import unnamed.ActivityNavigator
import unnamed.ReaderUtils
import unnamed.dismissSafely

/**
 * The reader's limit warning (age or region rated chapters): the chapter's limit icon and text,
 * links to the terms of service and the account policy, "continue" and "wrong age". It sits at
 * the bottom over the full width and closes only through its buttons.
 */
class ComicsReaderLimitWarnDialog(
    activity: ComicsReaderActivity
) : Dialog(activity, R.style.dlg_bottom) {

    /**
     * Null until onCreate inflates the layout.
     */
    var binding: PopupComicsReaderLimitWarnBinding? = null

    /**
     * Held weakly so the dialog does not keep the reader alive.
     */
    val activityRef = WeakReference(activity)

    /**
     * Stays empty when the reader or its book detail is unavailable, and both logged events then
     * carry it unchanged.
     */
    var logParams = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The address and title travel as the "url" and "title" extras.
     */
    private fun openWebPage(url: String, title: String) {
        val intent = Intent(context, com.elnonix.manga.main.WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        ActivityNavigator.startActivity(context, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activityRef.get()
        if (activity != null) {
            val bookDetail = activity.presenter?.bookDetail
            if (bookDetail != null) {
                // The manga id and name are passed with null, 0L and null placeholders, then the
                // inverted state flag and the wait-free flag.
                logParams = ReaderUtils.buildMangaParams(
                    bookDetail.mangaId, bookDetail.mangaName, null, null, 0L, null,
                    !bookDetail.state, bookDetail.isWaitFree
                )
            }
            // Logged on every onCreate while the reader is alive, even when no book detail was
            // found.
            SideWalkLog.logEvent(
                EventLog(4, "2.8.102", activity.preMdl, activity.preMdlID, et = logParams)
            )
        }
        val newBinding = PopupComicsReaderLimitWarnBinding.inflate(layoutInflater)
        binding = newBinding
        // Closing the warning leaves the reader: the chapter cannot be read without it.
        binding?.ivLimitWarnClose?.click {
            // The dialog is dismissed before the reader exits.
            dismissSafely()
            activityRef.get()?.let {
                // Only the close path logs; the wrong-age path leaves without an event.
                SideWalkLog.logEvent(EventLog(1, "2.8.103", it.preMdl, it.preMdlID, et = logParams))
                it.exitReader()
            }
        }
        binding?.tvLimitPolicy?.let { tvPolicy ->
            val termString = context.getString(R.string.term_service)
            val spannable1 = SpannableString(termString)
            // The span covers the whole string, from 0 to its length.
            spannable1.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage("https://h5.storyhub.example/public/app/disclaimer/server.html", context.getString(R.string.term_service))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Both links share this grey, anti-aliased, underlined style.
                    ds.color = context.getColor(R.color.gray_9595)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, 0, spannable1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.text = spannable1

            // The joining text is plain, so only the two named parts react to taps.
            tvPolicy.append(context.getString(R.string.and))

            val policyString = context.getString(R.string.account_service)
            val spannable2 = SpannableString(policyString)
            spannable2.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage("https://h5.storyhub.example/public/app/disclaimer/privacy.html", context.getString(R.string.account_service))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.gray_9595)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, 0, spannable2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.append(spannable2)
            // A transparent highlight hides the tint a tapped span would otherwise show.
            tvPolicy.highlightColor = 0
            // Without LinkMovementMethod the ClickableSpans receive no clicks.
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }
        // Continue only closes the warning, so reading goes on.
        binding?.tvLimitWarnContinue?.click { dismissSafely() }
        // A user below the age leaves the reader.
        binding?.tvWrongAge?.click {
            dismissSafely()
            activityRef.get()?.exitReader()
        }

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding?.let {
            // The width is the full screen width in pixels and the height wraps the content.
            setContentView(
                it.root, ViewGroup.LayoutParams(
                    ScreenUtils.getScreenWidth(it.root.context),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // The window is pinned to the bottom of the screen.
        window?.setGravity(Gravity.BOTTOM)
    }
}
