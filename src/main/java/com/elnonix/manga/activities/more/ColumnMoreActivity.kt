/*
 * Shows a list of items for one column type, with pull-to-refresh and paging, and opens each
 * tapped item according to its type. start() builds the launching intent with a title, the column
 * type mType and the sourceType that is passed on to the screens it opens. loadData() and
 * loadMore() both call "api/new/find/home/more" with mType and the shared timestamp cursor. A
 * refresh resets the cursor to 0 and replaces the adapter's data; a load-more sends the last
 * cursor and appends. Each response's timestamp becomes the next cursor, and its nextPage flag
 * sets the adapter's load mode.
 */
package com.elnonix.manga.activities.more

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.theme.ThemeDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import common.app.core.base.http.HttpCallbacks
import ua.GsonHolder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList as PagedResponse
import unnamed.ActivityNavigator
import unnamed.ToastUtils
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import com.elnonix.manga.util.JumpHelper
import com.flurry.android.FlurryAgent
import android.view.ViewStub
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

class ColumnMoreActivity : BaseActivity<ViewBinding>({ inflater ->
    inflater.inflate(R.layout.activity_column_more, null).let { root -> ViewBinding { root } }
}) {
    // These views are looked up again on every access rather than cached. The !! throws if the
    // layout lacks the view.
    private val srl_container get() = findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
    private val rv_container get() = findViewById<RecyclerView>(R.id.rv_container)!!
    private val vs_error get() = findViewById<ViewStub>(R.id.vs_error)!!

    // Created in initCustom(). Until then, the ?. calls on it elsewhere do nothing.
    private var mAdapter: ColumnMoreAdapter? = null
    // Paging cursor shared by both requests. loadData() resets it to 0, and each successful
    // response overwrites it with the server's value, which the next loadMore() sends.
    private var timestamp: Long = 0L
    // Stays null until the first failure with an empty list inflates vs_error. After that, the
    // same view is reused.
    private var vErrorView: View? = null
    // 7 and 32 are the defaults used when the intent carries no "type" or "source_type".
    private var mType = 7
    private var sourceType = 32

    fun layoutId(): Int {
        return R.layout.activity_column_more
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun initCustom() {
        srl_container.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.button_normal),
            ContextCompat.getColor(this, R.color.button_color_press)
        )

        toolbar?.title = intent?.getStringExtra("title") ?: ""

        // getIntExtra returns 7 for a missing key, and the ?: 7 covers a null intent.
        mType = intent?.getIntExtra("type", 7) ?: 7
        sourceType = intent?.getIntExtra("source_type", 32) ?: 32

        rv_container.layoutManager =
            LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        mAdapter = ColumnMoreAdapter(this, mType)
        rv_container.adapter = mAdapter
    }

    override fun initData() {
        // Setting isRefreshing to true only shows the spinner and does not fire the refresh
        // listener, so loadData() is called directly.
        srl_container.isRefreshing = true
        loadData()
    }

    override fun destroy() {

    }

    // Once the network is back, the list reloads from the first page with the spinner showing, as
    // on a manual pull.
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        srl_container.isRefreshing = true
        loadData()
    }

    override fun setListener() {
        super.setListener()

        srl_container.setOnRefreshListener {
            loadData()
        }

        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // While refresh is disabled, a pull cannot start loadData() and reset timestamp
                // during the page load. readMoreComplete() or the load-more error handler turns
                // refresh back on.
                srl_container.isEnabled = false

                loadMore()
            }
        })

        mAdapter?.setListener(object : ColumnMoreAdapter.OnItemClickListener {
            override fun onItemClick(type: Int, linkContent: String, cover: String) {
                // 类型：1 漫画阅读，2 活动页，3 漫画详情，5 专题，其余走通用跳转
                if (mType == 17) {//跳转专题落地页
                    // For mType 17, every item opens a theme page with linkContent as its themeId,
                    // whatever the item's own type.
                    ActivityNavigator.start(
                        this@ColumnMoreActivity,
                        Intent(this@ColumnMoreActivity, ThemeDetailActivity::class.java).apply {
                            putExtra("themeId", linkContent)
                        },
                        true
                    )
                    return
                }

                when (type) {
                    1 -> {
                        try {
                            // Trailing empty pieces are dropped, so "abc,5," splits into ["abc",
                            // "5"].
                            val ids = linkContent.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            // "abc,5" names chapter 5. Any failure, such as a non-numeric index
                            // or empty linkContent, is caught by the surrounding try, and nothing
                            // opens.
                            if (ids.size > 1) ids[1].toInt()
                            // 阅读来源埋点
                            val eventName = "page_manga_read"
                            val eventType = "other"
                            // Both names are fixed non-blank strings, so each tap on a type-1 item
                            // logs one event with type "other".
                            if (!eventName.isBlank() && !eventType.isBlank()) {
                                val params = ArrayMap<String, String>(1)
                                params["type"] = eventType
                                FlurryAgent.logEvent(eventName, params)
                            }
                            // The reader opens at the saved reading progress, else the chapter given.
                            JumpHelper.jump(this@ColumnMoreActivity, 1, linkContent, sourceType)
                        } catch (e: Exception) {
                        }
                    }
                    2 -> {
                        ActivityNavigator.start(
                            this@ColumnMoreActivity,
                            Intent(
                                this@ColumnMoreActivity,
                                WebViewActivity::class.java
                            ).apply {
                                // For type 2, linkContent is used as the URL of the web page to
                                // load.
                                putExtra("url", linkContent)
                            },
                            true
                        )
                    }
                    3 -> {
                        // For type 3, linkContent is passed to DetailActivity as the manga id,
                        // together with sourceType and the item's cover.
                        ActivityNavigator.start(
                            this@ColumnMoreActivity,
                            DetailActivity.newIntent(this@ColumnMoreActivity, linkContent, sourceType, cover = cover),
                            true
                        )
                    }
                    5 -> {
                        ActivityNavigator.start(
                            this@ColumnMoreActivity,
                            Intent(this@ColumnMoreActivity, ThemeDetailActivity::class.java).apply {
                                // For type 5, linkContent becomes the themeId, just as in the
                                // mType 17 case above.
                                putExtra("themeId", linkContent)
                            },
                            true
                        )
                    }
                    else -> {
                        // Every other item type opens through the app's content table, on the UI
                        // thread.
                        runOnUiThread { JumpHelper.jump(this@ColumnMoreActivity, type, linkContent, sourceType) }
                    }
                }
            }

        })
    }

    // Handles a failed refresh by stopping the spinner and turning pull-to-refresh back on. The
    // error view appears only when the adapter holds no items. With items still listed, the error
    // view is hidden and the caller's toast is the only report.
    private fun changeUIDefault(code: Int, msg: String, isNetwork: Boolean) {
        srl_container.isEnabled = true
        srl_container.isRefreshing = false

        if ((mAdapter?.getDataCount() ?: 0) == 0) {
            // isInflated is read before inflating, so it is false on the first failure and true on
            // every later one. ErrorViewHelper.show() receives it.
            val isInflated = vErrorView != null
            if (vErrorView == null) {
                vErrorView = vs_error.inflate()
                vErrorView?.setBackgroundResource(R.color.white)
            }
            ErrorViewHelper.show(
                this, vErrorView?.let { v -> ViewBinding { v } }, code, msg, isNetwork, isInflated
            )
        } else {
            vErrorView?.visibility = View.GONE
        }
    }

    private fun loadData() {
        // A cursor of 0 asks for the first page. The earlier cursor is dropped even if the request
        // then fails.
        timestamp = 0L
        val request = ApiRequest("api/new/find/home/more")
        request.setTag(toString())
        request.addParam("timestamp", timestamp)
        request.addParam("type", mType)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                postOnUiThread {
                    changeUIDefault(code, msg, isNetworkError)
                    ToastUtils.showMessage(msg)
                }
            }

            override fun onSuccess(response: String) {
                // The JSON is parsed and timestamp is updated on whatever thread calls back. Only
                // the adapter and view updates are posted to the UI thread.
                val pagedResponse: PagedResponse<MoreItem> =
                    GsonHolder.gson.fromJson(response, ColumnMoreListTypeToken().type)
                val dataBeans = pagedResponse.list
                timestamp = pagedResponse.timestamp

                postOnUiThread {
                    refreshComplete(
                        dataBeans,
                        pagedResponse.nextPage
                    )
                }
            }
        }
        request.execute()
    }

    // Unlike loadData(), this leaves timestamp as it is, so it sends the cursor from the last
    // successful response.
    private fun loadMore() {
        val request = ApiRequest("api/new/find/home/more")
        request.setTag(toString())
        request.addParam("timestamp", timestamp)
        request.addParam("type", mType)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                postOnUiThread {
                    // A load-more failure keeps the current items, sets load mode 3 and turns
                    // pull-to-refresh back on. Refresh failures go through changeUIDefault() instead.
                    srl_container.isEnabled = true
                    mAdapter?.setLoadMode(3)
                }
            }

            override fun onSuccess(response: String) {
                val pagedResponse: PagedResponse<MoreItem> =
                    GsonHolder.gson.fromJson(response, ColumnMoreLoadTypeToken().type)
                val dataBeans = pagedResponse.list
                timestamp = pagedResponse.timestamp

                postOnUiThread {
                    readMoreComplete(
                        dataBeans,
                        pagedResponse.nextPage
                    )
                }
            }
        }
        request.execute()
    }

    // Replaces all items with the first page. It also hides any error view left over from an
    // earlier failure, since the list now has data.
    private fun refreshComplete(dataBeans: List<MoreItem>, isShowMore: Boolean) {
        srl_container.isRefreshing = false

        // nextPage true sets load mode 1 and false sets 0. The load-more error handler uses mode
        // 3.
        mAdapter?.setLoadMode(if (isShowMore) 1 else 0)
        mAdapter?.setData(dataBeans)

        vErrorView?.visibility = View.GONE
    }

    // Appends the page and turns pull-to-refresh back on after onLoadMore disabled it.
    // isRefreshing is left alone because a load-more never sets it.
    private fun readMoreComplete(dataBeans: List<MoreItem>, isShowMore: Boolean) {
        srl_container.isEnabled = true

        mAdapter?.setLoadMode(if (isShowMore) 1 else 0)
        mAdapter?.addData(dataBeans)
    }

    companion object {
        /**
         * 打开栏目更多页面
         *
         * @param context Context
         * @param type Int 更多数据的type
         * @param title String 更多页面的标题
         * @param source Int 跳转带入的source
         */
        fun start(context: Context, type: Int, title: String, source: Int) {
            // "type", "title" and "source_type" are the keys that initCustom() reads back, with
            // defaults 7, "" and 32.
            val starter = Intent(context, ColumnMoreActivity::class.java)
            starter.putExtra("type", type)
            starter.putExtra("title", title)
            starter.putExtra("source_type", source)
            ActivityNavigator.startWithContext(context, starter, true)
        }
    }
}
