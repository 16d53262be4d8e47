/*
 * Shows a swipe-to-refresh vertical list of comics from the "api/new/premiumBook/firstLook"
 * endpoint and opens a comic's detail screen when it is tapped. loadData asks for the first page
 * with a timestamp of 0 and replaces the adapter contents, while readMore sends the timestamp
 * returned by the previous response and appends what comes back. Both requests share the timestamp
 * field as a paging cursor, so readMore depends on an earlier successful load. A failed first load
 * with an empty list shows an error view inflated lazily from a ViewStub, and network restore
 * hides that view and reloads.
 */
package com.elnonix.manga.activities.pay

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.mbridge.msdk.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import lib.comics.core.base.OnItemClickListener
import ua.GsonHolder
import ab.DisplayUtils
import unnamed.ToastUtils
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ma.ApiCallback
import lib.comics.core.model.book.ComicItem
import org.json.JSONObject

class PremiumAdvanceMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>() {

    companion object

    /**
     * A single adapter serves the whole activity: initCustom attaches it, setListener gives it its
     * listeners, and loadFailed checks its item count to choose between the error view and the
     * existing list.
     */
    private val adapter = PremiumAdvanceMoreAdapter()

    /**
     * Stays null until the first failed load with an empty list inflates the error ViewStub, and
     * is kept afterwards because a ViewStub can be inflated only once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and each successful
     * response overwrites it with the server's value for the next readMore call.
     */
    private var timestamp = 0L
    private fun loadData() {
        // Resetting the cursor makes a pull-to-refresh start again from the first page instead of
        // continuing after the last loaded one.
        timestamp = 0
        val request = ApiRequest(
            "api/new/premiumBook/firstLook"
        )
        request.setTag(httpTag)
        request.addParam("timestamp", timestamp)
        val callback = object : ApiCallback() {
            override fun onSuccess(response: String) {
                // Parsing happens before anything is posted to the UI, so a malformed body or a
                // missing "list", "nextPage" or "timestamp" key makes the org.json getters throw
                // and no UI update follows.
                val obj = JSONObject(response)
                val items = GsonHolder.gson.fromJson<List<ComicItem>>(
                    obj.getString("list"),
                    object : TypeToken<List<ComicItem>>() {}.type
                )
                val nextPage = obj.getBoolean("nextPage")
                timestamp = obj.getLong("timestamp")
                postOnUiThread({
                    binding.srlContainer.isRefreshing = false
                    adapter.loadMode = if (nextPage) 1 else 0
                    // setData replaces the whole list, so a refresh drops any pages that readMore
                    // appended earlier.
                    adapter.setData(items)
                    // Hides an error view left over from an earlier failure; while no failure has
                    // happened, errorBinding is null and this does nothing.
                    errorBinding?.root?.visibility = View.GONE
                })
            }

            override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                postOnUiThread({
                    // The message is toasted in both cases, whether loadFailed shows the error
                    // view or keeps the current list.
                    loadFailed(code, msg, shouldCheckNetwork)
                    ToastUtils.show(msg)
                })
            }

        }
        request.callback = callback
        request.execute()
    }

    /**
     * Stops the refresh spinner and shows the error view only when the list is empty; if items are
     * already loaded, the error view is hidden so the old content stays visible.
     */
    private fun loadFailed(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        binding.srlContainer.isRefreshing = false
        if (adapter.getDataCount() == 0) {
            if (errorBinding != null) {
                ErrorViewHelper.show(this, errorBinding, code, msg, shouldCheckNetwork, true)
            } else {
                // On the first such failure the ViewStub is inflated and bound, and its root gets
                // a white background before the error is shown.
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                    root?.setBackgroundResource(R.color.white)
                }
                ErrorViewHelper.show(this, errorBinding, code, msg, shouldCheckNetwork, false)
            }
        } else {
            (errorBinding?.root)?.visibility = View.GONE
        }
    }

    // Requests the next page, starting after the timestamp of the last loaded page
    private fun readMore() {
        val request = ApiRequest(
            "api/new/premiumBook/firstLook"
        )
        request.setTag(httpTag)
        request.addParam("timestamp", timestamp)
        val callback = object : ApiCallback() {
            override fun onSuccess(response: String) {
                val obj = JSONObject(response)
                val items = GsonHolder.gson.fromJson<List<ComicItem>>(
                    obj.getString("list"),
                    object : TypeToken<List<ComicItem>>() {}.type
                )
                val nextPage = obj.getBoolean("nextPage")
                timestamp = obj.getLong("timestamp")
                postOnUiThread({
                    // Appends rather than replaces, and leaves the refresh spinner alone because
                    // load-more requests never switch it on.
                    adapter.loadMode = if (nextPage) 1 else 0
                    adapter.addData(items)
                })
            }

            override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                postOnUiThread({
                    // A failed load-more changes neither the cursor nor the data and shows no
                    // toast or error view; it only sets loadMode.
                    adapter.loadMode = 3
                })
            }
        }
        request.callback = callback
        request.execute()
    }

    override fun back() {
        finish()
    }

    override fun supportToolBar() = true

    override fun initCustom() {
        DisplayUtils.setStatusBarTransparent(this)
        toolbar?.setTitle(com.elnonix.manga.R.string.advance_more)
        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, com.elnonix.manga.R.color.colorAccent),
            ContextCompat.getColor(this, com.elnonix.manga.R.color.cl_8E86FF)
        )
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        binding.rvContainer.layoutManager = manager
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        // Setting the spinner from code does not fire the refresh listener, so loadData is called
        // directly; both of its callbacks switch the spinner off again.
        binding.srlContainer.isRefreshing = true
        loadData()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides the error view before reloading; loadFailed shows it again if the retry also fails
        // while the list is empty.
        errorBinding?.root?.visibility = View.GONE
        binding.srlContainer.isRefreshing = true
        loadData()
    }

    override fun setListener() {
        super.setListener()
        // A swipe always restarts from the first page through loadData, never through readMore.
        binding.srlContainer.setOnRefreshListener {
            loadData()
        }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                readMore()
            }

        })
        adapter.setOnItemClickListener(object : OnItemClickListener<ComicItem> {
            override fun onItemClick(item: ComicItem, mdl: String, p: String) {
                DetailActivity.openDetail(
                    this@PremiumAdvanceMoreActivity,
                    item.id,
                    stateType = 92
                )
            }

        })
    }

    override fun destroy() {
    }
}
