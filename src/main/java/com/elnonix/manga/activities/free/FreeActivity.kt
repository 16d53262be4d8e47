/*
 * Shows a pull-to-refresh list of limited-free items whose first section header counts down the
 * remaining time. initCustom reads the source type and wires the toolbar, refresh colours,
 * RecyclerView with FreeAdapter and a skeleton placeholder. initData gets a FreeViewModel,
 * observes its page results and its millisLeft countdown, then shows the skeleton and calls load.
 * Refresh, load-more and item clicks all route back either to the view model or to other screens,
 * carrying sourceType.
 */
package com.elnonix.manga.activities.free

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.more.FreeMoreActivity
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.ActivityNavigator
import ab.DisplayUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.SkeletonScreen
import unnamed.SkeletonConfig
import com.beldelio.eventlog.SideWalkLog

class FreeActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    companion object {
        /**
         * Only sourceType goes into the intent, under "source_type"; mdl and mdlID are handed to
         * ActivityNavigator instead.
         */
        fun start(context: Context, sourceType: Int = 52, mdl: String = "", mdlID: String = "") {
            val intent = Intent(context, FreeActivity::class.java).apply {
                putExtra("source_type", sourceType)
            }
            ActivityNavigator.startActivity(context, intent, mdl = mdl, mdlID = mdlID)
        }
    }

    override fun supportToolBar(): Boolean = true

    private val mAdapter = FreeAdapter()
    private var vm: FreeViewModel? = null
    private var errorBinding: LayoutDataEmptyBinding? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Overwritten from the intent in initCustom and forwarded unchanged to the detail and more
     * screens.
     */
    private var sourceType = 52

    override fun back() {
        finish()
    }

    override fun initCustom() {
        DisplayUtils.setupWindow(this)
        // The fallback 52 equals start's default, so a launch without the extra behaves like a
        // default start call.
        sourceType = intent.getIntExtra("source_type", 52)
        toolbar?.title = getText(R.string.limited_for_free)
        binding.srlContainer.setPrimaryColors(ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.sup_refresh_color3))
        binding.rvContainer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvContainer.adapter = mAdapter
        // Wraps the refresh container with the activity_free_skeleton layout; it is shown before
        // the first load and hidden when a refresh result arrives.
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.srlContainer)
            .apply { layoutReference = R.layout.activity_free_skeleton })
    }

    override fun initData() {
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FreeViewModel::class.java)

        // Refresh results replace the list and end both the pull animation and the skeleton, while
        // page results only append on success. A failed page is otherwise ignored, though the load
        // mode is updated for every result.
        vm?.data?.observe(this) { data ->
            if (data.isRefresh) {
                binding.srlContainer.finishRefresh()
                skeletonScreen?.hide()
                if (data.isSuccess) {
                    SideWalkLog.logEvent(EventLog(2, "2.13", preMdl, preMdlID))
                    mAdapter.setData(data.data)
                    // Restart the countdown with the remaining time already known
                    vm?.millisLeft?.value?.let {
                        // A zero or negative remaining time leaves the timer alone, so an expired
                        // countdown is not restarted.
                        if (it > 0) {
                            vm?.startTimer(it)
                        }
                    }
                } else {
                    // An error view appears only when the list is empty; with items already shown,
                    // a failed refresh just stops the spinner.
                    loadFail(data.code, data.msg, data.shouldCheckNetwork)
                }
            } else {
                if (data.isSuccess) {
                    mAdapter.addData(data.data)
                }
            }
            mAdapter.setLoadMode(data.loadMode)
        }

        vm?.millisLeft?.observe(this) {
            updateTime(it)
        }

        skeletonScreen?.show()
        vm?.load()
    }

    /**
     * After the network returns, the error view is hidden before reloading.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        // An empty list shows the skeleton, while a non-empty one shows the pull animation and
        // keeps the existing rows visible.
        if (mAdapter.isItemEmpty()) {
            skeletonScreen?.show()
        } else {
            binding.srlContainer.autoRefresh()
        }
        vm?.load()
    }

    private fun loadFail(errorCode: Int, errorMsg: String?, canRetry: Boolean) {
        // The vsError stub is inflated on the first failure and its binding cached, so later
        // failures reuse the same view.
        if (mAdapter.isItemEmpty()) {
            errorBinding?.also {
                ErrorViewHelper.showError(this, it, errorCode, errorMsg, canRetry, true)
            } ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                errorBinding = this
                root.setBackgroundResource(R.color.white)
                ErrorViewHelper.showError(this@FreeActivity, this, errorCode, errorMsg, canRetry, false)
            }
        }
    }

    private fun updateTime(leftTime: Long) {
        // This returns null when row 0 is not laid out or is not a title header, and then the tick
        // is simply skipped.
        binding.rvContainer.findViewHolderForAdapterPosition(0)?.let {
            if (it is FreeAdapter.TitleHolder) {
                // For example, 3,725,000 ms gives 3725 s, 62 min and 1 h, shown as "01", "02",
                // "05". Hours are not wrapped at 24, so 100 hours shows "100".
                val seconds = leftTime / 1000
                val minutes = seconds / 60
                val hours = minutes / 60

                var lastTime = seconds % 60
                val sec = if (lastTime < 10) {
                    "0$lastTime"
                } else {
                    "$lastTime"
                }
                lastTime = minutes % 60
                val min = if (lastTime < 10) {
                    "0$lastTime"
                } else {
                    "$lastTime"
                }
                val hor = if (hours < 10) {
                    "0$hours"
                } else {
                    "$hours"
                }
                it.updateTime(hor, min, sec)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh reloads from the start, while reaching the list end calls loadMode for
        // the next page.
        binding.srlContainer.setOnRefreshListener {
            vm?.load()
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.loadMode()
            }
        })

        mAdapter.setOnItemClickListener(object : FreeAdapter.ItemClickListener {
            override fun onMangaClick(mangaId: String) {
                DetailActivity.start(this@FreeActivity, mangaId, sourceType = sourceType)
            }

            override fun onMoreClick(type: Int, category: String) {
                FreeMoreActivity.start(this@FreeActivity, category, type, sourceType)
            }
        })
    }

    override fun destroy() {
    }
}
