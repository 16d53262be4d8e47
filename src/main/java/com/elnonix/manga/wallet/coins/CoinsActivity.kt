/*
 * Shows the user's coins page with a list of consume records, loaded through CoinsRecordViewModel.
 * initCustom sets up the list and a skeleton placeholder. initData then subscribes observers,
 * starts the first load with loadData(false) and shows the skeleton. Later updates arrive through
 * CoinsActivityCallback instances, each built with its own index. Refresh, menu and click events
 * go to CoinsActivityCallbacks and CoinsActivityCallback. Load-more events go to
 * RecordReadMoreAction.
 */
package com.elnonix.manga.wallet.coins

import android.content.Intent
import android.app.Activity
import unnamed.startActivityWithAnim
import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.databinding.ActivityCoinsBinding
import unnamed.CoinsActivityCallback
import unnamed.CoinsActivityCallbacks
import unnamed.ConsumeRecordAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.AppContext
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.setClickCallback
import unnamed.setLightStatusBarIfDark

class CoinsActivity: BaseActivity<ActivityCoinsBinding>(ActivityCoinsBinding::inflate) {

    companion object {
        /** Opens the coins page. */
        fun openCoins(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, CoinsActivity::class.java), preMdl = preMdl, preMdlID = preMdlId)
    }
    /**
     * Built with 1, while CoinsConsumeRecordActivity builds the same adapter type with 0.
     */
    val adapter = ConsumeRecordAdapter(1)
    val viewModel by viewModels<CoinsRecordViewModel>()
    var placeholder: ErrorViewBinding? = null
    var skeleton: SkeletonScreen? = null

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        toolbar?.setTitle(R.string.my_coins)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter

        // The skeleton wraps the same RecyclerView and adapter and draws 5 placeholder rows. It is
        // shown on first load, and again after a network restore if the list is empty.
        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.itemLayout = R.layout.item_task_record_detail_skeleton
        skeletonConfig.adapter = adapter
        skeletonConfig.itemCount = 5
        skeleton = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        // This observer watches the app-wide UserViewModel rather than this page's view model, so
        // it reacts to user changes made anywhere in the app.
        val userInfo = AppContext.viewModel(UserViewModel::class.java).offset
        userInfo.observe(this, CoinsActivityCallback(this, 1))
        viewModel.listData.observe(this, CoinsActivityCallback(this, 2))
        viewModel.items.observe(this, CoinsActivityCallback(this, 3))

        // The false flag separates this page's load from CoinsConsumeRecordActivity, which calls
        // the same method with true.
        viewModel.loadData(false)
        skeleton?.show()
    }

    override fun setListener() {
        super.setListener()
        toolbar?.setOnMenuItemClickListener(CoinsActivityCallbacks(this))
        binding.srlContainer.setOnRefreshListener(CoinsActivityCallbacks(this))
        // Index 0 marks load-more requests from this page. CoinsConsumeRecordActivity passes 1.
        adapter.loadMoreListener = RecordReadMoreAction(this, 0)
        binding.rlEcpired.setClickCallback(CoinsActivityCallback(this, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_help, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        placeholder?.root?.visibility = View.GONE
        // If rows are already shown, only the pull-refresh animation plays so the list stays
        // visible. If the list is empty, the skeleton takes its place.
        if (adapter.data.size > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeleton?.show()
        }
        viewModel.loadData(false)
    }
}
