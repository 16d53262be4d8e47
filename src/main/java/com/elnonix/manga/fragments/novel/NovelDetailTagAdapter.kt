/*
 * Displays tag strings as a list of chips, each label formatted through a string resource. setData
 * replaces the stored tags and redraws all rows. Each bind gives the row fresh wrap-content layout
 * params with dp-based margins, so the first and last items get a wider outer edge.
 */
package com.elnonix.manga.fragments.novel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDetailTagBinding

class NovelDetailTagAdapter(context: Context, private val listener: TagListener? = null) :
    RecyclerView.Adapter<NovelDetailTagAdapter.Holder>() {
    private var tags: MutableList<String> = ArrayList()
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = tags.size

    fun setData(data: List<String>) {
        tags.clear()
        tags.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Inflates a new tag row and wraps it in its binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            ItemDetailTagBinding.bind(
                inflater.inflate(
                    R.layout.item_detail_tag,
                    parent,
                    false
                )
            )
        )

    /**
     * Margins convert dp to pixels with rounding: density 2 gives 16 dp as 32.5 truncated to 32
     * px, and 4 dp as 8.5 truncated to 8 px.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.apply {
            tvName.text = holder.itemView.context.getString(R.string.tag_format, tags[position])
            val layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            // The first item gets 16 dp on the left and 4 dp on the right, the last item the
            // reverse, and every other item 4 dp on both sides. With a single tag, position 0
            // matches the first branch, so it gets only the wider left margin.
            when (position) {
                0 -> {
                    layoutParams.leftMargin =
                        (holder.itemView.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()
                    layoutParams.rightMargin =
                        (holder.itemView.context.resources.displayMetrics.density * 4.0f + 0.5f).toInt()
                }
                itemCount - 1 -> {
                    layoutParams.leftMargin =
                        (holder.itemView.context.resources.displayMetrics.density * 4.0f + 0.5f).toInt()
                    layoutParams.rightMargin =
                        (holder.itemView.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()
                }
                else -> {
                    layoutParams.leftMargin =
                        (holder.itemView.context.resources.displayMetrics.density * 4.0f + 0.5f).toInt()
                    layoutParams.rightMargin =
                        (holder.itemView.context.resources.displayMetrics.density * 4.0f + 0.5f).toInt()
                }
            }
            // New params are assigned on every bind so a recycled row never keeps margins from its
            // earlier position.
            holder.itemView.layoutParams = layoutParams
        }
    }

    class Holder(val binding: ItemDetailTagBinding) : RecyclerView.ViewHolder(binding.root)

    interface TagListener {

    }
}
