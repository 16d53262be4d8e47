/*
 * Runs a novel search for the current keyword and shows the results in a list driven by
 * SearchNovelResultAdapter. A keyword change, a resume after a deferred change, or a network
 * restore all go through loadData, which empties the adapter and fetches the first page. readMore
 * then fetches later pages, using the timestamp the previous response returned as the paging
 * cursor. Before the adapter receives each page, getKeyword builds red-highlighted name and author
 * texts for every item. The keyword, timestamp and httpTag are state shared by the two request
 * paths.
 */
package com.elnonix.manga.fragments.search

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.R
import com.elnonix.manga.activities.novel.NovelDetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import common.app.core.base.http.HttpCallbacks
import core.app.main.base.http.HttpManager
import ua.GsonHolder
import core.app.main.base.json.PageData
import unnamed.ToastUtils
import com.elnonix.manga.libbase.util.RegionHelper as ChannelUtils
import com.elnonix.manga.view.DialogFactory
import core.app.main.model.novel.NovelSearchItem
import com.elnonix.manga.libbase.util.ImageLoader
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class SearchNovelFragment : BaseFragment() {

    /**
     * Search text used both for the request and for highlighting; it is also passed on to the
     * adapter for its empty-result tip.
     */
    private var keyword = ""
    /**
     * Paging cursor: loadData resets it to "0", each successful response replaces it (with "0"
     * when absent), and readMore sends it.
     */
    private var timestamp = ""

    /**
     * Set when the keyword changes while the fragment is paused; onResume runs the deferred search
     * and then clears it.
     */
    private var needUpdate = false

    /**
     * Error view inflated lazily from the ViewStub on the first failed first-page load; it is
     * reused afterwards.
     */
    private var vErrorView: View? = null
    private var resultAdapter: SearchNovelResultAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_container
    }

    /**
     * resultAdapter is created in init, and these calls are null-safe, so the listeners attach
     * only if init has already run.
     */
    override fun setListener() {
        super.setListener()
        resultAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                readMore()
            }
        })
        resultAdapter?.setOnItemClickListener(object : SearchNovelResultAdapter.ItemClickListener {
            override fun onItemClick(novelId: Long, cover: String) {
                context?.run {
                    NovelDetailActivity.start(this, novelId, 85, cover)
                }
            }

            override fun onBottomClick() {
                context?.run {
                    val dialog = DialogFactory.createDialog(3, this)
                    try {
                        // The check keeps an already visible dialog from being shown a second
                        // time.
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } catch (e: Exception) {
                        // failures to show the dialog are ignored
                    }
                }
            }
        })
    }

    override fun init() {
        context?.run {
            // Pull-to-refresh is disabled, so new searches come only from keyword changes, resume
            // and network restore.
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container).isEnabled = false
            resultAdapter = SearchNovelResultAdapter(this)
            requireView().findViewById<RecyclerView>(R.id.rv_container).adapter = resultAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_container).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * Searches immediately when active; when paused, it only stores the keyword and defers the
     * search to onResume.
     */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
        if (isOnPause()) {
            needUpdate = true
        } else {
            showProgress()
            loadData()
            // Must follow loadData, because loadData clears the adapter and the adapter's clear
            // resets its keyword to "".
            resultAdapter?.updateKeyword(keyword)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needUpdate) {
            showProgress()
            loadData()
            resultAdapter?.updateKeyword(keyword)
            needUpdate = false
        }
    }

    /**
     * Repeats the first-page search for the current keyword once the network is back.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        showProgress()
        loadData()
        resultAdapter?.updateKeyword(keyword)
    }

    override fun destroy() {

    }

    /**
     * Starts a fresh first page by clearing the adapter and cancelling requests tagged with
     * httpTag, which both loadData and readMore set.
     */
    private fun loadData() {
        resultAdapter?.clear()
        HttpManager.getInstance().cancelTag(httpTag)
        var nameKey = keyword
        try {
            // Encodes the keyword as UTF-8, so "one piece" is sent as "one+piece"; if encoding
            // throws, the raw keyword is sent.
            nameKey = URLEncoder.encode(keyword, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The first request always sends "0", so results start from the beginning regardless of
        // earlier paging.
        timestamp = "0"
        ApiRequest("api/novel/book/search").run {
            setTag(httpTag)
            addParam("name", nameKey)
            addParam("timestamp", timestamp)
            callback = object : HttpCallbacks.Callback {
                override fun onFailure(code: Int, msg: String, isNetworkException: Boolean) {
                    // View work is posted to the UI thread; here the load mode is reset to 0, the
                    // error view is shown and the message is toasted.
                    postOnUiThread {
                        resultAdapter?.setLoadMode(0)
                        loadFail(code, msg, isNetworkException)
                        ToastUtils.show(msg)
                    }
                }

                override fun onSuccess(json: String) {
                    val result: PageData<NovelSearchItem> = GsonHolder.gson.fromJson(
                        json,
                        object : TypeToken<PageData<NovelSearchItem>>() {}.type)
                    // Parsing, highlighting and the cursor update happen on the callback's thread;
                    // only the adapter updates are posted.
                    getKeyword(result.list ?: arrayListOf())
                    timestamp = result.timestamp ?: "0"
                    postOnUiThread {
                        hideProgress()
                        // setData replaces the list and marks the adapter as loaded, so an empty
                        // result shows the empty tip row.
                        resultAdapter?.setData(result.list ?: arrayListOf())
                        resultAdapter?.setLoadMode(
                            if (result.nextPage) {
                                1
                            } else {
                                0
                            }
                        )
                    }
                }
            }
            execute()
        }
    }

    /**
     * Appends the next page using the stored timestamp; unlike loadData, it neither clears the
     * adapter nor cancels requests.
     */
    private fun readMore() {
        var nameKey = keyword
        try {
            nameKey = URLEncoder.encode(keyword, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ApiRequest("api/novel/book/search").run {
            setTag(httpTag)
            addParam("name", nameKey)
            addParam("timestamp", timestamp)
            callback = object : HttpCallbacks.Callback {
                override fun onFailure(code: Int, msg: String, isNetworkException: Boolean) {
                    postOnUiThread {
                        // A failed page sets load mode 3 and shows a toast, keeping the rows
                        // already loaded and showing no error view.
                        resultAdapter?.setLoadMode(3)
                        ToastUtils.show(msg)
                    }
                }

                override fun onSuccess(json: String) {
                    val result: PageData<NovelSearchItem> = GsonHolder.gson.fromJson(
                        json,
                        object : TypeToken<PageData<NovelSearchItem>>() {}.type)
                    getKeyword(result.list ?: arrayListOf())
                    timestamp = result.timestamp ?: "0"
                    postOnUiThread {
                        resultAdapter?.addData(result.list ?: arrayListOf())
                        resultAdapter?.setLoadMode(
                            if (result.nextPage) {
                                1
                            } else {
                                0
                            }
                        )
                    }
                }
            }
            execute()
        }
    }

    private fun loadFail(code: Int, msg: String?, networkError: Boolean) {
        hideProgress()
        // showRetry is false the first time, when the view is just being inflated, and true on
        // every later failure.
        val showRetry = vErrorView != null
        if (vErrorView == null) {
            vErrorView = requireView().findViewById<ViewStub>(R.id.vs_error).inflate()
            vErrorView?.setBackgroundResource(R.color.white)
        }
        ErrorViewHelper.showErrorView(this, vErrorView, code, msg, networkError, showRetry)
    }

    /**
     * Fills each item's nameSS and authorNameSS in place; an empty list is left untouched.
     */
    private fun getKeyword(list: List<NovelSearchItem>) {
        if (list.isEmpty()) return
        for (item in list) {
            item.run {
                val type = ChannelUtils.getType()
                // Whole-word matching is used unless the region type is 2 or 3.
                val blank = type != 2 && type != 3
                nameSS = matcherSearchText(
                    name.toString(),
                    keyword,
                    blank
                )
                authorNameSS = matcherSearchText(
                    authorName.toString(),
                    keyword,
                    blank
                )
            }
        }
    }

    // With blank set, the text is padded with spaces and only whole-word matches are highlighted.
    private fun matcherSearchText(text: String, key: String, blank: Boolean): SpannableString {
        // Each space-separated part of the keyword is highlighted separately; consecutive spaces
        // yield empty parts.
        val keys = key.split(" ").toTypedArray()
        var searchText = text
        if (blank)
            searchText = " $text "
        // Spans are set on the padded text, so in whole-word mode the result keeps the surrounding
        // spaces, and the adapter trims them before display.
        val s = SpannableString(searchText)
        for (keyWord in keys) {
            // Key and text are both lowercased, so matching ignores case. In whole-word mode, key
            // "one" in " onepiece " finds nothing because "p" is a word character; without that
            // mode it would highlight 0..3.
            val pattern = if (blank) Pattern.compile("\\W" + Pattern.quote(keyWord.lowercase(Locale.getDefault())) + "(?=\\W)")
            else Pattern.compile(Pattern.quote(keyWord.lowercase(Locale.getDefault())))
            val m: Matcher
            // The matcher runs on a lowercased copy of the same padded or unpadded text, so match
            // offsets line up with the spans in s.
            if (blank) m = pattern.matcher(SpannableString(" $text ").toString().lowercase(Locale.getDefault()))
            else m = pattern.matcher(SpannableString(text).toString().lowercase(Locale.getDefault()))
            while (m.find()) {
                var start = m.start()
                // Drops the leading \W character; the trailing one is only looked ahead at. For
                // example, in " one piece " the word "piece" matches 4..10, and the span becomes
                // 5..10, covering "Piece".
                if (blank)
                    start++
                var end = m.end()
                // Skips zero-length matches from empty key parts. For example, an empty part
                // matches "" without padding, or a single \W with padding, which the start++
                // shrinks to nothing.
                if (end > start) {
                    val color = ContextCompat.getColor(ImageLoader.getAppContext(), R.color.red_ff4800)
                    s.setSpan(
                        ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

        }
        return s
    }
}
