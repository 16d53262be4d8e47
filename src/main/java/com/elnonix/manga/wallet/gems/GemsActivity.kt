/*
 * Shows the gem recharge record list. initCustom sets the toolbar title and a vertical
 * RecyclerView, and initData subscribes to the view model's listData and items and to the shared
 * UserViewModel offset. initData also starts a load and shows a six-row skeleton over the list.
 * Observers and clicks go to GemsActionHandler with a different integer each, 0 to 4.
 * GemsEventHandler takes swipe-refresh and toolbar menu events, and RecordReadMoreAction is the
 * adapter's load-more listener.
 */
package com.elnonix.manga.wallet.gems

import android.app.Activity
import unnamed.startActivityWithAnim
import android.view.Menu
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import com.elnonix.manga.databinding.ActivityGemsBinding
import android.content.Intent
import android.net.Uri
import com.elnonix.manga.R
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.model.pay.ModelOrder
import unnamed.AppContext
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.GemsActionHandler
import unnamed.GemsEventHandler
import unnamed.ObserverWrapper as LiveDataObserver
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.setClickCallback
import unnamed.setLightStatusBarIfDark
import unnamed.SkeletonScreen

class GemsActivity : BaseActivity<ActivityGemsBinding>(ActivityGemsBinding::inflate) {

    companion object {
        /** Opens the gems page. */
        fun openGems(activity: Activity, preMdl: String = "", preMdlId: String = "") =
            activity.startActivityWithAnim(Intent(activity, GemsActivity::class.java), preMdl = preMdl, preMdlID = preMdlId)
    }

    /**
     * Created and shown in initData. refreshAfterNetworkRestore shows it again only when the
     * adapter holds no records.
     */
    var skeletonScreen: SkeletonScreen? = null
    /**
     * Starts null. refreshAfterNetworkRestore hides its root only if it has been set.
     */
    var emptyView: ErrorViewBinding? = null
    /**
     * The RecyclerView and the skeleton config share this one adapter instance.
     */
    val adapter = GemsRechargeRecordAdapter()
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
        // listData, items and offset use handler codes 2, 3 and 4, and every LiveDataObserver here
        // is given 11.
        viewModel.listData.observe(this, LiveDataObserver(GemsActionHandler(this, 2), 11))
        viewModel.items.observe(this, LiveDataObserver(GemsActionHandler(this, 3), 11))
        viewModel.loadData(false)
        AppContext.viewModel(UserViewModel::class.java).offset.observe(
            this,
            LiveDataObserver(GemsActionHandler(this, 4), 11)
        )
        // Six placeholder rows use item_recharge_record_skeleton, and show() runs right after
        // creation.
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvContainer).apply {
            adapter = this@GemsActivity.adapter
            itemLayout = R.layout.item_recharge_record_skeleton
            itemCount = 6
        }).also {
            it.show()
        }
    }

    override fun setListener() {
        super.setListener()
        binding.tvGetMore.setClickCallback { GemsActionHandler(this, 0).invoke(it) }
        // A failed order's contact row mails the order id to the feedback address.
        adapter.setOnItemClickListener(object : GemsRechargeRecordAdapter.RechargeRecordClickListener {
            override fun onItemClick(record: ModelOrder) {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConfig.feedbackEmail))
                    .putExtra(Intent.EXTRA_TEXT, record.id.orEmpty())
                // Without a matching app, startActivity would throw ActivityNotFoundException, so
                // with no handler the click does nothing.
                if (intent.resolveActivity(packageManager) != null) startActivity(intent)
            }
        })
        binding.srlContainer.setOnRefreshListener(GemsEventHandler(this@GemsActivity))
        // The 0 passed here is separate from the GemsActionHandler codes.
        adapter.loadMoreListener = RecordReadMoreAction(this, 0)
        binding.rlEcpired.setClickCallback { GemsActionHandler(this, 1).invoke(it) }
        toolbar?.setOnMenuItemClickListener(GemsEventHandler(this@GemsActivity))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_help, this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun destroy() {
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        // With records on screen, only the refresh animation plays. An empty list shows the
        // skeleton again instead.
        if (adapter.getDataCount() > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeletonScreen?.show()
        }
        // It reloads with the same false argument that initData uses.
        viewModel.loadData(false)
    }
}
