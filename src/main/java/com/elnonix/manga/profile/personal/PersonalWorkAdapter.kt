/*
 * Shows a row of works, each as a cover with an optional title, and reports taps through a
 * Callback. View holders are built by checking that the inflated layout contains both child views
 * before wrapping them in WorkItemBinding. Each bind sets a fixed item width and margins chosen by
 * position, so the first and last items get wider outer spacing than the gaps between items.
 */
package com.elnonix.manga.profile.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.WorkItemBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper as ClickBinder
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.personal.ModelWorks as ModelPersonalWork

class PersonalWorkAdapter(
    activity: android.app.Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val works = arrayListOf<ModelPersonalWork>()

    val context: Context = activity

    val inflater: LayoutInflater = LayoutInflater.from(activity)

    var listener: Callback? = null

    /** A tap on a work. */
    fun interface Callback {
        fun onItemClick(work: ModelPersonalWork)
    }

    /**
     * A fixed 98dp width converted to pixels, applied to every item in onBindViewHolder.
     */
    val itemWidth = DisplayUtils.dpToPx(activity, 98f)

    override fun getItemCount(): Int = works.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_personal_work, parent, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.iv_cover
        val cover = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.iv_cover)
        if (cover != null) {
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<CustomTextView>(view, R.id.tv_title)
            if (tvTitle != null) {
                return WorkViewHolder(
                    WorkItemBinding(view as LinearLayout, cover, tvTitle)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkViewHolder) {
            val work = works[position]
            holder.binding.apply {
                if (work.name.isNullOrEmpty()) {
                    tvTitle.visibility = View.GONE
                } else {
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = work.name
                }
                // The same ratio is set on every bind, so all covers share one shape.
                cover.aspectRatio = 1.5f
                ImageLoader.loadImage(cover, work.cover, false)
            }
            ClickBinder.clickWithTrigger(holder.itemView) {
                listener?.onItemClick(work)
            }
            // A fresh params object on each bind replaces the layout's own, fixing the width to
            // itemWidth.
            val params = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            context.apply {
                // Example with three works: positions 0, 1 and 2 get left/right margins of 16/4,
                // 4/4 and 4/16 dp, so neighbours sit 8dp apart. With a single work, the position-0
                // branch wins and its right margin stays at 4dp.
                if (position == 0) {
                    params.leftMargin = DisplayUtils.dpToPx(this, 16f)
                    params.rightMargin = DisplayUtils.dpToPx(this, 4f)
                } else if (position == works.size - 1) {
                    params.rightMargin = DisplayUtils.dpToPx(this, 16f)
                    params.leftMargin = DisplayUtils.dpToPx(this, 4f)
                } else {
                    params.leftMargin = DisplayUtils.dpToPx(this, 4f)
                    params.rightMargin = DisplayUtils.dpToPx(this, 4f)
                }
            }
            holder.itemView.layoutParams = params
        }
    }

    class WorkViewHolder(
        val binding: WorkItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
