package com.elnonix.manga.explore.free

import android.view.Menu
import android.view.View
import androidx.activity.viewModels
import com.elnonix.manga.databinding.ActFreeBinding
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import unnamed.AppBarListener
import unnamed.ErrorViewBinding
import unnamed.FreeActCallback
import com.elnonix.manga.databinding.ItemCategoryFilterBinding
import unnamed.LayoutRes
import unnamed.LiveDataObserver
import unnamed.MenuIds
import unnamed.PremiumIdRes
import unnamed.PremiumStringRes
import unnamed.ViewCompatInsets
import unnamed.ViewInsetsHelper
import unnamed.WindowInsetsCallback
import unnamed.h11
import unnamed.ra
import unnamed.setDebouncedClick

class FreeAct : BaseActivity<ActFreeBinding>(ActFreeBinding::inflate) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    // View
    val listenerHolder = AutoUnlockDismissListener()
    var adapter: ItemCategoryFilterBinding? = null
    var subscription: h11? = null
    var skeletonScreen: ra? = null
    var placeholderView: ErrorViewBinding? = null

    // Data
    val viewModelDelegate = viewModels<FreeVm>()
    val viewModel get() = viewModelDelegate.value
    var hasLoaded = false

    override fun initCustom() {
        AndroidViewUtils.setStatusBarAppearance(this, false)
        toolbar?.setTitle(PremiumStringRes.free_title)

        // 骨架屏
        val builder = ra(binding.root)
        builder.b = LayoutRes.act_free_skeleton
        skeletonScreen = ra(builder)

        ViewInsetsHelper.setInsetsListener(binding.root, WindowInsetsCallback(this, 7))
        // Insets are requested only after the listener is attached, so the listener receives the
        // current window insets.
        ViewCompatInsets.requestInsets(binding.root)
    }

    override fun initData() {
        // 监听数据变化
        viewModel.banners.e(this, LiveDataObserver(FreeActCallback(this, 3), 4))
        // Every LiveData observer is registered before the first load, so results from the first
        // load reach this screen.
        viewModel.category.e(this, LiveDataObserver(FreeActCallback(this, 4), 4))
        viewModel.recommends.e(this, LiveDataObserver(FreeActCallback(this, 5), 4))
        viewModel.freeResult.e(this, LiveDataObserver(FreeResultHandler(this, 1), 4))

        // The first load reuses the reconnect path, so the first start and a restored network both
        // hide the error view, show the skeleton and reload.
        refreshAfterNetworkRestore()
    }

    // 网络从断开->连接
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        // The error view from a failed load is hidden before reloading; it is null until one has
        // been shown.
        placeholderView?.rootView?.visibility = View.GONE
        skeletonScreen?.y()

        viewModel.loadData()
    }

    override fun setListener() {
        super.setListener()

        binding.appBar.a(AppBarListener(this, 3))

        // 点击recommend的列表
        listenerHolder.listener = FreeRecommendClickListener(this)

        // 点击浮窗区
        binding.ivFloatWindow.setDebouncedClick(callback = FreeActCallback(this, 0))

        // 点击关闭浮窗
        binding.ivCloseFloatWindow.setDebouncedClick(callback = FreeResultHandler(this, 0))
    }

    // 支持自定义toolbar
    override fun supportToolBar(): Boolean {
        return true
    }

    // 自定义menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // With a null menu nothing is inflated and only the base result is returned.
        if (menu != null) {
            menuInflater.inflate(MenuIds.menu_free_act, menu)

            val itemRecord = menu.findItem(PremiumIdRes.menu_records)
            itemRecord.actionView?.setDebouncedClick(
                callback = FreeActCallback(this@FreeAct, 1)
            )

            val itemInfo = menu.findItem(PremiumIdRes.menu_info)
            itemInfo.actionView?.setDebouncedClick(
                callback = FreeActCallback(this@FreeAct, 2)
            )

            // Both action views start unselected whenever the menu is built.
            itemRecord.actionView?.isSelected = false
            itemInfo.actionView?.isSelected = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    // home按键
    override fun back() {
        // Home finishes this activity.
        finish()
    }

    // 销毁
    override fun destroy() {
        subscription?.b()
    }
}
