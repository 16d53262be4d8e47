/*
 * Shows a row of work covers, each with an optional title, and sends taps to a listener. setData
 * replaces the backing list and rebinds everything. onBindViewHolder then fills each
 * PersonalWorkHolder and gives it a fixed cover width, with margins that depend on its position.
 * Each click reads the listener field when it fires, so a listener set after binding still
 * receives clicks.
 */
package com.elnonix.manga.activities.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemWorksContentBinding
import ja.ClickListenerWrapper
import common.app.core.base.OnItemClickListener
import common.app.core.model.work.WorkItem
import com.elnonix.manga.libbase.util.ImageLoader

class PersonalWorkAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val works: ArrayList<WorkItem> = ArrayList()
    /**
     * Item width in pixels is 98dp times the screen density, rounded. For example, 98 × 2.0 + 0.5
     * = 196.5, which truncates to 196. It serves as both the image load width and the item's
     * layout width.
     */
    private val imageViewWidth = (98F * mContext.resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Null until setOnItemClickListener is called, so taps made before then do nothing.
     */
    private var listener: OnItemClickListener<WorkItem>? = null

    override fun getItemCount(): Int {
        return works.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a PersonalWorkHolder, so this check passes for every
        // holder it creates.
        if (holder is PersonalWorkHolder) {
            works[position].let { data ->
                data.title.isNullOrEmpty().let {
                    if (it) {
                        holder.binding.tvTitle.visibility = View.GONE
                    } else {
                        holder.binding.tvTitle.visibility = View.VISIBLE
                        holder.binding.tvTitle.text = data.title
                    }
                }
                // The loader below gets the same 3:2 ratio, so the view and the requested image
                // match.
                holder.binding.ivCover.setAspectRatio(3.0f / 2.0f)
                ImageLoader.loadImage(holder.binding.ivCover, data.cover, imageViewWidth, 3.0f / 2.0f, true)
                // Each bind replaces the click listener, so a recycled view reports the item it is
                // now showing.
                holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                    listener?.onItemClick(data)
                })
                // New params are built on every bind, which fixes the width to imageViewWidth. The
                // first item gets 16dp left and 4dp right, the last gets 4dp left and 16dp right,
                // and the rest get 4dp on each side. That gives 8dp between neighbours. A single
                // item matches only the first branch, so its right margin is 4dp.
                val params = RecyclerView.LayoutParams(imageViewWidth, RecyclerView.LayoutParams.WRAP_CONTENT)

                if (position == 0) {
                    params.leftMargin = (16F * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    params.rightMargin = (4F * mContext.resources.displayMetrics.density + 0.5f).toInt()
                } else if (position == itemCount - 1) {
                    params.rightMargin = (16F * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    params.leftMargin = (4F * mContext.resources.displayMetrics.density + 0.5f).toInt()
                } else {
                    params.rightMargin = (4F * mContext.resources.displayMetrics.density + 0.5f).toInt()
                    params.leftMargin = (4F * mContext.resources.displayMetrics.density + 0.5f).toInt()
                }

                holder.itemView.layoutParams = params
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemWorksContentBinding.bind(
            mLayoutInflater.inflate(
                com.elnonix.manga.R.layout.item_works_content,
                parent,
                false
            )
        )
        return PersonalWorkHolder(binding)
    }

    /**
     * A null or empty list is ignored, and the current items stay on screen. A non-empty list
     * replaces all items. This method therefore cannot empty the adapter.
     */
    fun setData(data: List<WorkItem>?) {
        data?.let {
            if (it.isNotEmpty()) {
                works.clear()
                works.addAll(it)
                notifyDataSetChanged()
            }
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener<WorkItem>) {
        this.listener = listener
    }

    class PersonalWorkHolder(val binding: ItemWorksContentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
