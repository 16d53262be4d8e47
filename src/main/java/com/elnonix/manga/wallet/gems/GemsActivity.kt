package com.elnonix.manga.wallet.gems

import android.view.Menu
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import com.elnonix.manga.databinding.ActivityGemsBinding
import unnamed.AdapterItemListener
import unnamed.AppContext
import unnamed.ComicUtils
import unnamed.ErrorViewBinding
import unnamed.GemsActionHandler
import unnamed.GemsEventHandler
import unnamed.LayoutRes
import unnamed.LiveDataObserver
import unnamed.MenuIds
import unnamed.RecordAdapter
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.setClickCallback
import unnamed.setLightStatusBarIfDark
import unnamed.SkeletonScreen

class GemsActivity : BaseActivity<ActivityGemsBinding>(ActivityGemsBinding::inflate) {

    private var skeletonScreen: SkeletonScreen? = null
    private var emptyView: ErrorViewBinding? = null
    private val adapter = RecordAdapter(0)
    val viewModel: GemsRecordViewModel by viewModels()

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        toolbar?.setTitle(StringResourceIds.my_gems)
        binding.rvContainer.run {
            layoutManager = LinearLayoutManager(this@GemsActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@GemsActivity.adapter
        }
    }

    override fun initData() {
        viewModel.listData.observe(this, LiveDataObserver(GemsActionHandler(this, 2), 11))
        viewModel.items.observe(this, LiveDataObserver(GemsActionHandler(this, 3), 11))
        viewModel.loadData(false)
        // This UserViewModel comes from the shared AppContext store, so offsets set by other
        // screens reach this observer.
        ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseApp.instance))[UserViewModel::class.java].offset.observe(
            this,
            LiveDataObserver(GemsActionHandler(this, 4), 11)
        )
        // Six placeholder rows stand in for the records until the first result arrives. The
        // skeleton is kept so it can be shown again on retry.
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvContainer).apply {
            adapter = this@GemsActivity.adapter
            layoutId = LayoutRes.item_recharge_record_skeleton
            itemCount = 6
        }).also {
            it.show()
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvGetMore.setClickCallback(GemsActionHandler(this, 0))
        adapter.extra = AdapterItemListener(this, 13)
        binding.srlContainer.setOnRefreshListener(GemsEventHandler(this@GemsActivity))
        adapter.loadMoreListener = RecordReadMoreAction(this, 0)
        binding.rlEcpired.setClickCallback(GemsActionHandler(this, 1))
        // Clicks on the help menu item inflated in onCreateOptionsMenu are handled by
        // GemsEventHandler.
        toolbar?.setOnMenuItemClickListener(GemsEventHandler(this@GemsActivity))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(MenuIds.menu_help, this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun destroy() {
    }

    /**
     * Hides the error view before retrying. When records are already listed, the swipe container
     * gives the feedback; an empty list shows the skeleton placeholders instead.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.rootView?.visibility = View.GONE
        if (adapter.items.size > 0) {
            binding.srlContainer.o()
        } else {
            skeletonScreen?.show()
        }
        viewModel.loadData(false)
    }
}
