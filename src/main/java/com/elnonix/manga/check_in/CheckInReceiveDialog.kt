/*
 * Shows a full-screen reward dialog after a check-in: the coin amount with the number enlarged,
 * the claim time, a seven-column grid of days and a light image that spins until dismissal. The
 * view binding is built in init, so it exists before onCreate and before any dismiss call.
 * onCreate logs a show event, sets up the window and every view, and wires the receive button.
 * Pressing it either shrinks the content, plays a Lottie animation and posts DismissTask for this
 * dialog after 800 ms, or, when autoDismiss is false, dismisses at once. The overridden dismiss
 * stops the spin.
 */
package com.elnonix.manga.check_in

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import unnamed.AppContext
import ja.ClickListenerWrapper
import checkin.CheckInDayAdapter
import checkin.DismissTask
import com.airbnb.lottie.LottieAnimationView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import databinding.CheckInReceiveBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ab.NumberFormatter
import unnamed.WindowUtils

/**
 * canClaim and days go unchanged to CheckInDayAdapter; coins sets both the number and the plural
 * form, timeMillis the date line, dayCount only the show event, and autoDismiss selects the
 * receive-button branch.
 */
class CheckInReceiveDialog(
    context: Context,
    private var canClaim: Boolean,
    private var coins: Int,
    private var timeMillis: Long,
    private var days: List<ModelCheckInState>,
    private var dayCount: Int,
    private var autoDismiss: Boolean,
) : Dialog(context, R.style.fullScreenDialog) {

    /**
     * Set in onCreate, then cancelled and cleared in dismiss, so it is null before onCreate and
     * after dismiss.
     */
    private var spinAnimation: RotateAnimation? = null

    lateinit var binding: CheckInReceiveBinding

    init {
        // Each required child is checked in order and id keeps the last one tried, so the
        // exception names the first missing view; iv_top, iv_ticket, space, tv_title, tv_name and
        // v_bg are checked only for presence and are not kept in the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.check_in_receive, null, false)
        binding = run {
            var id = R.id.cl_content
            val clContent = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (clContent != null) {
                id = R.id.iv_receive
                val ivReceive = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivReceive != null) {
                    id = R.id.iv_light
                    val ivLight = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (ivLight != null) {
                        id = R.id.iv_top
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.iv_ticket
                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                id = R.id.lottie
                                val lottie = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
                                if (lottie != null) {
                                    id = R.id.rv_days
                                    val rvDays = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (rvDays != null) {
                                        id = R.id.space
                                        if (ViewBindings.findChildViewById<Space>(view, id) != null) {
                                            id = R.id.tv_date
                                            val tvDate = ViewBindings.findChildViewById<CustomTextView>(view, id)
                                            if (tvDate != null) {
                                                id = R.id.tv_reward
                                                val tvReward = ViewBindings.findChildViewById<CustomTextView>(view, id)
                                                if (tvReward != null) {
                                                    id = R.id.tv_title
                                                    if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
                                                        id = R.id.tv_name
                                                        if (ViewBindings.findChildViewById<CustomTextView>(view, id) != null) {
                                                            id = R.id.v_bg
                                                            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                                return@run CheckInReceiveBinding(
                                                                    view as ConstraintLayout,
                                                                    clContent,
                                                                    ivReceive,
                                                                    ivLight,
                                                                    lottie,
                                                                    rvDays,
                                                                    tvDate,
                                                                    tvReward
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }

    override fun dismiss() {
        // Does not depend on onCreate having run: binding comes from init and spinAnimation is
        // checked for null.
        spinAnimation?.cancel()
        spinAnimation = null
        binding.ivLight.clearAnimation()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close the dialog, so it closes through the
        // receive-button handler or another dismiss call.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // One event is logged each time onCreate runs, with dayCount in its p field.
        SideWalkLog.logEvent(
            EventLog(
                4,
                "2.68.35",
                p = "p659=$dayCount"
            )
        )

        binding.root.apply {
            // The content and the window fill the screen.
            setContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            window?.apply {
                WindowUtils.setWindowTransparent(this)
                // No dim behind the dialog; its own background comes from the black_08000000
                // colour and the window fills the screen.
                setDimAmount(0f)
                setBackgroundDrawableResource(R.color.black_08000000)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        binding.rvDays.apply {
            // Seven columns, so the days wrap into rows of seven.
            layoutManager = GridLayoutManager(context, 7)
            adapter = CheckInDayAdapter(canClaim, days)
        }

        // One turn about the image centre every 5000 ms at constant speed, repeating until dismiss
        // cancels it.
        spinAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 5000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            interpolator = LinearInterpolator()
        }
        // Drops any earlier animation on the view before the spin starts.
        binding.ivLight.clearAnimation()
        binding.ivLight.startAnimation(spinAnimation)

        val coinsStr = NumberFormatter.format(coins)
        // The plural form is picked by the raw coins value, while the text shows the formatted
        // coinsStr.
        val coinsText = AppContext.getAppContext().resources.getQuantityString(
            R.plurals.check_in_n_coins,
            coins,
            coinsStr
        )
        val mark = AppContext.getAppContext().getString(R.string.check_in_check_in_successful, coinsText)
        val spannableString = SpannableString(mark)
        // The 28dp span assumes the formatted number starts at index 2 of the message; for a
        // 5-character coinsStr it covers indices 2 to 6, and the message must be at least
        // coinsStr.length + 2 long or setSpan throws.
        spannableString.setSpan(
            AbsoluteSizeSpan(28, true),
            2,
            coinsStr.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvReward.text = spannableString

        // 24-hour time, then the short month name and two-digit day, in the device's default
        // locale.
        val dateFormat = SimpleDateFormat("HH:mm, MMM dd", Locale.getDefault())
        binding.tvDate.text = context.getString(
            R.string.check_in_claim_record_date,
            dateFormat.format(Date(timeMillis))
        )

        binding.ivReceive.setOnClickListener(ClickListenerWrapper({ _: View ->
            if (autoDismiss) {
                // The content fades and shrinks to nothing over 400 ms while the Lottie animation
                // plays; DismissTask runs 800 ms after the tap, after the shrink has finished.
                binding.clContent
                    .animate()
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setDuration(400)
                    .start()

                // Keep the animation below the status bar
                val params = (binding.lottie.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    topMargin = context.run {
                        // Uses the system status_bar_height dimension when it exists, otherwise
                        // 24dp rounded; at density 2.75 the fallback is (66 + 0.5).toInt() = 66
                        // px.
                        val defaultValue = (24f * resources.displayMetrics.density + 0.5f).toInt()
                        val identifier = resources.getIdentifier(
                            "status_bar_height",
                            "dimen",
                            "android"
                        )
                        if (identifier > 0) {
                            resources.getDimensionPixelSize(identifier)
                        } else {
                            defaultValue
                        }
                    }
                }
                // The top margin changes only when the Lottie view has
                // ConstraintLayout.LayoutParams.
                binding.lottie.layoutParams = params
                binding.lottie.visibility = View.VISIBLE
                binding.lottie.playAnimation()

                binding.ivReceive.postDelayed(
                    DismissTask(this@CheckInReceiveDialog),
                    800
                )
            } else {
                // Dismisses only a showing dialog; any exception thrown by dismiss is caught and
                // dropped.
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        }, binding.ivReceive))
    }

}
