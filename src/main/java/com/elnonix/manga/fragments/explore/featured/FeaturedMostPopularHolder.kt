/*
 * Binds a titled horizontal row of most-popular items. The MostPopularAdapter is created on the
 * first bind that has a list and reused through setData after that. The more button asks the
 * listener to open the full list with the fixed value 31.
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

class FeaturedMostPopularHolder(view: View,
                                val listener: NewFeaturedAdapter.OnItemClickListener?
): RecyclerView.ViewHolder(view) {
    val mRecyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    val tvTitle: TextView = view.findViewById(R.id.tv_title)
    val imgMore: ImageView = view.findViewById(R.id.img_more)
    var mMostPopularAdapter: MostPopularAdapter? = null

    /**
     * Sets horizontal scrolling with three items prefetched, and makes the inner list
     * non-focusable so it cannot take focus.
     */
    init {
        val mManager = LinearLayoutManager(itemView.context)
        mManager.orientation = LinearLayoutManager.HORIZONTAL
        mManager.initialPrefetchItemCount = 3
        mRecyclerView.layoutManager = mManager
        mRecyclerView.isFocusable = false
        mRecyclerView.isFocusableInTouchMode = false
    }

    fun bindValue(b: CollectionBlock?) {
        tvTitle.text = b?.name ?: ""
        imgMore.setOnClickListener(ClickListenerWrapper{
            listener?.run {
                openMore(b?.name ?: "", 31, "", 0)
            }
        })
        // A null block or list keeps whatever the adapter showed before.
        b?.list?.let {
            mMostPopularAdapter?.let { adapter ->
                adapter.setData(it)
            } ?: run {
                mMostPopularAdapter = MostPopularAdapter(itemView.context, it, listener)
                mRecyclerView.adapter = mMostPopularAdapter
            }
        }

    }
}
