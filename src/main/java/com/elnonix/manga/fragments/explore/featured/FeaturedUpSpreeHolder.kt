/*
 * Binds a collection block into a section with a title, a text "more" link and a nested list of
 * its entries shown by UpSpreeAdapter. The first bind sets up the nested RecyclerView with a
 * horizontal LinearLayoutManager and creates the adapter. Later binds on the same recycled holder
 * reuse that adapter and only hand it the new list through setData. A null block gives a null
 * title, type 0 and an empty list.
 */
package com.elnonix.manga.fragments.explore.featured

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import app.core.common.model.explore.CollectionBlock

/*
 *  Featured page recommend up item holder.
 */
class FeaturedUpSpreeHolder(view: View, private val listener: NewFeaturedAdapter.OnItemClickListener?) :
    RecyclerView.ViewHolder(view) {

    private val tvTitle = view.findViewById<TextView>(R.id.tv_title)
    private val imgMore = view.findViewById<ImageView>(R.id.img_more)
    private val tvMore = view.findViewById<TextView>(R.id.tv_more)
    private val mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

    fun bindValue(block: CollectionBlock?) {
        tvTitle.text = block?.name
        // The arrow image is always hidden and the text link is always shown, whatever the block
        // holds.
        imgMore.visibility = View.GONE
        tvMore.visibility = View.VISIBLE
        tvMore.text = itemView.context.getText(2131820973)
        tvMore.setOnClickListener(ClickListenerWrapper {
            listener?.onMoreClick()
        })
        // The adapter type check is how a fresh holder is told apart from a recycled one. Block
        // type is read only when the adapter is created, so a later block with a different type
        // keeps the first block's type.
        if (mRecyclerView.adapter !is UpSpreeAdapter) {
            val layoutManager =
                LinearLayoutManager(itemView.context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            // Asks the layout manager to prefetch 3 items when the nested list first comes into
            // view.
            layoutManager.initialPrefetchItemCount = 3
            mRecyclerView.layoutManager = layoutManager
            mRecyclerView.isFocusable = false
            mRecyclerView.isFocusableInTouchMode = false
            val adapter = UpSpreeAdapter(
                itemView.context, block?.type ?: 0, block?.list ?: listOf(), listener
            )
            mRecyclerView.adapter = adapter
        } else {
            val adapter: UpSpreeAdapter = mRecyclerView.adapter as UpSpreeAdapter
            adapter.setData(block?.list ?: listOf())
        }
    }

}
