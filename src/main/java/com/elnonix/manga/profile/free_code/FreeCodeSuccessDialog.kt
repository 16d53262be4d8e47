/*
 * Builds and shows a non-cancelable dialog about a free code, either already claimed or still
 * claimable, listing the code's items in a horizontal list. The constructor flag `claimed` selects
 * between the two layouts. In the claimed layout, the dialog shows access tips and a validity
 * period and logs an event for each item. In the claimable layout, it shows either an expired
 * message or a countdown until `expireTime`. The confirm button opens a reader when the code has
 * exactly one item and the detail screen otherwise. Both buttons then dismiss the dialog, and the
 * confirm button also logs `preMdl` and `preMdlID` as the source.
 */
package com.elnonix.manga.profile.free_code

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cg.FreeCode
import cg.FreeCodeAdapter

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.novel.NovelReaderActivity

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import jsonutil.JsonUtil

import qd.FreeCodeSuccessBinding

import unnamed.AppContext
import yd.setOnClickListener

/**
 * The dialog reads `code`, `claimed`, `preMdl` and `preMdlID` only in onCreate and in the click
 * handlers it installs there. The activity is handed to the Dialog superclass, and a second weak
 * reference to it is kept for starting readers.
 */
class FreeCodeSuccessDialog(
    activity: BaseActivity<*>,
    private var code: FreeCode,
    private var claimed: Boolean,
    private var preMdl: String,
    private var preMdlID: String
) : Dialog(activity, R.style.DialogNoraml) {
    /**
     * Null until onCreate inflates the layout; it is assigned before any `binding?.` access below,
     * so those safe calls always find it set during onCreate.
     */
    private var binding: FreeCodeSuccessBinding? = null
    /**
     * Read only when the confirm button is clicked; if the activity is gone by then, no reader is
     * started, but the event is still logged and the dialog dismissed.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Everything happens here in one pass: inflate, fill views by state, install click handlers,
     * then size the window. Content is set only after the binding exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the next line, only the close and confirm buttons can dismiss the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        FreeCodeSuccessBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).also { root ->
            binding = root
            val linearLayoutManager = object : LinearLayoutManager(context) {
                override fun p() = false
            }
            root.rvList.apply {
                linearLayoutManager.w1(RecyclerView.HORIZONTAL)
                layoutManager = linearLayoutManager
                // A null item list becomes an empty list, so the adapter never receives null.
                adapter =
                    FreeCodeAdapter(context, code.list ?: arrayListOf())
            }
            root.tvTitle.text = code.title
            if (!claimed) {
                SideWalkLog.log(
                    EventLog(
                        4,
                        "2.93.2",
                        preMdl,
                        preMdlID
                    )
                )
            }
            // The default tips color is set before the state branches, so only the expired branch
            // replaces it with the error color.
            root.tvClaimTips.setTextColor(
                ContextCompat.getColor(
                    AppContext.get(),
                    R.color.black_70_transparency
                )
            )
            if (claimed) {
                val msg = "p644=${code.p644}" +
                        "|||p646=${code.p646}" +
                        "|||p648=${code.p648}"
                SideWalkLog.log(
                    EventLog(
                        4,
                        "2.92.4",
                        preMdl,
                        preMdlID,
                        extStr = msg
                    )
                )
                binding?.tvAccessTips?.visibility = View.VISIBLE
                binding?.tvClaimTips?.visibility = View.GONE
                // `86400000` is milliseconds per day and integer division drops partial days:
                // 259200000 gives 3, 100000000 gives 1, and zero or negative gives 0.
                val freeTimestamp = if (code.freeTime > 0) code.freeTime.div(86400000) else 0L
                val tmpDay = context.resources.getQuantityString(R.plurals.days, freeTimestamp.toInt(), freeTimestamp.toInt())
                val rewardValidity = context.getString(R.string.free_code_success_day, tmpDay)
                val rewardValiditySpan = SpannableStringBuilder(rewardValidity)
                // More than one item picks the plural tips text; a null list counts as size 0 and
                // picks the single text.
                val tipsRes = if ((code.list?.size ?: 0) > 1)
                    R.string.free_code_access_tips_multi else R.string.free_code_access_tips
                val couponInfoSpan = SpannableStringBuilder(context.getString(tipsRes))
                val couponInfoStr = context.getString(R.string.free_full_access)
                // If the highlighted phrase is not found in the tips (index -1), the tips are
                // shown without color.
                val index = couponInfoSpan.indexOf(couponInfoStr)
                if (index >= 0) {
                    couponInfoSpan.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        ), index, index + couponInfoStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding?.tvAccessTips?.text = couponInfoSpan
                binding?.tvValidity?.visibility = View.VISIBLE
                binding?.tvValidity?.text = rewardValiditySpan
                val eventLogDetail =
                    "p644=${code.p644}" +
                            "|||p646=${code.p646}" +
                            "|||p648=${code.p648}"
                SideWalkLog.log(
                    EventLog(
                        3,
                        "2.92.5",
                        preMdl,
                        preMdlID,
                        extStr = eventLogDetail
                    )
                )

                // One event per item; type 1 takes comic parameters and every other type takes
                // novel parameters, each followed by the same code parameters.
                code.list?.forEach {
                    val tmpMsg = if (it.type == 1) {
                        re.LogParamUtil.comicParams(
                            it.id,
                            it.name
                        ) + "|||p644=${code.p644}" +
                                "|||p646=${code.p646}" +
                                "|||p648=${code.p648}"
                    } else {
                        re.LogParamUtil.novelParams(
                            it.id,
                            it.name
                        ) + "|||p644=${code.p644}" +
                                "|||p646=${code.p646}" +
                                "|||p648=${code.p648}"
                    }
                    SideWalkLog.log(
                        EventLog(
                            2,
                            "2.92.6",
                            preMdl,
                            preMdlID,
                            extStr = tmpMsg
                        )
                    )
                }
            } else {
                // An `expireTime` earlier than now means the claim window has passed; equal or
                // later falls through to the countdown.
                if (code.expireTime < System.currentTimeMillis()) {
                    binding?.tvAccessTips?.visibility = View.GONE
                    binding?.tvClaimTips?.visibility = View.VISIBLE
                    binding?.tvValidity?.visibility = View.GONE
                    // Same whole-day conversion as in the claimed branch, fed into the expired
                    // message.
                    val freeTimestamp = if (code.freeTime > 0) code.freeTime.div(86400000) else 0L
                    val tmpDay = context.resources.getQuantityString(
                        R.plurals.days,
                        freeTimestamp.toInt(),
                        freeTimestamp.toInt()
                    )
                    val rewardValidity =
                        context.getString(R.string.my_coupon_dialog_can_claim_success, tmpDay)
                    val rewardValiditySpan = SpannableStringBuilder(rewardValidity)
                    binding?.tvClaimTips?.text = rewardValiditySpan
                    binding?.tvClaimTips?.setTextColor(
                        ContextCompat.getColor(
                            AppContext.get(),
                            R.color.error
                        )
                    )
                } else {
                    binding?.tvAccessTips?.visibility = View.GONE
                    binding?.tvClaimTips?.visibility = View.VISIBLE
                    binding?.tvValidity?.visibility = View.GONE
                    // Positive or zero here, because the expired case was handled above.
                    val timeMillis = code.expireTime - System.currentTimeMillis()
                    val seconds = timeMillis / 1000
                    val minutes = seconds / 60
                    val hours = minutes / 60
                    val day = hours / 24
                    val month = day / 30
                    val year = month / 12
                    val secondsRemain = seconds % 60
                    val minutesRemain = minutes % 60
                    val hoursRemains = hours % 24
                    // Picks the largest unit and rounds up. With 90000000 ms left (25 h), day is
                    // 1, and since 90000000 > 86400000 the result is 2 days. With 5400000 ms (1.5
                    // h), day is 0 and hoursRemains is 1, giving 2 hours. Anything under an hour
                    // shows 1 hour.
                    val timeStr = when {
                        day.toInt() > 0 -> {
                            // Only an exact multiple of whole days is not rounded up.
                            val tmp = day.toInt() + if (timeMillis > day * 86400000) 1 else 0
                            context.resources.getQuantityString(
                                R.plurals.days,
                                tmp,
                                tmp
                            )
                        }
                        hoursRemains.toInt() > 0 -> {
                            // With day 0, hoursRemains equals the full hour count, so this
                            // comparison is against the whole remaining time.
                            val tmp = hoursRemains.toInt() + if (timeMillis > hoursRemains * 60 * 60 * 1000) 1 else 0
                            context.resources.getQuantityString(
                                R.plurals.hours,
                                tmp,
                                tmp
                            )
                        }
                        else -> context.resources.getQuantityString(R.plurals.hours, 1, 1)
                    }
                    val freeTimestamp = if (code.freeTime > 0) code.freeTime.div(86400000) else 0L
                    val tmpDay = context.resources.getQuantityString(
                        R.plurals.days,
                        freeTimestamp.toInt(),
                        freeTimestamp.toInt()
                    )
                    val rewardValidity =
                        context.getString(
                            R.string.free_code_can_claim,
                            tmpDay,
                            timeStr
                        )
                    val rewardValiditySpan = SpannableStringBuilder(rewardValidity)
                    // highlight the remaining time, searched from the end of the text
                    val tmpIndex = rewardValiditySpan.lastIndexOf(timeStr)
                    // A match at position 0 or no match (-1) leaves the text uncolored.
                    if (tmpIndex > 0) {
                        rewardValiditySpan.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red
                                )
                            ), tmpIndex, tmpIndex + timeStr.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding?.tvClaimTips?.text = rewardValiditySpan
                }
            }

            // A null or empty list gets the multi-item label, matching the else path in the click
            // handler.
            if (code.list?.size == 1) {
                binding?.tvConfirm?.text = context.getString(R.string.free_code_dialog_to_reader)
            } else {
                binding?.tvConfirm?.text = context.getString(R.string.detail_free_coupon_use_success_free_codes)
            }
            // The event is built first because its `mdl` and `et` are passed to whichever screen
            // opens, and the same event is logged afterwards.
            root.tvConfirm.setOnClickListener(block = {
                val event = if (claimed) {
                    EventLog(
                        1,
                        "2.92.5",
                        preMdl,
                        preMdlID,
                        extStr = "p644=${code.p644}" +
                                "|||p646=${code.p646}" +
                                "|||p648=${code.p648}"
                    )
                } else {
                    EventLog(
                        1,
                        "2.93.2",
                        preMdl,
                        preMdlID
                    )
                }
                if (code.list?.size == 1) {
                    // `list` is re-read here; if it became null, item is null and the comics
                    // branch below runs with an empty comic id.
                    val item = code.list?.get(0)
                    activityRef.get()?.let { activity ->
                        activity.launch(Dispatchers.Main) {
                            // Type 2 opens the novel reader; every other type, including a null
                            // item, opens the comics reader.
                            if (item != null && item.type == 2) {
                                var index = 1
                                val chapterId =
                                    withContext(Dispatchers.IO) {
                                        // Resumes from the last read record; without one, the
                                        // reader starts at index 1 with chapter id 0.
                                        AppDatabase.getInstance().novelReadRecordDao()
                                            .queryLast(item.id.toLong())?.let {
                                                index = it.chapterIndex
                                                it.chapterId
                                            } ?: 0L
                                    }
                                // This runs inside the coroutine, so the log and dismiss below do
                                // not wait for the database lookup.
                                NovelReaderActivity.launcher.start(
                                    activity = activity,
                                    novelId = item.id.toLong(),
                                    currentIndex = index,
                                    chapterId = chapterId,
                                    mdl = event.mdl,
                                    et = event.et
                                )
                            } else {
                                var index = 1
                                // Same resume logic as the novel branch, with the chapter id as a
                                // string and "0" when no record exists.
                                val chapterId = withContext(Dispatchers.IO) {
                                    AppDatabase.getInstance().comicsReadRecordDao()
                                        .queryLast(item?.id)?.let {
                                            index = it.chapterIndex
                                            it.chapterId
                                        } ?: "0"
                                }
                                ComicsReaderActivity.launcher.start(
                                    activity = activity,
                                    comicId = item?.id ?: "",
                                    currentIndex = index,
                                    chapterId = chapterId,
                                    mdl = event.mdl,
                                    et = event.et
                                )
                            }
                        }
                    }
                } else {
                    // Two or more items, or none, open the detail screen with the whole code
                    // passed as JSON.
                    FreeCodeDetailAct.launcher.start(
                        context,
                        freeCode = JsonUtil.toJson(code),
                        mdl = event.mdl,
                        et = event.et
                    )
                }
                SideWalkLog.log(event)
                try {
                    // Any exception from dismiss is ignored, so the click handler never throws.
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            })
            root.btnClose.setOnClickListener(block = {
                try {
                    // Same guarded dismiss as the confirm button, but no event is logged on close.
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            })
        }
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        // The width leaves an 80dp margin split across both sides, rounded to the nearest pixel: a
        // 1080px screen at density 3 gives 1080 - 240 = 840px.
        val width =
            outMetrics.widthPixels - (80 * context.resources.displayMetrics.density + 0.5f).toInt()
        binding?.root?.let {
            // If inflation did not run, no content is set; the height wraps the layout.
            setContentView(it, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        // A `ColorDrawable` created without a color is transparent, replacing the theme's window
        // background.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
