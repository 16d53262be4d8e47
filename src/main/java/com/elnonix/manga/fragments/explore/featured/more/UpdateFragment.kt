/*
 * Shows, in a three-column grid, the items returned by the api/new/find/v1/popular request for one
 * day index taken from the arguments, and opens the reader when an item is tapped. init builds the
 * grid and its UpdateItemAdapter, setListener wires pull-to-refresh and item taps, and afterInit
 * starts the first load. loadData sends the request with the day value. On success the adapter's
 * data is replaced, and on failure a toast is shown and an error view appears if nothing is
 * listed. The network callbacks post their UI work through postOnUiThread.
 */
package com.elnonix.manga.fragments.explore.featured.more

import android.view.View
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.ActivityNavigator
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import common.app.core.base.http.HttpCallbacks
import ua.GsonHolder
import unnamed.ToastUtils
import app.lib.core.data.db.BookmarkStore
import app.common.core.model.update.UpdateItem
import com.elnonix.manga.R
import com.elnonix.manga.activities.reader.SeamlessReaderActivity
import com.elnonix.manga.libbase.BaseFragment
import e.g.a.b
import android.util.Log
import e.g.b.z3
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_update.*
import org.json.JSONObject

/**
 * A [Fragment] subclass.
 *
 */
class UpdateFragment : BaseFragment() {
    /**
     * Read from the arguments under EXTRAS_POSITION, sent as the request's day parameter and
     * compared with the current weekday.
     */
    private var day = 0
    private var vErrorView: View? = null

    override fun setLayoutId(): Int {
        return 2131493305
    }

    override fun init() {
        context?.apply {
            srl_container.setColorSchemeColors(
                ContextCompat.getColor(this, 2131100102),
                ContextCompat.getColor(this, 2131100093)
            )
            val layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 0 spans all three columns, so the first item fills a full row and
                    // the rest sit three per row; for example, positions 1 to 3 share the second
                    // row.
                    return if (position > 0) 1 else 3
                }
            }
            rv_container.layoutManager = layoutManager
            arguments?.let {
                day = it.getInt(EXTRAS_POSITION)
            }
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps
            // Sunday to 0; with day 3, isToday is true only on a Wednesday.
            val isToday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 == day
            val adapter = UpdateItemAdapter(this, isToday)
            rv_container.adapter = adapter
        }
    }

    override fun setListener() {
        super.setListener()

        srl_container.setOnRefreshListener {
            loadData()
        }
        val adapter = rv_container?.adapter
        // The click listener is attached only when init has installed an UpdateItemAdapter, which
        // needs a context.
        if (adapter is UpdateItemAdapter) {
            adapter.setOnItemClickListener(object : UpdateItemAdapter.ItemClickListener {
                override fun onItemClick(item: UpdateItem) {
                    context?.also {
                        // Taps on items without a mangaId are ignored.
                        item.mangaId?.also { mangaId ->
                            val chapterInfo = BookmarkStore.queryByMangaId(mangaId)
                            // Report the reader-open event
                            if (!"page_manga_read".isBlank() && !"other".isBlank()) {
                                val map = ArrayMap<String, String>(1)
                                map["type"] = "other"
                                if (b.a()) {
                                    try {
                                        z3.c().b("page_manga_read", map, false, 0)
                                    } catch (throwable: Throwable) {
                                        z1.a("b", "Failed to log event: " + "page_manga_read", throwable)
                                    }
                                }
                            }
                            // The reader opens at the bookmarked chapter index, or at 1 when no
                            // index is found; the source is fixed at 9 and a missing cover becomes
                            // an empty string.
                            ActivityNavigator.start(
                                    this@UpdateFragment,
                                    SeamlessReaderActivity.createIntent(
                                            context = it,
                                            mangaId = mangaId,
                                            chapterIndex = chapterInfo?.index ?: 1,
                                            source = 9,
                                            cover = item.cover ?: ""
                                    )
                            )
                        }
                    }
                }
            })
        }
    }

    override fun afterInit() {
        super.afterInit()

        srl_container.isRefreshing = true
        loadData()
    }

    private fun loadData() {
        // Hides an earlier error view before each request, so a retry does not keep showing the
        // old failure.
        vErrorView?.visibility = View.GONE
        ApiRequest("api/new/find/v1/popular").apply {
            // Tags the request with the fragment's tag.
            setHttpTag(this@UpdateFragment.tag)
            addParam("day", day)
            callback(object : HttpCallbacks.HttpCallback() {
                override fun onFailure(code: Int, msg: String, isRetry: Boolean) {
                    postOnUiThread({
                        ToastUtils.show(msg)
                        changeUIEmpty(code, msg, isRetry)
                    })
                }

                override fun onSuccess(response: String) {
                    val jsonObject = JSONObject(response)
                    // The response must be a JSON object whose list field's text GsonHolder
                    // decodes into UpdateItem entries; this happens before the UI post, so only
                    // the finished list reaches the UI thread.
                    val list = GsonHolder.fromJson<List<UpdateItem>>(jsonObject.getString("list"))
                    postOnUiThread({
                        srl_container.isRefreshing = false
                        val uiAdapter = rv_container?.adapter
                        if (uiAdapter is UpdateItemAdapter) {
                            uiAdapter.setData(list)
                        }
                    })
                }
            })
            execute()
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // Reloads the same way as afterInit when the network comes back.
        srl_container.isRefreshing = true
        loadData()
    }

    private fun changeUIEmpty(code: Int, msg: String, isRetry: Boolean) {
        srl_container.isRefreshing = false
        val uiAdapter = rv_container?.adapter
        if (uiAdapter is UpdateItemAdapter) {
            // With items already shown, a failure keeps the old list and hides the error view;
            // with an empty list, the stub is inflated on the first failure and the same view is
            // reused after that.
            if (uiAdapter.itemCount == 0) {
                var isExists = true
                if (vErrorView == null) {
                    vErrorView = vs_error.inflate()
                    vErrorView?.setBackgroundResource(R.color.white)
                    isExists = false
                }
                ErrorViewHelper.show(this, vErrorView, code, msg, isRetry, isExists)
            } else {
                vErrorView?.visibility = View.GONE
            }
        }
    }

    override fun destroy() {
    }

    companion object {
        /**
         * Argument key that init reads into day.
         */
        const val EXTRAS_POSITION = "position"
    }
}
