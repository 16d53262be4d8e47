/*
 * Shows a two-page guide in a dialog that cannot be cancelled and sends an event log entry when it
 * is created. onCreate inflates the layout at a fixed width and attaches a GuideAdapter to the
 * ViewPager2. It sets the adapter's button listener so that page 0 moves the pager to page 1 and
 * page 1 closes the dialog. A page-change callback swaps the two dot backgrounds to follow the
 * selected page. The listener and the callback both read the nullable binding field that onCreate
 * assigns.
 */
package com.elnonix.manga.detail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import android.view.View
import com.elnonix.manga.databinding.DialogWaitForFreeDetail1Binding
import com.elnonix.manga.databinding.DialogWaitForFreeDetailBinding
import ja.ClickListenerWrapper
import unnamed.AppContext
import unnamed.DensityUtils
import unnamed.ViewUtils

/**
 * mangaId and pageSource are used only as fields of the logged event.
 */
class DetailWait4FreeDialog(context: Context, val mangaId: String, val pageSource: String) :
    Dialog(context) {

    private var binding: DialogWaitForFreeDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The event is logged once per onCreate, before any view setup runs.
        showEventLog()
        // With back presses and outside taps both turned off, the second page's button is the
        // dialog's own way to close.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = DialogWaitForFreeDetailBinding.inflate(LayoutInflater.from(context))
        // 296dp is converted to pixels for the width, and the height wraps the content.
        val width = DensityUtils.dp2px(context, 296f)
        binding?.let {
            setContentView(
                it.root,
                LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        binding?.let {
            // The listener receives the page whose button was tapped: 0 moves to the next page,
            // and any other position closes the dialog.
            it.viewPager.adapter = GuideAdapter().also { adapter ->
                adapter.listener = { position ->
                    if (position == 0) {
                        binding?.let { current ->
                            current.viewPager.currentItem = 1
                        }
                    } else {
                        ViewUtils.dismissDialog(this@DetailWait4FreeDialog)
                    }
                }
            }
            // onPageSelected fires for swipes and also for the jump to item 1 above, so the dots
            // stay in step either way.
            it.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding?.let { ptc ->
                        if (position == 0) {
                            // On page 0 the left dot gets the a18 background and the right dot
                            // gets a6; the else branch mirrors this for page 1.
                            ptc.vDotLeft.setBackgroundResource(R.drawable.bg_corners_dot_black_a18)
                            ptc.vDotRight.setBackgroundResource(R.drawable.bg_corners_dot_black_a6)
                        } else {
                            ptc.vDotRight.setBackgroundResource(R.drawable.bg_corners_dot_black_a18)
                            ptc.vDotLeft.setBackgroundResource(R.drawable.bg_corners_dot_black_a6)
                        }
                    }
                }
            })
        }
        // A ColorDrawable with no color set is transparent, so no default window background shows
        // around the 296dp content.
        window?.setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Both pages share one layout, and the position alone chooses the title, the image and the
     * button label.
     */
    class GuideAdapter : RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

        /** Told the position of the page whose button was tapped. */
        var listener: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            return GuideViewHolder(
                DialogWaitForFreeDetail1Binding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dialog_wait_for_free_detail1, parent, false)
                )
            )
        }

        override fun getItemCount(): Int {
            // The count is fixed at two, and the dialog's listener and dot callback only tell
            // position 0 apart from any other.
            return 2
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.binding.let {
                if (position == 0) {
                    it.tvTitle1.text = AppContext.getContext().getString(R.string.wait_for_free_detail_guide1)
                    it.ivCover.setImageResource(R.drawable.img_popup_waitforfree_info1)
                    it.tvOk.text = AppContext.getContext().getString(R.string.next)
                } else {
                    it.tvTitle1.text = AppContext.getContext().getString(R.string.wait_for_free_detail_guide2)
                    it.ivCover.setImageResource(R.drawable.img_popup_waitforfree_info2)
                    it.tvOk.text = AppContext.getContext().getString(R.string.ok)
                }
                // The lambda captures the position bound here, and each bind replaces the
                // listener, so a reused holder reports its current page.
                it.tvOk.setOnClickListener(ClickListenerWrapper({ _: View ->
                    listener?.invoke(position)
                }, it.tvOk))
            }
        }

        class GuideViewHolder(val binding: DialogWaitForFreeDetail1Binding) : RecyclerView.ViewHolder(
            binding.root
        )
    }

    private fun showEventLog() {
        SideWalkLog.logEvent(EventLog(4, "2.5.29", mangaId, pageSource))
    }
}
