/*
 * Shows a horizontally scrolling daily trend row. init configures the inner RecyclerView once, and
 * bind either shows the header, info icon and more link and copies the items into a
 * NewUserTrendAdapter, or collapses the row to one pixel. The inner adapter is created only when
 * none is set and is then reused across binds.
 */
package com.elnonix.manga.explore.featured

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import unnamed.ViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import databinding.FeaturedNewUserBinding

class NewUserTrendHolder(
	val binding: FeaturedNewUserBinding,
	val listener: FeaturedAdapter.ItemClickListener?,
	pageType: Int,
	val logedList: ArrayList<String>,
	val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {
    init {
	with(binding) {
	    rvList.isFocusable = false
	    rvList.isFocusableInTouchMode = false
	    rvList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
	    rvList.setPaddingRelative(StatusBarUtil.dp2px(BaseApp.instance(), 12.0f), 0,
		StatusBarUtil.dp2px(BaseApp.instance(), 12.0f), StatusBarUtil.dp2px(BaseApp.instance(), 8.0f))
	}
    }
    fun bind(item: ModelFNUList?) {
	// Same filter as the rank row: a null item or an empty list hides the row, while a null list
	// still shows it.
	val it = if (!((item?.list?.isEmpty() != true) && (item != null))) null else (item)
	if(it!==(null))run { {
	    with(itemView) {
		layoutParams = RecyclerView.LayoutParams(-1, -2)
	    }
	    with(binding) {
		tvMore.visibility = View.VISIBLE
		tvTitle.visibility = View.VISIBLE
		tvTitle.text = itemView.context.getString(R.string.featured_new_discover_daily_trend)
		ivInfo.visibility = View.VISIBLE
		ViewHelper.clickWithTrack(ivInfo) {
		    listener?.onInfoClick(binding.ivInfo)
		}
		ViewHelper.clickWithTrack(tvMore) { _ ->
		    listener?.onMoreClick(it.pageId)
		}
	    }
	}()
	}else(run { {
	    with(itemView) {
		layoutParams = RecyclerView.LayoutParams(-1, 1)
	    }
	}()
	});if(!((it!==null))) { return }
	with(binding.rvList) {
	    // Unlike the rank row, there is no type check here; if another adapter type is set, the
	    // cast below fails and nothing is updated.
	    if (adapter == null) {
		adapter = NewUserTrendAdapter(listener, logedList, tabChannel)
	    }
	    (adapter as? NewUserTrendAdapter)?.let { ad ->
		ad.list.clear()
		ad.list.addAll(it.list ?: mutableListOf())
		ad.notifyDataSetChanged()
	    }
	}
    }
}
