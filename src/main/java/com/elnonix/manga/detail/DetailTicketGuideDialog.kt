/*
 * Shows a non-cancelable, two-page guide in a ViewPager2. The nested adapter builds each page's
 * text, image and button. It only reports which page's button was pressed, through pageListener.
 * The dialog decides what happens next: page 0 moves to page 1, and page 1 dismisses the dialog. A
 * page-change callback keeps the two dot indicators in step with the visible page.
 */
package com.elnonix.manga.detail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import unnamed.AppContext

import com.elnonix.manga.databinding.DialogHowToUseTicketBinding
import com.elnonix.manga.databinding.DialogWaitForFreeDetailBinding
import ja.ClickListenerWrapper
import unnamed.DensityUtils
import unnamed.ViewUtils

class DetailTicketGuideDialog(
    context: Context
) : Dialog(context) {
    /**
     * Null until onCreate inflates it. All uses are safe calls.
     */
    private var binding: DialogWaitForFreeDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding = DialogWaitForFreeDetailBinding.inflate(LayoutInflater.from(context))
        // The fixed 296dp width is converted to pixels, and the height wraps the page content.
        val dialogWidth = DensityUtils.dpToPx(context, 296f)
        binding?.root?.let {
            setContentView(it, LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The listener is set while the adapter is built, before ViewPager2 binds any page, so
        // every button is bound with the listener already in place.
        binding?.viewPager?.adapter = TicketGuideAdapter().apply {
            // t is the position the pressed button was bound at. 0 moves forward, and any other
            // value closes the dialog.
            pageListener = { t ->
                if (t == 0) {
                    binding?.viewPager?.setCurrentItem(1)
                } else {
                    // The qualified this is needed because inside apply, a plain this refers to
                    // the adapter.
                    ViewUtils.dismissDialog(this@DetailTicketGuideDialog)
                }
            }
        }
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The dot for the current page gets the a18 drawable and the other gets a6.
                // Position 0 highlights the left dot, and any other position highlights the right
                // one.
                if (position == 0) {
                    binding?.vDotLeft?.setBackgroundResource(R.drawable.bg_corners_dot_black_a18)
                    binding?.vDotRight?.setBackgroundResource(R.drawable.bg_corners_dot_black_a6)
                } else {
                    binding?.vDotRight?.setBackgroundResource(R.drawable.bg_corners_dot_black_a18)
                    binding?.vDotLeft?.setBackgroundResource(R.drawable.bg_corners_dot_black_a6)
                }
            }
        })
        window?.setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Fills exactly two pages with fixed content and reports button presses through pageListener.
     */
    class TicketGuideAdapter : RecyclerView.Adapter<TicketGuideAdapter.TicketGuideViewHolder>() { // ktlint-disable max-line-length
        /**
         * While this is null, page buttons do nothing when pressed.
         */
        var pageListener: ((Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketGuideViewHolder {
            // The parent is passed for layout parameters, but attachToRoot is false because
            // RecyclerView attaches the view itself.
            return TicketGuideViewHolder(
                DialogHowToUseTicketBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dialog_how_to_use_ticket, parent, false)
                )
            )
        }

        /**
         * Page 0 gets the first tip, image and a "next" label. Every other position gets the
         * second set and an "ok" label.
         */
        override fun onBindViewHolder(holder: TicketGuideViewHolder, position: Int) {
            with(holder.binding) {
                if (position == 0) {
                    tvTips.text = AppContext.getContext().getString(R.string.detail_ticket_guide_1)
                    ivCover.setImageResource(R.drawable.img_ticket_pop_white_1)
                    tvOk.text = AppContext.getContext().getString(R.string.next)
                } else {
                    tvTips.text = AppContext.getContext().getString(R.string.detail_ticket_guide_2)
                    ivCover.setImageResource(R.drawable.img_ticket_pop_white_2)
                    tvOk.text = AppContext.getContext().getString(R.string.ok)
                }
                // The listener captures the position at bind time. This holds because the two
                // pages never move or change.
                tvOk.setOnClickListener(ClickListenerWrapper({ _: View ->
                    this@TicketGuideAdapter.pageListener?.invoke(position)
                }, tvOk))
            }
        }

        /**
         * Fixed at 2, matching the two branches in onBindViewHolder and the two dot indicators.
         */
        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Holds the page binding so onBindViewHolder can reach its views directly.
         */
        class TicketGuideViewHolder(val binding: DialogHowToUseTicketBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
