/*
 * Pages premium free comics order records from the order-list endpoint into a pull-to-refresh
 * list, using a timestamp cursor. A refresh resets the cursor to 0; each response stores the
 * server's next timestamp, which load-more then sends. Results and errors are posted to the main
 * thread, where they stop the refresh animation and either fill the adapter or go to
 * showErrorView. Loads start from initData, pull-to-refresh, the adapter's load-more listener and
 * network restore.
 */
package com.elnonix.manga.activities.pay

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsRecord
import com.elnonix.manga.payment.premium.PremiumFreeComicsRecordAdapter
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import ab.DisplayUtils
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.base.util.http.HttpClient

/**
 * Premium 免费漫画记录
 */
class PremiumFreeComicsRecordActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {


    /**
     * Internal so LoadFailedAction and LoadSucceededAction can update it from outside this class.
     */
    internal val adapter = PremiumFreeComicsRecordAdapter()
    /**
     * Stays null until the first error inflates vsError, then is reused for every later error.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Paging cursor: 0 asks for the first page, and each successful response overwrites it.
     */
    private var timestamp = 0L

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun initCustom() {
        DisplayUtils.setupActivity(this)
        toolbar?.title = getString(R.string.record)

        LinearLayoutManager(this@PremiumFreeComicsRecordActivity).apply {
            orientation = RecyclerView.VERTICAL
            binding.rvContainer.layoutManager = this
            binding.rvContainer.adapter = adapter
        }
    }

    override fun initData() {
        // The refresh animation starts before the first request; both the success and error paths
        // call finishRefresh to stop it.
        binding.srlContainer.autoRefreshAnimationOnly()
        loadData()
    }

    private fun loadData(isRefresh: Boolean = true) {
        if (isRefresh) {
            // A refresh restarts paging, so pull-to-refresh and network restore always ask for the
            // first page again.
            timestamp = 0
        }
        ApiRequest("api/new/premiumBook/order/list").apply {
            setTag(getHttpTag())
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onResponse(response: String) {
                    val responseJson = JSONObject(response)
                    // The list field comes back as a JSON string, which Gson parses with an
                    // anonymous TypeToken so the element type survives at runtime.
                    val items: List<ModelPremiumFreeComicsRecord> = GsonUtil.gson.fromJson(
                        responseJson.optString("list"), object : TypeToken<List<ModelPremiumFreeComicsRecord>>() {}.type
                    )
                    // getBoolean throws if nextPage is missing, whereas a missing timestamp falls
                    // back to 0, the same value a refresh sends.
                    val hasMore = responseJson.getBoolean("nextPage")
                    timestamp = responseJson.optLong("timestamp", 0)
                    // isRefresh, captured from the call, decides whether rows are replaced or
                    // appended.
                    runOnUiThread {
                        binding.srlContainer.finishRefresh()
                        if (isRefresh) adapter.setData(items) else adapter.addData(items)
                        adapter.setLoadMode(BaseMoreAdapter.getLoadMode(hasMore))
                    }
                }

                // On error the timestamp is left unchanged, so a retried load-more asks for the
                // same page again.
                override fun onError(code: Int, msg: String, request: Boolean) {
                    runOnUiThread {
                        binding.srlContainer.finishRefresh()
                        showErrorView(code, msg, request)
                    }
                }
            }
        }.execute()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error layout is hidden first so the list shows while the new request runs.
        errorBinding?.root?.visibility = View.GONE
        binding.srlContainer.autoRefreshAnimationOnly()
        loadData()
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh relies on the default isRefresh = true; load-more passes false to append
        // the page after the stored timestamp.
        binding.srlContainer.setOnRefreshListener {
            loadData()
        }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                loadData(false)
            }
        })
    }


    internal fun showErrorView(errorCode: Int, errorMsg: String?, alert: Boolean) {
        adapter.loadFail()
        // The error layout appears only when the adapter holds at most one data item; with two or
        // more items loaded, the list stays on screen.
        if (adapter.getDataCount() <= 1) {
            // An existing binding is updated in place with true as the last argument, whereas
            // first-time inflation passes false.
            if (errorBinding != null) {
                errorBinding?.let {
                    ErrorViewHelper.showError(
                        this,
                        it,
                        errorCode,
                        errorMsg,
                        alert,
                        true
                    )
                }
            }
            if (errorBinding == null) {
                // The stub is inflated once, given a white background, and its binding is kept for
                // later errors.
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                    root.setBackgroundResource(R.color.white)
                    ErrorViewHelper.showError(
                        this@PremiumFreeComicsRecordActivity,
                        this,
                        errorCode,
                        errorMsg,
                        alert,
                        false
                    )
                }
            }
        }
    }

    override fun destroy() {

    }

    companion object
}
