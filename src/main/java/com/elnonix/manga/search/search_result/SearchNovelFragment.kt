/*
 * Shows the novel search results for a keyword as a paged list, with a skeleton while loading,
 * highlighted matches and an error view on failure. search() either starts a fresh load at once
 * or, while the fragment is paused, sets a flag that onResume acts on. loadData() clears the list
 * and posts the first-page request with cursor "0"; its success callback parses the page,
 * highlights it and stores the returned cursor before switching to Main to fill the adapter. The
 * load-more listener sends the same request with the stored cursor and appends the page it gets
 * back. searchInput and timestamp are shared by all of these paths.
 */
package com.elnonix.manga.search.search_result

import com.elnonix.manga.novel.NovelDetailActivity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as LayoutErrorBinding
import com.elnonix.manga.libbase.databinding.LayoutRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.util.HighlightUtil
import ua.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search.SearchNovelItem
import unnamed.ActivityNavigator
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

class SearchNovelFragment : BaseFragment<LayoutRecyclerviewEmptyBinding>(LayoutRecyclerviewEmptyBinding::inflate) {
    /**
     * Set only by search() while paused; onResume runs one load for the latest keyword and then
     * resets it.
     */
    private var shouldReload = false

    private val adapter = SearchNovelResultAdapter()
    /**
     * Stays null if init() returned early, so every show() and hide() on it is then a no-op.
     */
    private var pageStatus: SkeletonScreen? = null

    private var searchInput = ""
    /**
     * Inflated from the view stub on the first failed first-page load and reused for later ones;
     * destroy() clears the reference.
     */
    private var errorBinding: LayoutErrorBinding? = null
    /**
     * Paging cursor: "0" asks for the first page, and each successful response replaces it with
     * the cursor for the next page.
     */
    private var timestamp = ""

    fun search(keyword: String) {
        searchInput = keyword
        // while paused the search is deferred until onResume
        if (isPaused) {
            shouldReload = true
            return
        }
        // The keyword goes to the adapter only after loadData() has cleared it and posted the
        // request.
        loadData()
        adapter.updateKeyword(keyword)
    }

    override fun init() {
        // Without a context or binding nothing is wired up, and the adapter and skeleton stay
        // detached.
        context ?: return
        val b = binding ?: return
        b.rvContainer.apply {
            adapter = this@SearchNovelFragment.adapter
            layoutManager = LinearLayoutManager(context)

            // The skeleton shows item_search_skeleton rows over the same RecyclerView and adapter
            // until the first page arrives or fails.
            val builder = SkeletonConfig(this)
            builder.adapter = this@SearchNovelFragment.adapter
            builder.layoutRes = R.layout.item_search_skeleton
            pageStatus = SkeletonScreen(builder)
        }
    }

    override fun setListener() {
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // The name is percent-encoded for the query; if encoding throws, the raw keyword
                // is sent instead.
                val input = try {
                    Uri.encode(searchInput)
                } catch (e: Exception) {
                    e.printStackTrace()
                    searchInput
                }
                val builder = APIBuilder("api/novel/book/search")
                builder.params["name"] = input
                // Passing the stored cursor makes this request return the page after the one
                // already shown.
                builder.params["timestamp"] = timestamp
                builder.listener = object : HttpRequest.ResponseListener() {
                    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                        launch(Dispatchers.Main) {
                            // A failed load-more sets mode 3, while success sets 1 when another
                            // page exists and 0 when none does.
                            adapter.setLoadMode(3)
                        }
                    }

                    override suspend fun success(result: String) {
                        val page = parsePage(result)
                        // Highlighting runs on the response callback before the hop to Main. It
                        // sets the highlighted name and author on the items, using the current
                        // searchInput.
                        highlightResults(page.list)
                        // A missing timestamp falls back to "0", the same value the first page
                        // is requested with.
                        timestamp = page.timestamp ?: "0"
                        launch(Dispatchers.Main) {
                            adapter.run {
                                addData(page.list)
                                setLoadMode(if (page.nextPage) 1 else 0)
                            }
                        }
                    }
                }
                // The request is posted on the IO dispatcher, and the callbacks above switch to
                // Main before they touch the adapter.
                launch(Dispatchers.IO) { builder.post() }
            }
        })
        adapter.setOnItemClickListener(object : SearchNovelResultAdapter.SearchNovelItemClickListener {
            override fun onItemClick(bookId: Long, cover: String) {
                context?.let {
                    // The novel's page, with source type 85 (search).
                    val intent = Intent(it, NovelDetailActivity::class.java)
                        .putExtra("novelId", bookId)
                        .putExtra("source_type", 85)
                        .putExtra("source_content", cover)
                        .putExtra("select_chapter", false)
                    ActivityNavigator.startActivity(it, intent, true, "", "")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Only a search that came in while paused triggers this reload, so an ordinary resume
        // keeps the current list.
        if (shouldReload) {
            loadData()
            adapter.updateKeyword(searchInput)
            shouldReload = false
        }
    }

    private fun loadData() {
        // The keyword is cleared during the reload. search(), onResume and the retry set it
        // again only after the request has been started.
        adapter.clear()
        errorBinding?.root?.visibility = android.view.View.GONE
        pageStatus?.show()
        val input = try {
            Uri.encode(searchInput)
        } catch (e: Exception) {
            e.printStackTrace()
            searchInput
        }
        // Resetting the cursor here means any later load-more follows the new search rather than
        // the old one.
        timestamp = "0"
        // The keyword captured at send time is checked in success(): if "a" is sent and the user
        // then searches "ab" before it returns, the "a" response is dropped.
        val requestInput = searchInput
        val builder = APIBuilder("api/novel/book/search")
        builder.params["name"] = input
        builder.params["timestamp"] = timestamp
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                launch(Dispatchers.Main) {
                    // After a failure the list stops offering more pages, the skeleton is hidden
                    // and the error view is shown.
                    adapter.setLoadMode(0)
                    pageStatus?.hide()
                    errorBinding?.let {
                        ErrorViewHelper.showError(
                            this@SearchNovelFragment,
                            it,
                            code,
                            msg,
                            shouldCheckNetwork,
                            true
                        )
                    } ?: run {
                        // On the first failure the stub is inflated and bound, and this call
                        // passes false as the last argument where the reuse path above passes
                        // true.
                        val vsError = binding?.vsError
                        vsError?.let {
                            errorBinding =
                                LayoutErrorBinding.bind(it.inflate())
                            errorBinding?.root?.setBackgroundResource(R.color.white_dark_1212)
                            ErrorViewHelper.showError(
                                this@SearchNovelFragment,
                                errorBinding,
                                code,
                                msg,
                                shouldCheckNetwork,
                                false
                            )
                        }
                    }
                    Log.e("SearchNovelFragment", msg)
                }
            }

            override suspend fun success(result: String) {
                if (requestInput != searchInput) return
                val page = parsePage(result)
                highlightResults(page.list)
                timestamp = page.timestamp ?: "0"
                launch(Dispatchers.Main) {
                    pageStatus?.hide()
                    adapter.run {
                        // The preceding module values come from a hosting BaseActivity and are
                        // empty strings under any other activity.
                        val mdl = (activity as? BaseActivity<*>)?.preMdl ?: ""
                        val mdlId = (activity as? BaseActivity<*>)?.preMdlID ?: ""
                        setData(page.list, mdl, mdlId)
                        setLoadMode(if (page.nextPage) 1 else 0)
                    }
                }
            }
        }
        launch(Dispatchers.IO) { builder.post() }
    }

    /** One page: the novels, whether a next page exists, and the cursor that asks for it. */
    private fun parsePage(json: String): BaseListViewModel.ModelBaseList4TimeString<SearchNovelItem> =
        GsonHolder.fromJson<BaseListViewModel.ModelBaseList4TimeString<SearchNovelItem>>(json)

    /**
     * Reloads the current keyword from the first page and passes it to the adapter again.
     */
    override fun onActivityResultOk() {
        pageStatus?.show()
        loadData()
        adapter.updateKeyword(searchInput)
    }

    private fun highlightResults(list: List<SearchNovelItem>) {
        // A dark page (night mode) takes the keyword colour made for dark backgrounds.
        val uiMode = context?.resources?.configuration?.uiMode ?: 0
        // With no context uiMode falls back to 0, which is not UI_MODE_NIGHT_YES, so the
        // light-background colours are used.
        val night = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val isLightBg = !night
        // Each item gets spans for its name and author, which are built from the keyword in effect
        // when the response arrives.
        list.forEach { item ->
            item.nameSpan =
                HighlightUtil.highlight(item.name.toString(), searchInput, isLightBg)
            item.authorSpan =
                HighlightUtil.highlight(item.author.toString(), searchInput, isLightBg)
        }
    }

    override fun destroy() {
        // Only the error binding reference is dropped here, and the adapter and skeleton fields
        // stay as they are.
        this.errorBinding = null
    }
}
