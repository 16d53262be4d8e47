package com.elnonix.manga.search.search_result

import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingFragment
import binding.LayoutErrorBinding
import com.elnonix.manga.libbase.databinding.LayoutRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.http.LogApiHelper
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.util.HighlightUtil
import ua.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger
import model.NovelItem
import response.PageResponse
import status.PageStatusHelper
import theme.ThemeManager

class SearchNovelFragment : BaseBindingFragment<LayoutRecyclerviewEmptyBinding>(LayoutRecyclerviewEmptyBinding::inflate) {
    private var shouldReload = false

    private val adapter = SearchNovelAdapter()
    private var pageStatus: PageStatusHelper? = null

    private var searchInput = ""
    private var errorBinding: LayoutErrorBinding? = null
    private var timestamp = ""

    fun search(keyword: String) {
        searchInput = keyword
        // while paused the search is deferred until onResume
        if (isPaused) {
            shouldReload = true
            return
        }
        loadData()
        adapter.keyword = keyword
    }

    override fun initView() {
        // Skips setup when the fragment is detached or has no binding yet.
        context ?: return
        val b = binding ?: return
        b.rvContainer.apply {
            adapter = this@SearchNovelFragment.adapter
            layoutManager = LinearLayoutManager(context)

            val builder = PageStatusHelper.Builder(this)
            builder.adapter = this@SearchNovelFragment.adapter
            builder.layoutRes = 2131558943
            pageStatus = PageStatusHelper(builder)
        }
    }

    override fun initListeners() {
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                // If encoding throws, the raw keyword is sent unencoded instead of aborting the
                // page load.
                val input = try {
                    Uri.encode(searchInput)
                } catch (e: Exception) {
                    e.printStackTrace()
                    searchInput
                }
                val builder = APIBuilder("api/novel/book/search")
                builder.setTag(requestTag())
                builder.addParam("name", input)
                builder.addParam("timestamp", timestamp)
                builder.listener = object : HttpRequest.ResponseListener() {
                    override fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                        launch(Dispatchers.Main) {
                            // A failed next page only changes the footer state; rows that are
                            // already loaded stay visible.
                            adapter.setFooterState(3)
                        }
                    }

                    override fun success(response: String) {
                        val result =
                            GsonHolder.fromJson<PageResponse.Data<NovelItem>>(response)
                        // Highlighting runs on the response callback before the hop to Main. It
                        // replaces name and author on the items in place, using the current
                        // searchInput.
                        highlightResults(result.list)
                        // A missing nextTimestamp falls back to "0", the same value the first page
                        // is requested with.
                        timestamp = result.nextTimestamp ?: "0"
                        launch(Dispatchers.Main) {
                            adapter.run {
                                appendData(result.list)
                                setFooterState(if (result.hasMore) 1 else 0)
                            }
                        }
                    }
                }
                builder.execute()
            }
        })
        adapter.setOnItemClickListener(object : SearchNovelAdapter.OnItemClickListener {
            override fun onItemClick(id: Long, cover: String) {
                // Clicks that arrive after the fragment detaches are ignored.
                context?.let {
                    NovelDetailActivity.start(it, id, 85, cover)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (shouldReload) {
            loadData()
            adapter.keyword = searchInput
            // The flag is reset so later resumes do not repeat the same search.
            shouldReload = false
        }
    }

    private fun loadData() {
        adapter.run {
            isLoading = true
            // The keyword is cleared during the reload. search() and onResume set it again only
            // after the request has been started.
            keyword = ""
            dataList.clear()
            notifyDataSetChanged()
        }
        pageStatus?.showLoading()
        // Drops the request log kept under this fragment's tag before a fresh search starts.
        LogApiHelper.getInstance().clear(requestTag())
        val input = try {
            Uri.encode(searchInput)
        } catch (e: Exception) {
            e.printStackTrace()
            searchInput
        }
        // Each new search restarts paging, so the cursor goes back to "0" before it is sent.
        // loadMore then sends whatever cursor the last success stored.
        timestamp = "0"
        val builder = APIBuilder("api/novel/book/search")
        builder.setTag(requestTag())
        builder.addParam("name", input)
        builder.addParam("timestamp", timestamp)
        builder.listener = object : HttpRequest.ResponseListener() {
            override fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                launch(Dispatchers.Main) {
                    // A failed first page resets the footer to 0 and replaces the loading state
                    // with an error view.
                    adapter.setFooterState(0)
                    hideLoading()
                    errorBinding?.let {
                        NetworkErrorUtil.showError(
                            this@SearchNovelFragment,
                            it,
                            statusCode,
                            msg,
                            shouldCheckNetwork,
                            true
                        )
                    } ?: run {
                        // The error layout is inflated from the ViewStub on the first failure
                        // only. Later failures reuse errorBinding.
                        val vsError = binding?.vsError
                        vsError?.let {
                            errorBinding =
                                LayoutErrorBinding.bind(it.inflate())
                            errorBinding?.root?.setBackgroundResource(2131100790)
                            NetworkErrorUtil.showError(
                                this@SearchNovelFragment,
                                errorBinding,
                                statusCode,
                                msg,
                                shouldCheckNetwork,
                                false
                            )
                        }
                    }
                    Logger.e(msg)
                }
            }

            override fun success(response: String) {
                val result =
                    GsonHolder.fromJson<PageResponse.Data<NovelItem>>(response)
                highlightResults(result.list)
                timestamp = result.nextTimestamp ?: "0"
                launch(Dispatchers.Main) {
                    pageStatus?.showContent()
                    adapter.run {
                        // If the host is not a BaseActivity, both values fall back to empty
                        // strings.
                        val mdl = (activity as? BaseActivity<*>)?.mdl ?: ""
                        val mdlId = (activity as? BaseActivity<*>)?.mdlID ?: ""
                        setData(result.list, mdl, mdlId)
                        setFooterState(if (result.hasMore) 1 else 0)
                    }
                }
            }
        }
        builder.execute()
    }

    override fun onRefresh() {
        pageStatus?.showLoading()
        loadData()
    }

    private fun highlightResults(list: List<NovelItem>) {
        list.forEach { item ->
            val themeType = ThemeManager.themeType()
            // theme types 2 and 3 are the dark themes
            val isLightBg = themeType != 2 && themeType != 3
            item.name =
                HighlightUtil.highlight(item.name.toString(), searchInput, isLightBg)
            item.author =
                HighlightUtil.highlight(item.author.toString(), searchInput, isLightBg)
        }
    }

    override fun destroyView() {
        // errorBinding holds views of the destroyed layout. Clearing it makes the next failure
        // inflate the stub of the new view.
        this.errorBinding = null
    }
}
