/*
 * Shows one weekday's comic update list in a three-column grid with pull-to-refresh. init reads
 * the weekday index from the arguments, builds the grid and adapter, and shows a skeleton
 * placeholder. afterInit and network recovery then call loadData, which requests that day's list
 * and, on the UI thread, hands the parsed comics to UpdateItemAdapter and hides the skeleton.
 * Failures go to changeUIEmpty, which shows an error view only when there are no comics to keep on
 * screen; that view is inflated from a stub the first time it is needed. setListener attaches its
 * click listener to the adapter built in init, so it has effect only once init has run.
 */
package com.elnonix.manga.explore.featured.more

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import f.a.o0
import j.e.c.c0.m_2
import j.n.a.d1.l.d0.UpdateItemClickAction
import j.n.a.f1.OnItemClickListener
import ua.GsonHolder
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.base.util.http.HttpClient
import j.n.a.g1.i0.UpdateComic
import org.json.JSONObject
import java.util.Calendar
import unnamed.SkeletonConfig

class UpdateFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBinding>() {

    companion object {

        private const val EXTRAS_POSITION = "position"
    }

    /**
     * Holds the view inflated from the vsError stub on the first failure with no data. It is null
     * until then, and null again after destroy.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Weekday index read from the arguments, 0 when the argument is absent. It is sent as the day
     * request parameter and compared with today's index to decide highlighting.
     */
    private var day = 0

    private var adapter: UpdateItemAdapter? = null

    override fun init() {
        binding?.apply {
            srlContainer.setColorSchemeColors(
                ContextCompat.getColor(root.context, R.color.error),
                ContextCompat.getColor(root.context, R.color.black_272c35)
            )
            val layoutManager = GridLayoutManager(root.context, 3, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For UpdateItemAdapter, position 0 is the title row, or the empty view when the
                // list is empty, so it takes all 3 spans and each comic takes 1. Any other adapter
                // set on the list gets 1 span per item.
                override fun getSpanSize(position: Int): Int {
                    // The title row spans the whole grid
                    return if (this@UpdateFragment.binding?.rvContainer?.adapter is UpdateItemAdapter) {
                        if (position == 0) {
                            3
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                }

            }
            binding?.rvContainer?.layoutManager = layoutManager
            arguments?.apply {
                day = getInt(EXTRAS_POSITION)
            }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6. On a Wednesday
            // it is 4 - 1 = 3, and only the fragment whose day is 3 highlights freshly updated
            // comics.
            val nowDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            adapter = UpdateItemAdapter(day == nowDay)
            // The skeleton is configured with the real adapter and a placeholder item layout, and
            // is shown at once so the grid is not blank before the first response.
            val builder = SkeletonConfig(rvContainer)
            builder.adapter = adapter
            builder.layoutId = R.layout.item_skeleton_update_day
            skeletonScreen = SkeletonScreen(builder)
            skeletonScreen?.show()
        }
    }

    override fun afterInit() {
        super.afterInit()

        loadData()
    }

    /**
     * showSkeleton is false for pull-to-refresh, where the swipe spinner already signals loading.
     * Any earlier error view is hidden first so a retry does not show a stale error over new data.
     */
    private fun loadData(showSkeleton: Boolean = true) {
        errorBinding?.apply {
            root.visibility = View.GONE
        }
        if (showSkeleton) skeletonScreen?.show()
        ApiRequest("api/new/find/v1/popular").run {
            tag(this@UpdateFragment.tag)
            params("day", day)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    // The response's list field is parsed in the callback before the thread
                    // switch; only the view updates are posted to the UI thread.
                    val list =
                        GsonHolder.instance.fromJson<List<UpdateComic>>(
                            JSONObject(response).getString("list"),
                            object : TypeToken<List<UpdateComic>>() {}.type
                        )

                    postOnUiThread {
                        binding?.srlContainer?.isRefreshing = false
                        // setData replaces the whole list, so repeated refreshes never append
                        // duplicate comics.
                        adapter?.setData(list)
                        skeletonScreen?.hide()
                    }
                }

                override fun onFailure(code: Int, msg: String, isShow: Boolean) {
                    postOnUiThread {
                        ToastUtils.show(msg)
                        changeUIEmpty(code, msg, isShow)
                    }
                }

            }
            start()
        }
    }

    private fun changeUIEmpty(code: Int, msg: String, isShow: Boolean) {
        binding?.run {
            srlContainer.isRefreshing = false
        }
        // itemCount is the comic count plus one, so 1 or less means no comics are loaded; a null
        // adapter also counts as 1. In that case the error view replaces the empty grid. Otherwise
        // the comics already shown stay visible and only the error view is hidden.
        if ((adapter?.itemCount ?: 1) <= 1) {
            errorBinding?.apply {
                ErrorViewHelper.showError(this@UpdateFragment, this, code, msg, isShow, true)
            } ?: run {
                // Inflate the error view the first time it is needed
                binding?.vsError?.let {
                    errorBinding = LayoutDataEmptyBinding.bind(it.inflate())
                    // The freshly inflated view gets a white background.
                    errorBinding?.root?.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(this@UpdateFragment, errorBinding, code, msg, isShow, false)
                }
            }
            skeletonScreen?.hide()
        } else {
            errorBinding?.apply {
                root.visibility = View.GONE
            }
            skeletonScreen?.hide()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        loadData()
    }

    /**
     * Drops the reference to the inflated error view.
     */
    override fun destroy() {
        errorBinding = null
    }

    override fun setListener() {
        super.setListener()
        binding?.srlContainer?.setOnRefreshListener {
            // Refresh passes false so the skeleton does not cover the comics already shown.
            loadData(false)
        }
        adapter?.onItemClickListener = object : OnItemClickListener<UpdateComic> {
            override fun onItemClick(item: UpdateComic, mdl: String, p: String) {
                // Navigation happens only when the fragment is attached to a context and the comic
                // has a mangaId; otherwise the click does nothing.
                context?.let { ctx ->
                    item.mangaId?.let { cid ->
                        m_2.D0(
                            this@UpdateFragment,
                            o0.b_3,
                            null,
                            UpdateItemClickAction(
                                item,
                                this@UpdateFragment,
                                ctx,
                                cid,
                                null
                            ),
                            2,
                            null
                        )
                    }
                }
            }
        }
    }

}
