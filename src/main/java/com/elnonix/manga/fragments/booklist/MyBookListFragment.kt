/*
 * Shows one of two paged book lists in a pull-to-refresh RecyclerView, where a boolean argument
 * picks both the endpoint and the adapter mode. loadData fetches the first page and replaces the
 * adapter's rows, while readMore, started by the adapter's load-more listener, sends the stored
 * timestamp cursor and appends the next page. A generation counter bumped by each successful
 * refresh lets a late load-more response be dropped. A skeleton covers the list until the first
 * page or a failure arrives. Failures show an error layout, inflated from a ViewStub on first use,
 * only when the list is empty.
 */
package com.elnonix.manga.fragments.booklist

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.OnItemClickListener
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.base.util.http.HttpClient
import ua.GsonHolder
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.model.booklist.BookItem
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.activities.booklist.BookListAdapter
import com.elnonix.manga.activities.booklist.BookListDetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBottomBinding
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import unnamed.SkeletonConfig

class MyBookListFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBottomBinding>(LayoutPtrRecyclerviewEmptyBottomBinding::inflate) {

    /**
     * Built in init over the recycler view and adapter; stays null if init ran without a context
     * or binding.
     */
    private var skeletonScreen: SkeletonScreen? = null

    private var mAdapter: BookListAdapter? = null

    /**
     * Cursor from the last accepted response; starts at 0 and is sent by readMore.
     */
    private var timestamp = 0L

    /**
     * Captured by readMore when it starts; for example, readMore captures 3, a refresh then
     * succeeds and makes it 4, so the page fetched for 3 is discarded.
     */
    private var listGeneration = 0

    /**
     * Null until a failure with an empty list inflates the stub; cleared in destroy.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    private var isFavorite: Boolean = false

    companion object {
        /** The user's created lists, or with [isFavorite] the lists they keep. */
        fun getInstance(isFavorite: Boolean) = MyBookListFragment().apply {
            arguments = android.os.Bundle().apply { putBoolean("isFavorite", isFavorite) }
        }
    }

    override fun init() {
        context?.let { ctx ->
            binding?.srlContainer?.setColorSchemeColors(
                ContextCompat.getColor(ctx, R.color.colorAccent),
                ContextCompat.getColor(ctx, R.color.colorGreen1dd)
            )

            // A missing argument falls back to false, giving the created-lists endpoint.
            isFavorite = arguments?.getBoolean("isFavorite") ?: false
            // Mode 2 for kept lists, 1 for created ones, passed to BookListAdapter unchanged.
            mAdapter = BookListAdapter(if (isFavorite) 2 else 1)

            binding?.rvContainer?.adapter = mAdapter
            binding?.rvContainer?.layoutManager = LinearLayoutManager(ctx)

            binding?.rvContainer?.let { rvContainer ->
                val builder = SkeletonConfig(rvContainer)
                builder.adapter = mAdapter
                builder.layoutReference = R.layout.item_booklist_skeleton
                skeletonScreen = SkeletonScreen(builder)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // The adapter decides when to ask for more; each call starts one readMore request.
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                readMore()
            }
        })

        // A swipe reloads from the first page without showing the skeleton.
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }

        mAdapter?.setOnItemClickListener(object : OnItemClickListener<BookItem> {
            override fun onItemClick(item: BookItem) {
                context?.let {
                    // Only the item's id is handed to the detail screen.
                    BookListDetailActivity.launch(it, item.id)
                }
            }
        })
    }

    override fun afterInit() {
        super.afterInit()
        // Shown before the first request; refreshComplete or loadDataFailed hides it.
        skeletonScreen?.show()
        loadData()
    }

    override fun onActivityResultOk() {
        super.onActivityResultOk()
        // Another screen returned OK, so the list is fetched again from the first page.
        skeletonScreen?.show()
        loadData()
    }

    private fun loadData() {
        // Sending a zero cursor makes a refresh always ask for the first page; each successful
        // response then stores the cursor that readMore sends next.
        val url = if (isFavorite) {
            "api/new/booklist/favorites/list"
        } else {
            "api/new/booklist/create/list"
        }
        ApiRequest(url).apply {
            setTag(toString())
            addParam("timestamp", 0L)
            callback = object : HttpClient.ApiCallback() {
                // loadDataFailed decides between the error view and keeping the current rows.
                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                    postOnUiThread {
                        loadDataFailed(code, msg, isNetworkError)
                        ToastUtils.show(msg)
                    }
                }

                override fun onSuccess(response: String) {
                    // The response is parsed before posting, so only view updates run on the UI
                    // thread.
                    val result: BaseListViewModel.ModelList<BookItem> = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ModelList<BookItem>>() {}.type
                    )
                    // The cursor and the list change together on the UI thread, and a load-more
                    // begun before this point discards its page.
                    postOnUiThread {
                        this@MyBookListFragment.timestamp = result.timestamp
                        listGeneration++
                        refreshComplete(result.list ?: mutableListOf(), result.hasNextPage())
                    }
                }

            }
        }.post()
    }

    /**
     * Entry for callers outside the fragment; it behaves like a swipe refresh and does not show
     * the skeleton.
     */
    fun refreshBooklist() {
        loadData()
    }

    private fun readMore() {
        // Taken before the request is sent, so the check in onSuccess compares against the list as
        // it was at this moment.
        val generation = listGeneration
        val url = if (isFavorite) {
            "api/new/booklist/favorites/list"
        } else {
            "api/new/booklist/create/list"
        }
        ApiRequest(url).apply {
            setTag(toString())
            // Before any successful refresh this is still 0, the same cursor a refresh sends.
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                    postOnUiThread {
                        // The cursor is left unchanged, so a retry asks for the same page again.
                        loadMoreFailed()
                        ToastUtils.show(msg)
                    }
                }

                override fun onSuccess(response: String) {
                    val result: BaseListViewModel.ModelList<BookItem> = GsonHolder.gson.fromJson(
                        response,
                        object : TypeToken<BaseListViewModel.ModelList<BookItem>>() {}.type
                    )
                    postOnUiThread {
                        // Skips both the cursor and the rows if a refresh succeeded meanwhile.
                        if (generation == listGeneration) {
                            this@MyBookListFragment.timestamp = result.timestamp
                            readMoreComplete(result.list ?: mutableListOf(), result.hasNextPage())
                        }
                    }
                }
            }
        }.post()
    }

    internal fun refreshComplete(list: MutableList<BookItem>, more: Boolean) {
        binding?.srlContainer?.isRefreshing = false
        skeletonScreen?.hide()
        // Mode 1 when the response reports another page, 0 when not; loadMoreFailed uses 3.
        mAdapter?.setLoadMode(if (more) 1 else 0)
        mAdapter?.setData(list)
        // Hides an error view left from an earlier failed refresh.
        errorBinding?.root?.visibility = View.GONE
    }

    internal fun readMoreComplete(list: MutableList<BookItem>, more: Boolean) {
        mAdapter?.setLoadMode(if (more) 1 else 0)
        // Appends after the caller has already stored the new cursor.
        mAdapter?.addData(list)
    }

    internal fun loadDataFailed(code: Int, msg: String, isNetworkError: Boolean) {
        binding?.srlContainer?.isRefreshing = false
        skeletonScreen?.hide()
        // An error view appears only over an empty list; with rows present those rows are kept and
        // any old error view is hidden.
        if ((mAdapter?.itemCount ?: 0) == 0) {
            if (errorBinding != null) {
                // The last argument is true when the view already exists and false on its first
                // inflation.
                ErrorViewHelper.showError(
                    this,
                    errorBinding,
                    code,
                    msg,
                    isNetworkError,
                    true
                )
            } else {
                // The stub is inflated once; if the binding has no stub, errorBinding stays null
                // and nothing is shown.
                binding?.vsError?.let { stub ->
                    errorBinding = LayoutDataEmptyBinding.bind(stub.inflate())
                    errorBinding?.root?.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(
                        this,
                        errorBinding,
                        code,
                        msg,
                        isNetworkError,
                        false
                    )
                }
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    internal fun loadMoreFailed() {
        // Mode 3 marks the load-more as failed; the next successful refresh or page sets 0 or 1
        // again.
        mAdapter?.setLoadMode(3)
    }

    override fun destroy() {
        // Drops the reference to the inflated error layout.
        errorBinding = null
    }
}
