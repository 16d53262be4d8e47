/*
 * Shows a non-cancelable dialog, 296dp wide, holding a two-page ViewPager2 that walks the user
 * through a wait-for-free unlock. Both pages come from one layout, and the adapter fills it
 * differently for position 0 and position 1. When a page's button is tapped, the adapter reports
 * that page's position to a listener owned by the dialog. Position 0 moves the pager to page 1,
 * and any other position dismisses the dialog. A page-change callback swaps the backgrounds of two
 * dot views so that the dot for the current page is highlighted.
 */
package com.elnonix.manga.activities.detail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogWaitForFreeDetail1Binding
import com.elnonix.manga.databinding.DialogWaitForFreeDetailBinding

import unnamed.AppContext
import ja.ClickListenerWrapper
import lib.base.core.util.OnItemClickListener

/**
 * 描述 ：详情页免费等待框
 */
class DetailWait4FreeDialog(context: Context) : Dialog(context) {
    /**
     * Stays null until onCreate inflates the layout; the listeners read it through binding? and do
     * nothing while it is null.
     */
    private var binding: DialogWaitForFreeDetailBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With back press and outside touches both disabled, the button on page 1 is the only way
        // the dialog closes.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = DialogWaitForFreeDetailBinding.inflate(LayoutInflater.from(context))
        // Converts 296dp to pixels, rounding to nearest: at density 3.0 this is 888 + 0.5 = 888.5,
        // which truncates to 888 px.
        val width = (296 * context.resources.displayMetrics.density + .5f).toInt()
        binding?.root?.let {
            setContentView(
                it,
                LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        binding?.apply {
            // The item argument is the page position reported by the adapter; the two string
            // arguments are not used.
            viewPager.adapter = ViewPagerAdapter(object : OnItemClickListener<Int> {
                override fun onClick(item: Int, mdl: String, p: String) {
                    if (item == 0) {
                        binding?.apply {
                            viewPager.currentItem = 1
                        }
                    } else {
                        // Dismisses only while the dialog is showing, and any exception from
                        // dismiss is caught and dropped.
                        try {
                            if (isShowing) {
                                dismiss()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

            })

            viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page 0 highlights the left dot and every other page highlights the right
                    // dot; each branch also resets the other dot.
                    if (position == 0) {
                        binding?.vDotLeft?.setBackgroundResource(R.drawable.rect_color_radius_8)
                        binding?.vDotRight?.setBackgroundResource(R.drawable.shape_quarter_dp_back)
                    } else {
                        binding?.vDotRight?.setBackgroundResource(R.drawable.rect_color_radius_8)
                        binding?.vDotLeft?.setBackgroundResource(R.drawable.shape_quarter_dp_back)
                    }
                }
            })
        }

        // A ColorDrawable built without arguments has color 0, which is fully transparent, so only
        // the inflated layout is visible.
        window?.setBackgroundDrawable(ColorDrawable())
    }

    class ViewPagerAdapter(private var callback: OnItemClickListener<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // The count is fixed at two pages, and position is the only thing that tells them
            // apart.
            return 2
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return Holder(
                DialogWaitForFreeDetail1Binding.bind(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.dialog_wait_for_free_detail_1, parent, false
                    )
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as Holder).binding.apply {
                // Page 0 shows the first title, the first cover and the unlock label; page 1 shows
                // the second title, the second cover and the ok label.
                if (position == 0) {
                    tvTitle1.visibility = View.VISIBLE
                    tvTitle2.visibility = View.INVISIBLE
                    ivCover.setImageResource(R.drawable.ic_wait_free_detail_back1)
                    tvOk.text = AppContext.get().getString(R.string.deblocking_immediately)
                } else {
                    tvTitle1.visibility = View.INVISIBLE
                    tvTitle2.visibility = View.VISIBLE
                    ivCover.setImageResource(R.drawable.ic_wait_free_detail_back2)
                    tvOk.text = AppContext.get().getString(R.string.ok)
                }

                // The listener captures this holder's bind position and passes it to the dialog's
                // callback.
                tvOk.setOnClickListener(ClickListenerWrapper { callback.onClick(position, "", "") })
            }
        }

        class Holder(val binding: DialogWaitForFreeDetail1Binding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
