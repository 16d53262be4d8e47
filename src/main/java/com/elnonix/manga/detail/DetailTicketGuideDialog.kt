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

import unnamed.BindingUtils
import unnamed.DensityUtils
import unnamed.DetailTicketGuideBinding
import unnamed.TicketGuideItemBinding
import unnamed.ValueCallback
import unnamed.ViewUtils

class DetailTicketGuideDialog(
    context: Context
) : Dialog(context) {
    private var binding: DetailTicketGuideBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cannot be cancelled; the only way out is the button on the last page.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding = DetailTicketGuideBinding.inflate(LayoutInflater.from(context))
        // Fixed 296dp width; the height wraps the content.
        val dialogWidth = DensityUtils.dpToPx(context, 296f)
        binding?.root?.let {
            setContentView(it, LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        binding?.viewPager?.adapter = TicketGuideAdapter().apply {
            // Receives the position of the page whose button was tapped. Page 0 advances to page
            // 1, and any other position closes the dialog. This relies on the adapter having
            // exactly two pages.
            pageListener = object : ValueCallback<Int> {
                override fun onResult(t: Int) {
                    if (t == 0) {
                        binding?.viewPager?.setCurrentItem(1)
                    } else {
                        ViewUtils.dismissSafely(this@DetailTicketGuideDialog)
                    }
                }
            }
        }
        // Keeps the dots in step with swipes as well as button taps. The selected page's dot gets
        // the a18 background and the other gets a6.
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    binding?.dotFirst?.setBackgroundResource(R.drawable.bg_corners_dot_black_a18)
                    binding?.dotSecond?.setBackgroundResource(R.drawable.bg_corners_dot_black_a6)
                } else {
                    binding?.dotSecond?.setBackgroundResource(R.drawable.bg_corners_dot_black_a18)
                    binding?.dotFirst?.setBackgroundResource(R.drawable.bg_corners_dot_black_a6)
                }
            }
        })
        window?.setBackgroundDrawable(ColorDrawable())
    }

    /**
     * Two fixed guide pages; each page's content is chosen from its position alone.
     */
    class TicketGuideAdapter : RecyclerView.Adapter<TicketGuideAdapter.TicketGuideViewHolder>() { // ktlint-disable max-line-length
        var pageListener: ValueCallback<Int>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketGuideViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_detail_ticket_item, parent, false)
            // Every required child view must be present; remembers the id that is missing
            var missingId = R.id.iv_cover
            // Returns null at the first missing child view, leaving missingId on that id for the
            // exception below.
            val itemBinding = run {
                val ivCover = BindingUtils.findChildViewById(missingId, view) as ImageView? ?: return@run null
                missingId = R.id.tv_content
                val tvContent = BindingUtils.findChildViewById(missingId, view) as CustomTextView? ?: return@run null
                missingId = R.id.tv_ok
                val tvOk = BindingUtils.findChildViewById(missingId, view) as CustomTextView? ?: return@run null
                missingId = R.id.tv_title
                val tvTitle = BindingUtils.findChildViewById(missingId, view) as CustomTextView? ?: return@run null
                TicketGuideItemBinding(view as ConstraintLayout, ivCover, tvContent, tvOk, tvTitle, 1)
            }
            if (itemBinding == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            return TicketGuideViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: TicketGuideViewHolder, position: Int) {
            with(holder.binding) {
                if (position == 0) {
                    // Strings come from the application context, not the parent view's context.
                    tvContent.text = AppContext.getContext().getString(R.string.detail_ticket_guide_1)
                    ivIcon.visibility = View.GONE
                    ivCover.setImageResource(R.drawable.img_ticket_pop_white_1)
                    tvOk.text = AppContext.getContext().getString(R.string.next)
                } else {
                    tvContent.text = AppContext.getContext().getString(R.string.detail_ticket_guide_2)
                    ivIcon.visibility = View.GONE
                    ivCover.setImageResource(R.drawable.img_ticket_pop_white_2)
                    tvOk.text = AppContext.getContext().getString(R.string.ok)
                }
                // Captures the bound position, so the listener learns which page's button was
                // tapped.
                ViewUtils.addClick({
                    this@TicketGuideAdapter.pageListener?.onResult(position)
                }, tvOk)
            }
        }

        /**
         * Must stay 2, because pageListener treats every non-zero position as the last page.
         */
        override fun getItemCount(): Int {
            return 2
        }

        class TicketGuideViewHolder(val binding: TicketGuideItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
