/*
 * Lists the entries of a FeaturedData's detailList. Each entry is bound by
 * FeaturedTemplateCommonHolder.bindTabView with the whole data, its position, the listener and the
 * shared logedList. The count stays 0 until data with a non-null detailList has been set.
 */
package com.elnonix.manga.explore.featured

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo4Binding
import model.FeaturedData

class FeaturedTemplate4Adapter(
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) :
    RecyclerView.Adapter<FeaturedTemplateCommonHolder>() {

    private var featuredData: FeaturedData? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: FeaturedData) {
        // Data with a null detailList is ignored, yet the old data is still redrawn.
        if (data.detailList != null) {
            featuredData = data
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FeaturedTemplateCommonHolder, position: Int) {
        // getItemCount bounds the position by the size of the same detailList.
        holder.bindTabView(featuredData?.detailList?.get(position), featuredData, position, listener, logedList)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeaturedTemplateCommonHolder {
        return FeaturedTemplateCommonHolder(
            ItemFeaturedTemplateInfo4Binding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_featured_template_info4,
                    parent,
                    false
                )
            ),
            pageSourceType,
            tabChannel
        )
    }

    override fun getItemCount() = featuredData?.detailList?.size ?: 0
}
