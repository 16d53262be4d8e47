/*
 * Shows a 300 dp wide guide dialog that cannot be cancelled. It has two horizontal rows of eight
 * cover images each, and the rows scroll on their own in opposite directions. All views are looked
 * up once, when the dialog is built. onCreate logs an event, sets up the rows and buttons, and
 * starts a main-thread coroutine that keeps the rows moving. dismiss cancels that coroutine. The
 * premium button calls the callback and then closes the dialog.
 */
package com.elnonix.manga.explore.premium.test

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentReplyAdapter
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.libbase.util.DensityUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.beldelio.eventlog.SideWalkLog

class PremiumChannelGuideDialog(
    private val callback: CommentReplyAdapter.ClickListener,
    activity: FragmentActivity
) : Dialog(activity) {
    /**
     * Inflated with no parent inside the constructor, so the view fields below can be found before
     * onCreate runs. It must stay declared above them, because initializers run in order and
     * requireChild reads contentView.
     */
    private val contentView: ConstraintLayout =
        LayoutInflater.from(activity).inflate(R.layout.dialog_premium_channel_guide, null, false) as ConstraintLayout

    private val ivClose: ImageView = requireChild(R.id.iv_close)

    /**
     * Only checks that iv_guide_bg exists, so the dialog fails to build without it; no reference
     * to the view is kept.
     */
    init {
        requireChild<ImageView>(R.id.iv_guide_bg)
    }

    private val reLeft: RecyclerView = requireChild(R.id.re_left)
    private val reRight: RecyclerView = requireChild(R.id.re_right)

    /**
     * Same presence check, here for space_guide.
     */
    init {
        requireChild<Space>(R.id.space_guide)
    }

    private val tvPremium: CustomTextView = requireChild(R.id.tv_premium)

    /**
     * Holds the auto-scroll loop started in onCreate; it is null until then.
     */
    private var job: Job? = null

    // every view of the layout must be present, else inflating the dialog fails
    private fun <T : View> requireChild(id: Int): T =
        contentView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))

    /**
     * Cancels the scroll loop so it stops moving the rows once the dialog is gone. job may still
     * be null if onCreate never ran.
     */
    override fun dismiss() {
        job?.cancel(null)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SideWalkLog.logEvent(EventLog(4, "2.99.15"))
        // The back key and outside taps do nothing, so only the close icon or the premium button
        // can close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val width = DensityUtil.dpToPx(context, 300f)
        setContentView(
            contentView,
            ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable())

        reLeft.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        reRight.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        reLeft.adapter = PremiumChannelGuideAdapter(
            arrayListOf(
                R.drawable.premium_channel_guide_cover_1,
                R.drawable.premium_channel_guide_cover_2,
                R.drawable.premium_channel_guide_cover_3,
                R.drawable.premium_channel_guide_cover_4,
                R.drawable.premium_channel_guide_cover_5,
                R.drawable.premium_channel_guide_cover_6,
                R.drawable.premium_channel_guide_cover_7,
                R.drawable.premium_channel_guide_cover_8
            )
        )

        reRight.adapter = PremiumChannelGuideAdapter(
            arrayListOf(
                R.drawable.premium_channel_guide_cover_9,
                R.drawable.premium_channel_guide_cover_10,
                R.drawable.premium_channel_guide_cover_11,
                R.drawable.premium_channel_guide_cover_12,
                R.drawable.premium_channel_guide_cover_13,
                R.drawable.premium_channel_guide_cover_14,
                R.drawable.premium_channel_guide_cover_15,
                R.drawable.premium_channel_guide_cover_16
            )
        )

        // Starts both rows at index 1073741823, which leaves room to scroll either way as long as
        // the adapter reports at least that many items.
        reLeft.scrollToPosition(Int.MAX_VALUE / 2)
        reRight.scrollToPosition(Int.MAX_VALUE / 2)

        DialogUtils.setClickListener(ivClose) {
            DialogUtils.dismissDialog(this)
        }

        // The callback runs first, while the dialog is still showing, and the dialog is dismissed
        // after it.
        DialogUtils.setClickListener(tvPremium) {
            callback.onClick()
            DialogUtils.dismissDialog(this)
        }

        // keeps both rows scrolling in opposite directions while the dialog is shown
        job = CoroutineScope(Dispatchers.Main).launch {
            // Every 100 ms the left row moves 5 px forward and the right row moves 5 px back,
            // about 50 px a second each. The loop ends when dismiss cancels the job.
            while (isActive) {
                delay(100)
                reLeft.smoothScrollBy(5, 0)
                reRight.smoothScrollBy(-5, 0)
            }
        }
    }
}
