package com.elnonix.manga.activities.pay

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import org.json.JSONObject
import shared.manga.core.model.premium.PremiumOrder
import ab.DisplayUtils
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.base.util.http.HttpClient
import ua.GsonHolder

/**
 * Premium 免费漫画记录
 */
class PremiumFreeComicsRecordActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>() {


    internal val adapter = PremiumFreeComicsRecordAdapter()
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Paging cursor. 0 asks for the first page, and each response replaces it with the server's
     * value for the next page.
     */
    private var timestamp = 0L

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun initCustom() {
        DisplayUtils.setupActivity(this)
        toolbar?.title = getString(R.string.record)

        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this@PremiumFreeComicsRecordActivity, R.color.colorAccent),
            ContextCompat.getColor(this@PremiumFreeComicsRecordActivity, R.color.black_333333)
        )

        LinearLayoutManager(this@PremiumFreeComicsRecordActivity).apply {
            orientation = RecyclerView.VERTICAL
            binding.rvContainer.layoutManager = this
            binding.rvContainer.adapter = adapter
        }
    }

    override fun initData() {
        binding.srlContainer.isRefreshing = true
        loadData()
    }

    /**
     * A refresh resets the cursor and replaces the list; a load-more keeps the cursor and appends.
     * Results are posted to the UI thread before any view is touched.
     */
    private fun loadData(isRefresh: Boolean = true) {
        if (isRefresh) {
            timestamp = 0
        }
        ApiRequest("api/new/premiumBook/order/list").apply {
            tag(httpTag)
            params("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onSuccess(response: String) {
                    val responseJson = JSONObject(response)
                    val gson = GsonHolder.gson
                    val items: List<PremiumOrder> = gson.fromJson(
                        responseJson.optString("list"), OrderListTypeToken().type
                    )
                    // getBoolean throws if nextPage is absent, so the cursor below is then left
                    // unchanged and nothing is posted.
                    val hasMore = responseJson.getBoolean("nextPage")
                    // A missing timestamp falls back to 0, so the next load-more asks for the
                    // first page again.
                    timestamp = responseJson.optLong("timestamp", 0)
                    postOnUiThread(
                        LoadSucceededAction(
                            this@PremiumFreeComicsRecordActivity,
                            isRefresh,
                            items,
                            hasMore
                        )
                    )
                }

                override fun onFailure(code: Int, msg: String, alert: Boolean) {
                    postOnUiThread(
                        LoadFailedAction(
                            this@PremiumFreeComicsRecordActivity,
                            isRefresh, code, msg, alert
                        )
                    )
                }
            }
        }.enqueue()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // The error view is hidden first so the spinner and the reloaded list are visible.
        errorBinding?.root?.visibility = View.GONE
        binding.srlContainer.isRefreshing = true
        loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            loadData()
        }
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                loadData(false)
            }
        })
    }


    /**
     * The full error view appears only when at most one order is loaded; otherwise only the
     * adapter's failure state changes.
     */
    internal fun showErrorView(errorCode: Int, errorMsg: String?, alert: Boolean) {
        adapter.loadFail()
        if (adapter.getDataCount() <= 1) {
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
            // The error view comes from a ViewStub, which can be inflated only once. The binding
            // is kept so later failures reuse it.
            if (errorBinding == null) {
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
