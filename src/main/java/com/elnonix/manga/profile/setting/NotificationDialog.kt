/*
 * Asks the user to turn on notifications in a transparent dialog with a Lottie animation, logging
 * events along the way. onCreate logs one event and inflates the layout, aborting through
 * ErrorUtils if a required view is absent. It then builds the binding, sizes the content, wires
 * the close and enable buttons, and logs a second event picked by notificationType. Close only
 * dismisses; enable opens NotificationSetActivity and then dismisses. Every event goes through
 * logEvent, which attaches the constructor's eventSource and eventPage.
 */
package com.elnonix.manga.profile.setting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R

import unnamed.DensityUtils
import unnamed.DetailTicketGuideBinding
import unnamed.ErrorUtils
import unnamed.ViewFinder
import unnamed.ViewUtils

class NotificationDialog(
    context: Context,
    val eventSource: String,
    val notificationType: Int,
    val eventPage: String
) : Dialog(context, R.style.dlg_transparent) {
    var binding: DetailTicketGuideBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Logged before the view checks, so it is recorded even when a missing view aborts
        // onCreate.
        logEvent("2.117")
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_subscribed_notification, null, false)

        // reports the first required view that is absent from the layout
        fun missingView(id: Int) =
            ErrorUtils.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeButton = ViewFinder.findChildViewById(R.id.iv_close, view) as ImageView?
            ?: return missingView(R.id.iv_close)
        val lottieView = ViewFinder.findChildViewById(R.id.lav_notification_lottie, view) as LottieAnimationView?
            ?: return missingView(R.id.lav_notification_lottie)
        ViewFinder.findChildViewById(R.id.popup_main, view) as ConstraintLayout?
            ?: return missingView(R.id.popup_main)
        ViewFinder.findChildViewById(R.id.tv_content, view) as CustomTextView?
            ?: return missingView(R.id.tv_content)
        val enableButton = ViewFinder.findChildViewById(R.id.tv_enable, view) as CustomTextView?
            ?: return missingView(R.id.tv_enable)
        ViewFinder.findChildViewById(R.id.tv_title, view) as CustomTextView?
            ?: return missingView(R.id.tv_title)

        binding = DetailTicketGuideBinding(view as RelativeLayout, closeButton, lottieView, enableButton, 2)
        // Screen width less 80dp of margin; for example, a 1080px screen at density 3 gives 1080 -
        // 240 = 840px.
        val width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80f)
        binding?.apply {
            lavNotificationLottie.setAnimation(R.raw.notifications_lottie)
            lavNotificationLottie.g()

            root?.let {
                setContentView(it, RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // Each listener passes its own bound view rather than the clicked one, so
            // notificationClickListener compares against the same instances held in binding.
            ViewUtils.setOnClick(
                View.OnClickListener { notificationClickListener(ivClose) },
                ivClose
            )
            ViewUtils.setOnClick(
                View.OnClickListener { notificationClickListener(tvEnable) },
                tvEnable
            )
            lavNotificationLottie.g()
        }
        // Types 0, 1 and 2 each log their own event; any other type logs only the creation event.
        when (notificationType) {
            0 -> {
                logEvent("2.85.7")
            }
            1 -> {
                logEvent("2.8.83")
            }
            2 -> {
                logEvent("2.3.27")
            }
        }
    }

    private fun notificationClickListener(v: View?) {
        // Views other than the two bound buttons fall through both branches, leaving the dialog
        // open.
        when (v) {
            binding?.ivClose -> {
                dismiss()
            }
            binding?.tvEnable -> {
                val intent = Intent(context, NotificationSetActivity::class.java)
                context.startActivity(intent)
                dismiss()
            }
        }
    }

    private fun logEvent(eid: String) {
        SideWalkLog.logEvent(EventLog(4, eid, eventSource, eventPage))
    }

    companion object {
        /**
         * Selects the first branch of the notificationType switch in onCreate.
         */
        const val DEFAULT_TYPE = 0
    }

}
