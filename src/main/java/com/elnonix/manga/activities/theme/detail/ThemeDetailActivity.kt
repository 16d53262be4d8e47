/*
 * Shows one theme as a horizontal pager of item cards, with a toolbar title, a description and a
 * page counter. initCustom reads the themeId extra and builds the adapter. setListener wires page
 * changes and item clicks, and initData creates the presenter and starts the load. The presenter
 * answers through one of two methods. setData fills the views and attaches the adapter, while
 * loadFailed hides the data area and shows an error view. After the network is restored, the same
 * load is repeated for the stored themeId.
 */
package com.elnonix.manga.activities.theme.detail

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.http.ErrorViewHelper
import common.app.shared.presenter.theme.detail.ThemeDetailPresenter
import common.app.shared.presenter.theme.detail.ThemeDetailView
import common.app.shared.model.theme.ModelThemeDetailItemList

class ThemeDetailActivity : BaseActivity(), ThemeDetailView {

    private var themeDetailAdapter: ThemeDetailAdapter? = null
    private var vErrorView: View? = null
    private var mThemeDetailPresenter: ThemeDetailPresenter? = null
    /**
     * Stays empty when the intent has no themeId extra. It is still passed to loadData unchanged.
     */
    private var themeId = ""
    /**
     * Holds the last list given to setData. The page counter reads its size, and it stays null
     * until the first successful load.
     */
    private var modelThemeDetailItemList: ModelThemeDetailItemList? = null

    override fun layoutId() = 2131492952
    override fun supportToolBar() = true
    override fun back() = finish()

    /**
     * Removes the page listener added in setListener and clears the presenter's subscriptions.
     */
    override fun destroy() {
        findViewById<ViewPager>(R.id.vp_theme).clearOnPageChangeListeners()
        mThemeDetailPresenter?.subscriptions?.clear()
    }

    override fun initCustom() {
        // Keeps up to three pages on each side of the current one alive.
        findViewById<ViewPager>(R.id.vp_theme).offscreenPageLimit = 3
        showProgress()
        themeId = intent.getStringExtra("themeId") ?: ""
        themeDetailAdapter = ThemeDetailAdapter(this)
    }

    override fun setListener() {
        super.setListener()
        findViewById<ViewPager>(R.id.vp_theme).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The label is 1-based. With currentItem 2 and a 10-item list it reads "3 / 10".
            // Before any list is stored, the total falls back to the selected position.
            override fun onPageSelected(position: Int) {
                val currentPosition = findViewById<ViewPager>(R.id.vp_theme).currentItem + 1
                val totalSize = modelThemeDetailItemList?.list?.size ?: position
                findViewById<CustomTextView>(R.id.tv_status).text = "$currentPosition / $totalSize"
            }
        })
        // Needs the adapter built in initCustom. If the adapter is still null, the safe call drops
        // the listener.
        themeDetailAdapter?.setOnItemClickListener(ItemClickBridge(this))
    }

    override fun initData() {
        mThemeDetailPresenter = ThemeDetailPresenter(this)
        mThemeDetailPresenter?.loadData(themeId)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        showProgress()
        mThemeDetailPresenter?.loadData(themeId)
    }

    override fun loadFailed(code: Int, msg: String, isNetworkError: Boolean) {
        hideProgress()
        findViewById<LinearLayout>(R.id.ll_detail_data).visibility = View.GONE
        // A ViewStub can be inflated only once. The first failure inflates it and keeps the
        // resulting view, and later failures reuse that view and pass isRefresh as true.
        var isRefresh = false
        if (vErrorView == null) {
            findViewById<ViewStub>(R.id.vs_error).inflate().apply {
                vErrorView = this
                setBackgroundResource(R.color.white)
            }
        } else {
            isRefresh = true
        }
        ErrorViewHelper.showError(
            this,
            vErrorView,
            code,
            msg,
            isNetworkError,
            isRefresh
        )
    }

    override fun setData(modelThemeDetailItemList: ModelThemeDetailItemList) {
        hideProgress()
        findViewById<LinearLayout>(R.id.ll_detail_data).visibility = View.VISIBLE
        // Hides an error view left by an earlier failure, so a retry that succeeds shows only the
        // data.
        vErrorView?.visibility = View.GONE
        this.modelThemeDetailItemList = modelThemeDetailItemList
        getToolbar()?.title = modelThemeDetailItemList.name
        findViewById<CustomTextView>(R.id.tv_detail_content).text = modelThemeDetailItemList.description
        // The counter starts at page 1. A null list shows "1 / 0".
        findViewById<CustomTextView>(R.id.tv_status).text = "1 / ${modelThemeDetailItemList.list?.size ?: 0}"
        modelThemeDetailItemList.list?.let {
            themeDetailAdapter?.setData(it)
        }
        // The adapter is attached only here, after its list is filled, so the pager stays empty
        // until the first load succeeds.
        findViewById<ViewPager>(R.id.vp_theme).adapter = themeDetailAdapter
    }
}
