/*
 * Backs a RecyclerView with one title row followed by one row per content string. Position 0
 * always uses view type 0 and the title binding; every later position uses type 1 and reads
 * contentList[position - 1]. setData replaces both title and list and redraws every row.
 */
package com.elnonix.manga.activities.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemDeleteAccountTitleBinding

import java.util.ArrayList

class AccountDeleteContentAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(mContext)

    private var title = ""
    private val contentList = ArrayList<String>()

    /**
     * The extra 1 is the title row, so an empty list still shows the title; three strings give a
     * count of 4.
     */
    override fun getItemCount() = contentList.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.binding.tvTitle.text = title
        } else if (holder is ContentViewHolder) {
            // Shifted by one for the title row: position 2 shows contentList[1].
            holder.tvContent.text = contentList[position - 1]
        }
    }

    /**
     * viewType comes from getItemViewType, so 0 builds the title holder and any other value the
     * content holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TitleViewHolder(
                ItemDeleteAccountTitleBinding.bind(
                    mLayoutInflater.inflate(R.layout.item_delete_account_title, parent, false)
                )
            )
            else -> ContentViewHolder(
                mLayoutInflater.inflate(R.layout.item_delete_account_content, parent, false)
            )
        }
    }

    /**
     * Copies the strings into the adapter's own list, so later changes to the caller's list don't
     * show until setData runs again; notifyDataSetChanged then rebinds every row.
     */
    fun setData(title: String, data: List<String>) {
        this.title = title
        contentList.clear()
        contentList.addAll(data)
        notifyDataSetChanged()
    }

    class TitleViewHolder(val binding: ItemDeleteAccountTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The content layout must contain a TextView with id tv_content; the lookup runs once per
         * holder, not on each bind.
         */
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
    }
}
