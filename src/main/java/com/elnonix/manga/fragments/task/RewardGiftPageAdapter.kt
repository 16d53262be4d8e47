/*
 * Splits a gift list into ViewPager pages of up to eight, each page a four-column RecyclerView
 * grid with its own RewardGiftAdapter. The page adapters stay in adapterList while pages are
 * created and destroyed. selectPager records which page holds the selection, so only one page
 * keeps a selected gift. setData resets the list, adapters and selection and makes every page
 * rebuild.
 */
package com.elnonix.manga.fragments.task

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.elnonix.manga.fragments.RewardGiftAdapter
import lib.manga.app.base.model.GiftItem
import kotlin.math.ceil

class RewardGiftPageAdapter : PagerAdapter() {
    private val giftList = ArrayList<GiftItem>()
    private val adapterList = ArrayList<RewardGiftAdapter>()
    /**
     * Index of the page that holds the selection. -1 means none, so getLogPos returns 0 and
     * getSelectItem returns null.
     */
    private var selectPager = -1

    private fun createView(context: Context, position: Int): View {
        val recyclerView = RecyclerView(context)
        if (position >= adapterList.size) {
            adapterList.add(RewardGiftAdapter(context,
                position,
                object : RewardGiftAdapter.OnGiftSelectedListener {
                    override fun onGiftSelected(position: Int) {
                        if (selectPager == position) {
                            return
                        }
                        // Clear the selection on the previously selected page
                        val lastSelectPager = selectPager
                        selectPager = position
                        if (lastSelectPager in 0 until adapterList.size) {
                            adapterList[lastSelectPager].clearSelectPos()
                        }
                    }
                }))
        }
        val adapter = adapterList[position]
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = adapter

        // The last page takes whatever is left. With 17 gifts, count is 3: pages 0 and 1 get eight
        // gifts each, and page 2 gets index 16 only.
        adapter.setData(if (position >= count - 1) {
            giftList.subList(position * 8, giftList.size)
        } else {
            giftList.subList(position * 8, (position + 1) * 8)
        })

        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    // Each page shows up to 8 gifts
    override fun getCount(): Int {
        return ceil(giftList.size / 8.0).toInt()
    }

    fun getLogPos(): Int {
        if (selectPager >= 0 && selectPager < adapterList.size) {
            // Gives the index in the full list. Position 3 on page 2 gives 2 * 8 + 3 = 19.
            return selectPager * 8 + adapterList[selectPager].getSelectPos()
        }
        return 0
    }

    fun getSelectItem(): GiftItem? {
        if (selectPager >= 0 && selectPager < adapterList.size) {
            return adapterList[selectPager].getSelectItem()
        }
        return null
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes ViewPager recreate every page on notifyDataSetChanged, so the new
        // list and the cleared adapters from setData take effect.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createView(container.context, position)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setData(data: List<GiftItem>) {
        giftList.clear()
        // Dropping the old adapters also drops any selection they held.
        adapterList.clear()
        giftList.addAll(data)
        selectPager = -1
        notifyDataSetChanged()
    }
}
