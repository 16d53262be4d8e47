/*
 * Runs a search for comic titles and shows the results in a grid, highlighting the typed keyword
 * in each title and author name. A keyword arrives through updateKeyword, which calls loadData for
 * the first page. readMore then fetches further pages using the timestamp cursor from the last
 * response. Both callbacks highlight the list through getKeyword and matcherSearchText before
 * posting the results to the adapter on the UI thread. If the keyword arrives while the fragment
 * is paused, needUpdate defers the load to onResume. Adapter click events go to navigation, a
 * dialog, the tag screen or the event bus.
 */
package com.elnonix.manga.fragments.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.detail.TagDetailActivity
import com.elnonix.manga.activities.search.SearchActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import event.AppEventBus
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import common.app.core.base.http.HttpCallbacks.HttpCallback
import app.shared.base.util.http.HttpClient
import ua.GsonHolder
import com.elnonix.base.common.data.TagInfo
import unnamed.ToastUtils
import com.elnonix.manga.view.DialogHelper
import app.core.manga.entity.SearchBook
import app.core.manga.entity.SearchResult
import app.core.manga.entity.event.CategoryEvent
import support.android.app.context.common.extensions.appContext
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.regex.Pattern

class SearchComicFragment : BaseFragment() {

    /**
     * Created in init, so it is null until then; every use goes through a safe call.
     */
    private var resultAdapter: SearchResultAdapter? = null
    private var vErrorView: View? = null
    /**
     * Held weakly and used only to finish the hosting activity after a category click.
     */
    private var mOuter: WeakReference<SearchActivity>? = null
    /**
     * Set when a keyword arrives while paused; onResume runs the deferred search and clears it.
     */
    private var needUpdate = false
    /**
     * Paging cursor: loadData resets it to "0", each successful response replaces it, and readMore
     * sends the current value.
     */
    private var timestamp: String? = ""
    /**
     * The raw query is kept for highlighting; requests send a URL-encoded copy.
     */
    private var keyword: String = ""

    override fun setLayoutId(): Int {
        return R.layout.fragment_search_comic
    }

    /**
     * Requires the view to exist because of view!!; if context is null, nothing is set up and
     * resultAdapter stays null.
     */
    override fun init() {
        context?.let {
            view!!.findViewById<SwipeRefreshLayout>(R.id.srl_container).apply {
                isEnabled = false
            }
            resultAdapter = SearchResultAdapter(it)
            view!!.findViewById<RecyclerView>(R.id.rv_container).adapter = resultAdapter
            // With the lookup below, three type-5 items share one row, while any other item fills
            // a row alone.
            val gridLayoutManager = GridLayoutManager(it, 3)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 5 takes a single column, everything else spans the full row
                    return if (resultAdapter?.getItemViewType(position) == 5) 1 else 3
                }
            }
            view!!.findViewById<RecyclerView>(R.id.rv_container).layoutManager =
                gridLayoutManager
            view!!.findViewById<RecyclerView>(R.id.rv_container)
            // The host must be a SearchActivity, since the cast here is unchecked and throws
            // otherwise.
            mOuter = WeakReference(activity as SearchActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays a search that updateKeyword deferred while the fragment was paused.
        if (needUpdate) {
            showProgress()
            loadData()
            resultAdapter?.updateKeyword(keyword)
            needUpdate = false
        }
    }

    override fun setListener() {
        super.setListener()
        // Paging continues from the stored timestamp through readMore.
        resultAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                readMore()
            }
        })
        resultAdapter?.setOnItemClickListener(object : SearchResultAdapter.OnItemClickListener {
            override fun onMangaClick(mangaId: String) {
                context?.let {
                    // Passes the adapter's keyword, not this fragment's field, along with the
                    // clicked id.
                    ActivityNavigator.navigate(this@SearchComicFragment,
                        DetailActivity.start(
                            it,
                            mangaId,
                            67,
                            resultAdapter?.keyword
                        )
                    )
                }
            }

            override fun onBottomClick() {
                context?.let {
                    // show is skipped when the dialog is already visible, and any exception it
                    // throws is swallowed.
                    DialogHelper.create(3, it).apply {
                        try {
                            if (!this.isShowing)
                                this.show()
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            override fun onTagClick(tags: TagInfo) {
                context?.let {
                    TagDetailActivity.start(it, tags, false)
                }
            }

            override fun onCategoryMoreClick(categoryName: String) {
                // The event is posted first. If the weakly held activity has already been
                // collected, only the event goes out.
                AppEventBus.post(CategoryEvent(categoryName))
                mOuter?.get()?.finish()
            }

            override fun onHotWordClick(mangaId: String) {
                context?.let {
                    ActivityNavigator.navigate(this@SearchComicFragment,
                        DetailActivity.start(
                            it,
                            mangaId,
                            67,
                            resultAdapter?.keyword
                        )
                    )
                }
            }

            override fun onRefreshClick() {
                // The hot word refresh is handled entirely by the adapter.
                resultAdapter?.updateHotSearchWord()
            }
        })
    }

    /**
     * The keyword is stored before the pause check, so a deferred load in onResume uses the latest
     * one; several keywords sent while paused lead to a single search.
     */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
        if (isOnPause()) {
            needUpdate = true
            return
        }
        showProgress()
        loadData()
        resultAdapter?.updateKeyword(keyword)
    }

    /**
     * Clears old results and calls cancel with the tag that both loadData and readMore attach,
     * before starting a fresh first-page request.
     */
    private fun loadData() {
        resultAdapter?.clear()
        HttpClient.getInstance().cancel(httpTag)
        var showKey = keyword
        try {
            // If encoding throws, the raw keyword is sent instead.
            showKey = URLEncoder.encode(keyword, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        timestamp = "0"
        ApiRequest("api/new/book/user/searchV2").apply {
            tag(httpTag)
            addParam("name", showKey)
            addParam("timestamp", timestamp)
            callback = object : HttpCallback() {
                override fun onSuccess(response: String) {
                    // Highlighting runs in the callback before the UI post. The cursor is updated
                    // first, so a following readMore asks for the next page.
                    val result = GsonHolder.fromJson<SearchResult>(response)
                    getKeyword(result.list ?: listOf())
                    timestamp = result.timestamp
                    val count = result.count
                    postOnUiThread({
                        hideProgress()
                        // Only the first page passes the response count; readMore passes -1.
                        resultAdapter?.addData(result, count)
                        resultAdapter?.setLoadMode(if (result.nextPage) 1 else 0)
                    })
                }

                // A failed first page shows the error view, sets load mode 0 and shows the message
                // as a toast.
                override fun onFailure(code: Int, msg: String, isHandled: Boolean) {
                    postOnUiThread({
                        loadFail(code, msg, isHandled)
                        resultAdapter?.setLoadMode(0)
                        ToastUtils.showToast(msg)
                    })
                }
            }
            execute()
        }
    }

    /**
     * Fills nameSS and authorNameSS for each book. toString turns a null name or author into the
     * text "null", which is then matched like any other text.
     */
    private fun getKeyword(list: List<SearchBook>) {
        if (list.isEmpty()) {
            return
        }
        for (item in list) {
            val channelType = ChannelUtils.getChannelType()
            // True for every channel type except 2 and 3, and selects whole-word matching in
            // matcherSearchText.
            val isIndonesia = channelType != 2 && channelType != 3
            item.nameSS = matcherSearchText(item.name.toString(), keyword, isIndonesia)
            item.authorNameSS = matcherSearchText(item.authorName.toString(), keyword, isIndonesia)
        }
    }

    /**
     * Splits the keyword on single spaces and highlights each piece. The match is case-insensitive
     * because both sides are lowercased, and quoting makes regex characters literal. Example: "One
     * Piece" with keyword "piece" in nonWord mode becomes " One Piece ", where \Wpiece\W matches
     * 4..11 and is trimmed to 5..10. The returned text keeps the padding spaces in that mode.
     */
    private fun matcherSearchText(
        original: String,
        regex: String,
        nonWord: Boolean
    ): SpannableString {
        val rgx = regex.split(" ")
        // Padding with spaces lets the \W boundaries also match words at the start and end
        val text = if (nonWord) " $original " else original
        val spannableString = SpannableString(text)
        for (item in rgx) {
            val pattern =
                if (nonWord) {
                    Pattern.compile("\\W" + Pattern.quote(item.toLowerCase()) + "\\W")
                } else {
                    Pattern.compile(Pattern.quote(item.toLowerCase()))
                }
            val msp = if (nonWord) {
                SpannableString(" $original ")
            } else {
                SpannableString(original)
            }
            // Offsets found in the lowercased copy are applied to the original-case
            // spannableString.
            val m = pattern.matcher(msp.toString().toLowerCase())
            while (m.find()) {
                val start = if (nonWord) m.start() + 1 else m.start()
                val end = if (nonWord) m.end() - 1 else m.end()
                // An empty piece from doubled spaces matches either zero-length or two adjacent
                // separators trimmed to nothing, so start equals end and no span is set.
                if (end > start) {
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(appContext(), R.color.text)),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return spannableString
    }

    /**
     * Unlike loadData, it does not clear, cancel or show progress. Results are appended, and a
     * failure only sets load mode 3 without the error view.
     */
    fun readMore() {
        var showKey = keyword
        try {
            showKey = URLEncoder.encode(keyword, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ApiRequest("api/new/book/user/searchV2").apply {
            tag(httpTag)
            addParam("name", showKey)
            addParam("timestamp", timestamp)
            callback = object : HttpCallback() {
                override fun onSuccess(response: String) {
                    val result = GsonHolder.fromJson<SearchResult>(response)
                    getKeyword(result.list ?: listOf())
                    timestamp = result.timestamp

                    postOnUiThread({
                        resultAdapter?.addData(result, -1)
                        resultAdapter?.setLoadMode(if (result.nextPage) 1 else 0)
                    })
                }

                override fun onFailure(code: Int, msg: String, isHandled: Boolean) {
                    postOnUiThread({
                        resultAdapter?.setLoadMode(3)
                    })
                }
            }
            execute()
        }
    }

    private fun loadFail(code: Int, msg: String, isHandled: Boolean) {
        hideProgress()

        // The stub can be inflated only once, so the view is kept and reused. errorViewShowed
        // tells the helper whether it existed before this call.
        val errorViewShowed = vErrorView != null
        if (vErrorView == null) {
            vErrorView = view!!.findViewById<ViewStub>(R.id.vs_error).inflate().apply {
                this?.setBackgroundResource(androidx.media2.widget.R.color.white)
            }
        }

        ErrorViewHelper.showError(this, vErrorView, code, msg, isHandled, errorViewShowed)
    }

    /**
     * Repeats the current keyword's first-page search from scratch.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        showProgress()
        loadData()
    }

    override fun destroy() {
    }
}
