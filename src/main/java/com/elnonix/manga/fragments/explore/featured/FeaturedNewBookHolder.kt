/*
 * Binds a titled horizontal row of new books in the same way as the most-popular row. The
 * NewBookAdapter is made on the first bind that has a list and refreshed with setData later. The
 * more button opens the full list with the fixed value 21.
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

class FeaturedNewBookHolder(
    view: View,
    val listener: NewFeaturedAdapter.OnItemClickListener?
) : RecyclerView.ViewHolder(view) {
    val mRecyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    val tvTitle: TextView = view.findViewById(R.id.tv_title)
    val imgMore: ImageView = view.findViewById(R.id.img_more)
    var mNewBookAdapter: NewBookAdapter? = null

    init {
        val mManager = LinearLayoutManager(itemView.context)
        mManager.orientation = LinearLayoutManager.HORIZONTAL
        mManager.initialPrefetchItemCount = 3
        mRecyclerView.layoutManager = mManager
        mRecyclerView.isFocusable = false
        mRecyclerView.isFocusableInTouchMode = false
        // Removes any scroll listeners already attached to the inner list.
        mRecyclerView.clearOnScrollListeners()
    }

    fun bindValue(b: CollectionBlock?) {
        // With a null block the title is set to null, which a TextView shows as empty text.
        tvTitle.text = b?.name
        // A null block or list leaves the adapter's previous items in place.
        b?.list?.let {
            mNewBookAdapter?.let { adapter ->
                adapter.setData(it)
            } ?: run {
                mNewBookAdapter = NewBookAdapter(itemView.context, it, listener)
                mRecyclerView.adapter = mNewBookAdapter
            }
        }
        imgMore.setOnClickListener(ClickListenerWrapper{
            listener?.run {
                openMore(b?.name ?: "", 21, "", 0)
            }
        })
    }
}
