package com.elnonix.manga.comics_reader

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.R as BaseR
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.view.DisableLongClickTextView
import java.lang.ref.WeakReference
import unnamed.DensityUtils
import unnamed.DialogTicketDetailBinding
import unnamed.ErrorUtils
import unnamed.EventParamsBuilder
import unnamed.LimitWarnClick
import unnamed.ViewFinder
import unnamed.ViewUtils

class ComicsReaderLimitWarnDialog(
    activity: ComicsReaderActivity
) : Dialog(activity, BaseR.style.dlg_bottom) {

    var binding: DialogTicketDetailBinding? = null

    /**
     * Held weakly so the dialog does not keep the reader activity alive.
     */
    val activityRef = WeakReference(activity)

    /**
     * Stays empty when the activity or its book detail is unavailable.
     */
    var logParams = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activityRef.get()
        if (activity != null) {
            val bookDetail = activity.presenter?.bookDetail
            if (bookDetail != null) {
                logParams = EventParamsBuilder.buildBookParams(
                    bookDetail.mangaId,
                    bookDetail.name,
                    isCharge = !bookDetail.isFree,
                    isWaitFree = bookDetail.isWaitFree
                )
            }
            // The event is logged only while the activity is still reachable.
            SideWalkLog.logEvent(
                EventLog(4, "2.8.102", activity.pageName, activity.pageSource, null, 0, 0, logParams)
            )
        }
        val view = layoutInflater.inflate(R.layout.popup_comics_reader_limit_warn, null, false)
        // Tracks the id being looked up, so after a failed lookup it names the missing view in the
        // error.
        var missingId = R.id.iv_limit_icon
        val newBinding = run {
            // The first missing view returns null from run and skips the remaining lookups.
            val ivLimitIcon = ViewFinder.findChildView(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.iv_limit_warn_close
            val ivLimitWarnClose = ViewFinder.findChildView(missingId, view) as ImageView? ?: return@run null
            missingId = R.id.tv_limit_info
            val tvLimitInfo = ViewFinder.findChildView(missingId, view) as CustomTextView? ?: return@run null
            missingId = R.id.tv_limit_policy
            val tvLimitPolicy =
                ViewFinder.findChildView(missingId, view) as DisableLongClickTextView? ?: return@run null
            missingId = R.id.tv_limit_warn_continue
            val tvLimitWarnContinue =
                ViewFinder.findChildView(missingId, view) as CustomTextView? ?: return@run null
            missingId = R.id.tv_wrong_age
            val tvWrongAge = ViewFinder.findChildView(missingId, view) as CustomTextView? ?: return@run null
            // The layout root must be a RelativeLayout, otherwise this cast throws.
            DialogTicketDetailBinding(
                view as RelativeLayout,
                ivLimitIcon,
                ivLimitWarnClose,
                tvLimitInfo,
                tvLimitPolicy,
                tvLimitWarnContinue,
                tvWrongAge
            )
        }
        // If throwError returns, binding stays null, so the later binding calls do nothing and no
        // content view is set.
        if (newBinding == null) {
            ErrorUtils.throwError("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = newBinding
        binding?.ivLimitWarnClose?.let { ViewUtils.onClick(LimitWarnClick(this, 0), it) }
        // Text is built as the terms link, then the "and" string, then the account link, each span
        // covering its whole string.
        binding?.tvLimitPolicy?.let { tvPolicy ->
            val termString = context.getString(R.string.term_service)
            val spannable1 = SpannableString(termString)
            spannable1.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        context,
                        "https://h5.storyhub.example/public/app/disclaimer/server.html",
                        context.getString(R.string.term_service)
                    )
                }

                // Links are drawn gray and underlined instead of using the default link color.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.gray_9595)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, 0, spannable1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.text = spannable1

            // append keeps the span already set on the first part.
            tvPolicy.append(context.getString(R.string.and))

            val policyString = context.getString(R.string.account_service)
            val spannable2 = SpannableString(policyString)
            spannable2.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(
                        context,
                        "https://h5.storyhub.example/public/app/disclaimer/privacy.html",
                        context.getString(R.string.account_service)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.gray_9595)
                    ds.isAntiAlias = true
                    ds.isUnderlineText = true
                }
            }, 0, spannable2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvPolicy.append(spannable2)
            // A zero highlight color removes the tint shown while a link is pressed.
            tvPolicy.highlightColor = 0
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
        }
        binding?.tvLimitWarnContinue?.let { ViewUtils.onClick(LimitWarnClick(this, 1), it) }

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding?.let {
            // Content spans the full screen width and sits at the bottom through the window
            // gravity.
            setContentView(
                it.root, ViewGroup.LayoutParams(
                    DensityUtils.screenWidth(it.root.context),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        window?.setGravity(Gravity.BOTTOM)
    }
}
