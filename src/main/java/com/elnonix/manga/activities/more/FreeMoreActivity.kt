/*
 * Shows a paged list of free items for the category passed in by start(), with pull-to-refresh,
 * load-more and a subscribe toggle on each row. initCustom reads the intent extras and builds the
 * list and a skeleton placeholder. initData then creates FreeMoreViewModel, observes its data and
 * subscribeResult streams and asks for the first page. Refresh results replace the adapter rows or
 * show an error view, load-more results are appended, and both hand loadMode back to the adapter.
 * Every request reuses the type and category fields, so initData expects them to be set already.
 */
package com.elnonix.manga.activities.more

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.http.ErrorViewHelper
import ab.DisplayUtils
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import skeleton.Skeleton
import android.content.Context
import android.content.Intent
import unnamed.ActivityNavigator

class FreeMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    /**
     * type and category are the request parameters for every loadData and loadMore call.
     */
    private var type = 0
    private var category = ""
    private var vm: FreeMoreViewModel? = null
    /**
     * Passed to both DetailActivity and doSubscribe; 52 is also the fallback when the extra is
     * missing.
     */
    private var sourceType = 52
    private val mAdapter = FreeMoreAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Inflated from the vsError stub only on the first failure with an empty list; until then,
     * setting it to GONE does nothing.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    override fun back() {
        finish()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            // Requests the first page again; finishRefresh is called later in the data observer.
            vm?.loadData(getHttpTag(), type, category)
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.loadMore(getHttpTag(), type, category)
            }
        })
        mAdapter.setOnItemClickListener(object : FreeMoreAdapter.ItemListener {
            override fun onSubscribeClick(
                mangaId: String,
                mangaName: String,
                subscribed: Boolean,
                position: Int
            ) {
                // Inside apply, preMdl and preMdlID are read from the view model itself.
                vm?.apply {
                    doSubscribe(
                        mangaId, mangaName, subscribed,
                        position, sourceType, preMdl, preMdlID
                    )
                }
            }

            override fun onItemClick(mangaId: String, cover: String) {
                DetailActivity.start(
                    this@FreeMoreActivity,
                    mangaId,
                    sourceType = sourceType
                )
            }

        })
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        DisplayUtils.setupWindow(this)

        binding.srlContainer.setPrimaryColors(
            ContextCompat.getColor(this, R.color.primary), ContextCompat.getColor(
                this,
                R.color.colorAccent
            )
        )

        sourceType = intent.getIntExtra("source_type", 52)
        category = intent.getStringExtra("category") ?: ""
        type = intent.getIntExtra("type", 0)
        // The title is the category, or an empty string when the extra is missing.
        toolbar?.setTitle(category)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = mAdapter
        // Built here, shown once loading starts in initData()
        skeletonScreen = SkeletonScreen(
            Skeleton.bind(binding.rvContainer)
                .adapter(mAdapter)
                .load(R.layout.item_common_more_skeleton)
                .count(4)
        )
    }

    override fun initData() {
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(FreeMoreViewModel::class.java).apply {
                data.observe(this@FreeMoreActivity) {
                    // Runs for every result, load-more included, so the refresh header never stays
                    // stuck open.
                    binding.srlContainer.finishRefresh()
                    // Only first-page results hide the skeleton and can show the error view.
                    if (it.isRefresh) {
                        skeletonScreen?.hide()
                        if (it.isSuccess) {
                            mAdapter.setData(it.data)
                            errorBinding?.root?.visibility = View.GONE
                        } else {
                            // loadFailed chooses between the error view and keeping the old rows.
                            loadFailed(it.code, it.msg, it.shouldCheckNetwork)
                            ToastUtils.showToast(it.msg)
                        }
                    } else {
                        // A failed load-more shows nothing here; only the load mode below is
                        // updated.
                        if (it.isSuccess) {
                            mAdapter.addData(it.data)
                        }
                    }
                    mAdapter.setLoadMode(it.loadMode)
                }

                subscribeResult.observe(this@FreeMoreActivity) {
                    // Runs for every result, whether or not it succeeded.
                    hideProgress()
                    // Only code 1000 updates the row; its position comes back from the view model.
                    if (it.code == 1000) {
                        if (it.isSubscribe) {
                            mAdapter.updateSubscribeState(it.position, true)
                            ToastUtils.showToastRes(R.string.subscribe_success)
                        } else {
                            mAdapter.updateSubscribeState(it.position, false)
                            ToastUtils.showToastRes(R.string.cancel_subscribe_success)
                        }
                    } else {
                        // Falls back to a generic message when msg is null.
                        ToastUtils.showToast(it.msg ?: getString(R.string.loading_data_error))
                    }
                }

                loadData(getHttpTag(), type, category)
            }

        skeletonScreen?.show()
    }

    /**
     * For example, if the first refresh fails with no rows, the stub is inflated with a white
     * background and showErrorView gets false as its last argument. Later failures reuse the same
     * binding and pass true. When rows already exist, the error layout is hidden so those rows
     * stay visible.
     */
    private fun loadFailed(code: Int, errorMsg: String?, netError: Boolean) {
        if (mAdapter.getDataCount() == 0) {
            if (errorBinding == null) {
                // A ViewStub can be inflated only once, so the binding is cached in errorBinding.
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                    root.setBackgroundResource(R.color.white)
                }
                ErrorViewHelper.showErrorView(
                    this,
                    errorBinding,
                    code,
                    errorMsg,
                    netError,
                    false
                )
            } else {
                ErrorViewHelper.showErrorView(
                    this,
                    errorBinding,
                    code,
                    errorMsg,
                    netError,
                    true
                )
            }
        } else {
            errorBinding?.root?.visibility = View.GONE
        }
    }

    override fun destroy() {
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        // If rows exist, the refresh header is shown; otherwise the skeleton is. In both cases
        // loadData is then called directly.
        if (mAdapter.getDataCount() > 0) {
            binding.srlContainer.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        vm?.loadData(getHttpTag(), type, category)
    }

    companion object {
        /** Opens one free category's list: initCustom reads these extras. */
        fun start(context: Context, category: String, type: Int, sourceType: Int) {
            val intent = Intent(context, FreeMoreActivity::class.java).apply {
                putExtra("category", category)
                putExtra("type", type)
                putExtra("source_type", sourceType)
            }
            ActivityNavigator.startActivity(context, intent)
        }
    }
}
