/*
 * Shows the result of redeeming a code as a dialog that cannot be cancelled by back press or an
 * outside tap. It lists the code's items in a fixed horizontal row, logs events through
 * SideWalkLog, and fills the text in one of three ways: valid, invalid and expired, or invalid
 * with time still left. The bottom button opens the reader for a single item, resuming from
 * reading history, or opens the detail page for several items. The detail page gets the code
 * serialized with Moshi. The activity is held through a WeakReference, and the button's coroutine
 * runs in that activity.
 */
package com.elnonix.manga.increase.free_code

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.model.MoshiProvider
import com.elnonix.manga.libbase.model.MoshiTypeReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import unnamed.CodeDetailAdapter
import unnamed.DialogBuilder
import unnamed.DensityUtils
import unnamed.DialogCodeSuccessBinding
import unnamed.ViewUtils
import unnamed.ActivityNavigator

/** 券码兑换结果弹窗 */
class FreeCodeSuccessDialog(
    activity: BaseActivity<*>,
    private val code: ModelCode,
    private val isValid: Boolean,
    private val pageName: String,
    private val pageId: String
): Dialog(activity, R.style.dlg_transparent) {

    companion object {
        const val defaultFlag = 0

        /** The reader, which another section brings into the build, and the code's detail page. */
        private const val READER = "com.elnonix.manga.comics_reader.ComicsReaderActivity"
        private val CODE_DETAIL: String = FreeCodeDetailAct::class.java.name
    }

    /**
     * Held weakly so the dialog does not keep the activity alive; the OK click does nothing beyond
     * dismissing if the activity has been collected.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: DialogCodeSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DialogCodeSuccessBinding.inflate(LayoutInflater.from(context))
        // With both flags off, the dialog closes only through btnOk or btnClose.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val context = context
        val manager = object : LinearLayoutManager(context) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        val tvContent = _binding.tvContent
        val tvTime = _binding.tvTime
        val tvValidTime = _binding.tvValidTime
        manager.orientation = LinearLayoutManager.HORIZONTAL
        _binding.rvContainer.layoutManager = manager
        val items = code.list ?: ArrayList()
        val width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80f) - DensityUtils.dp2px(
            context,
            17f * 4
        )) / 3
        val adapter = CodeDetailAdapter().apply {
            data = items
            itemWidth = width
            itemHeight = (width * 0.9).toInt()
        }
        _binding.rvContainer.adapter = adapter
        _binding.tvTitle.text = code.title
        // Invalid codes log their event here, before the branching; valid codes log theirs inside
        // the branch below.
        if (!isValid) {
            SideWalkLog.logEvent(
                EventLog(
                    4, "2.93.2", pageName, pageId
                )
            )
        }
        tvValidTime.setTextColor(AppContext.get().getColor(R.color.text_color_2121))
        if (isValid) {//可用的券码
            val p648 = "p644=${code.id}|||p646=${code.channelId}|||p648=${code.exchangeCode}"
            SideWalkLog.logEvent(
                EventLog(
                    4,
                    mdl = "2.92.4",
                    mdl_pre = pageName,
                    et_pre = pageId,
                    p = p648
                )
            )

            tvContent.visibility = View.VISIBLE
            tvValidTime.visibility = View.GONE

            // Converts milliseconds to whole days with integer division, so 259,200,000 gives 3
            // and 259,199,999 gives 2. Zero or negative values show as 0 days.
            val validDays = if (code.freeTimestamp > 0)
                code.freeTimestamp / (24 * 60 * 60 * 1000L) else 0L
            val validStr = context.resources.getQuantityString(
                R.plurals.new_in_day,
                validDays.toInt(),
                validDays.toInt()
            )
            val validTimeTxt = context.getString(R.string.code_valid_day, validStr)
            val ssb = SpannableStringBuilder(validTimeTxt)

            // More than one item selects the second congratulation string. A null or one-item list
            // selects the first.
            val waice = if ((code.list?.size ?: 0) > 1)
                context.getString(R.string.code_congrats2) else context.getString(R.string.code_congrats)
            val congratsContentSsb = SpannableStringBuilder(waice)
            val freeFullAccessTxt = context.getString(R.string.free_full_access)
            // The highlight is applied only if the localized congratulation text actually contains
            // the free_full_access string; otherwise it stays plain.
            val index = congratsContentSsb.indexOf(freeFullAccessTxt)
            if (index >= 0) {
                congratsContentSsb.setSpan(
                    ForegroundColorSpan(context.getColor(R.color.orange_ff74)),
                    index,
                    index + freeFullAccessTxt.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvContent.text = congratsContentSsb

            tvTime.visibility = View.VISIBLE
            // The validity text is shown without any span, unlike the unexpired invalid case
            // below.
            tvTime.text = ssb
            val p648Item = "p644=${code.id}|||p646=${code.channelId}|||p648=${code.exchangeCode}"
            SideWalkLog.logEvent(
                EventLog(
                    3,
                    mdl = "2.92.5",
                    mdl_pre = pageName,
                    et_pre = pageId,
                    p = p648Item
                )
            )

            // One event is logged per item. Items whose type is not 1 log an empty p parameter.
            code.list?.forEach {
                val p648Item2 = if (it.type == 1)
                    "p14=${it.bookId}|||p16=${it.name}|||p18=comics" + "|||p644=${code.id}|||p646=${code.channelId}|||p648=${code.exchangeCode}" else ""
                SideWalkLog.logEvent(
                    EventLog(
                        2,
                        mdl = "2.92.6",
                        mdl_pre = pageName,
                        et_pre = pageId,
                        p = p648Item2
                    )
                )
            }

        } else {//不可用的券码
            // Compares the expiry against the current wall-clock time in milliseconds, so a code
            // expiring exactly now counts as unexpired.
            if (code.freeExpiredTimestamp < System.currentTimeMillis()) {//过期的券码
                tvContent.visibility = View.GONE
                tvValidTime.visibility = View.VISIBLE
                tvTime.visibility = View.GONE

                val validDays = if (code.freeTimestamp > 0)
                    code.freeTimestamp / (24 * 60 * 60 * 1000L) else 0L
                val validStr = context.resources.getQuantityString(
                    R.plurals.new_in_day,
                    validDays.toInt(),
                    validDays.toInt()
                )
                val validTimeTxt = context.getString(R.string.code_expired_time, validStr)
                val ssb = SpannableStringBuilder(validTimeTxt)
                tvValidTime.text = ssb
                tvValidTime.setTextColor(AppContext.get().getColor(R.color.text_color_aeae))
            } else {//未过期的券码
                tvContent.visibility = View.GONE
                tvValidTime.visibility = View.VISIBLE
                tvTime.visibility = View.GONE

                // Not negative here, because the expired case was handled above.
                val expireTime = code.freeExpiredTimestamp - System.currentTimeMillis()
                val expireDateTime = DialogBuilder.toDuration(expireTime)
                val expiredTimeStr = if (expireDateTime.days > 0) {
                    // Adds one whenever expireTime exceeds the whole days reported, so a remainder
                    // rounds the count up. Example: days = 2 with 2 days plus one hour left shows
                    // 3.
                    val value = expireDateTime.days + if (expireTime > expireDateTime.days * 24 * 60 * 60 * 1000L) {
                        1
                    } else {
                        0
                    }
                    context.resources.getQuantityString(
                        R.plurals.new_in_day,
                        value,
                        value
                    )
                } else if (expireDateTime.hours > 0) {
                    // The same rounding is applied in hours; this branch is reached only when days
                    // is 0, so hours alone are compared.
                    val value = expireDateTime.hours + if (expireTime > expireDateTime.hours * 60 * 60 * 1000L) {
                        1
                    } else {
                        0
                    }
                    context.resources.getQuantityString(
                        R.plurals.new_in_hour,
                        value,
                        value
                    )
                } else {
                    // Less than one hour left is always shown as one hour.
                    context.resources.getQuantityString(R.plurals.new_in_hour, 1, 1)
                }

                val validDays = if (code.freeTimestamp > 0)
                    code.freeTimestamp / (24 * 60 * 60 * 1000L) else 0L
                val validStr = context.resources.getQuantityString(
                    R.plurals.new_in_day,
                    validDays.toInt(),
                    validDays.toInt()
                )
                val validTimeTxt = context.getString(R.string.code_valid_time, validStr, expiredTimeStr)
                val ssb = SpannableStringBuilder(validTimeTxt)
                // lastIndexOf picks the last match, so when both formatted strings read the same,
                // the later one gets the orange span.
                val index = ssb.lastIndexOf(expiredTimeStr)
                if (index > 0) {
                    ssb.setSpan(
                        ForegroundColorSpan(context.getColor(R.color.orange_ff74)),
                        index,
                        index + expiredTimeStr.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                tvValidTime.text = ssb
            }
        }
        // Only a list of exactly one item gets "read now"; a null, empty or longer list gets "view
        // all".
        if (code.list?.size == 1) {
            _binding.btnOk.text = context.getString(R.string.read_now)
        } else {
            _binding.btnOk.text = context.getString(R.string.view_all)
        }
        ViewUtils.click({
            val activity = activityRef.get() ?: return@click
            // The coroutine is launched in the activity, and dismiss() below runs immediately
            // without waiting for the navigation to finish.
            activity.launch(Dispatchers.Main) {
                val eventLog = EventLog(
                    1,
                    mdl = "2.93.4",
                    mdl_pre = pageName,
                    et_pre = pageId,
                    p = "p644=${code.id}|||p646=${code.channelId}|||p648=${code.exchangeCode}"
                )
                // Elvis binds tighter than <=, so this reads as (size ?: 0) <= 1. A null or empty
                // list also takes the reader path, with a null item.
                if (code.list?.size ?: 0 <= 1) {
                    openReader(
                        activity = activity,
                        item = code.list?.firstOrNull(),
                        event = eventLog
                    )
                } else {
                    openDetail(eventLog)
                }
            }
            dismiss()
        }, _binding.btnOk)
        ViewUtils.click({
            dismiss()
        }, _binding.btnClose)

        val f = DensityUtils.getScreenWidth(context)

        val successWidth = f - DensityUtils.dp2px(context, 80f)
        setContentView(
            _binding.root,
            LinearLayout.LayoutParams(successWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // A ColorDrawable with no color is transparent, replacing the window's default background
        // with only the layout's own.
        window?.setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Runs the history lookup on IO. When a record exists, it writes that record's chapterIndex
     * into readingFlag and returns its chapterId. Otherwise it returns "0" and leaves readingFlag
     * at the caller's value.
     */
    private suspend fun loadChapterId(
        item: ModelCodeDetail?,
        readingFlag: Ref.IntRef
    ): String {
        return withContext(Dispatchers.IO) {
            // A null item is looked up with an empty id.
            AppDatabase.historyDao().findByMangaId(item?.bookId ?: "")?.let {
                readingFlag.element = it.chapterIndex
                it.chapterId
            } ?: "0"
        }
    }

    private suspend fun openReader(
        activity: BaseActivity<*>,
        item: ModelCodeDetail?,
        event: EventLog
    ) {
        // Type 2 items open nothing, though the dialog is still dismissed by the click handler.
        if (item?.type == 2) {
            return
        }

        // The IntRef lets loadChapterId report a second result besides the returned chapter id; 1
        // remains when no history record is found.
        val readingFlag = Ref.IntRef().apply {
            element = 1
        }
        val chapterId = loadChapterId(item, readingFlag)

        val intent = Intent().setClassName(activity, READER)
            .putExtra("manga_id", item?.bookId ?: "")
            .putExtra("chapter_id", chapterId)
            .putExtra("chapter_index", readingFlag.element)
        // The event's mdl and et fields are passed along with the intent.
        ActivityNavigator.startActivity(activity, intent, true, event.mdl, event.et)

    }

    /**
     * Serializes the code on the Default dispatcher. Any error other than cancellation is printed
     * and turns into an empty string, and a null result from toJson also becomes "".
     */
    private suspend fun toJsonOfCode(): String {
        return withContext(Dispatchers.Default) {
            try {
                // The anonymous subclass keeps ModelCode as its superclass's type argument, which
                // is read back by reflection to request the matching Moshi adapter.
                val genericSuperclass = object : MoshiTypeReference<ModelCode>() {}.javaClass.genericSuperclass
                val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
                val result =
                    MoshiProvider.getMoshi().adapter<ModelCode>(type).toJson(code)
                return@withContext result ?: ""
            } catch (e: Throwable) {
                // Rethrown so cancelling the coroutine still stops it instead of being swallowed
                // as a serialization error.
                if (e is CancellationException) {
                    throw e
                }
                e.printStackTrace()
                return@withContext ""
            }
        }
    }

    private suspend fun openDetail(event: EventLog) {
        // Uses the dialog's own context rather than the weakly held activity; the serialized code
        // travels in the "response" extra.
        val intent = Intent().setClassName(context, CODE_DETAIL)
            .putExtra("response", toJsonOfCode())
        ActivityNavigator.startActivity(context, intent, true, event.mdl, event.et)
    }

}
