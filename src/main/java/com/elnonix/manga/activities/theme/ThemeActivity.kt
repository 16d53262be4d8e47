/*
 * Lists themes in a swipe-refreshable RecyclerView and acts as the ThemeView that ThemePresenter
 * drives. The presenter's callbacks replace, append or clear the adapter's data and toggle the
 * refresh spinner or an empty/error view. initCustom must run before setListener, because the
 * listeners attach through mAdapter and are skipped while it is null. Loading more disables
 * pull-to-refresh until doneLoadMore turns it back on, so a refresh and a page load are not
 * started together. Tapping a theme opens its detail screen with the theme id.
 */
package com.elnonix.manga.activities.theme

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.explore.theme.ThemeDetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import common.app.core.model.theme.ThemeItem
import common.app.core.presenter.theme.ThemePresenter
import common.app.core.presenter.theme.ThemeView
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewStub
import androidx.viewbinding.ViewBinding

/**
 * Inflates activity_theme without a parent and wraps its root in a ViewBinding whose getRoot
 * returns that view.
 */
class ThemeActivity : BaseActivity<ViewBinding>({ inflater ->
    inflater.inflate(R.layout.activity_theme, null).let { root -> ViewBinding { root } }
}), ThemeView {
    // These are custom getters, so each access runs findViewById again, and the !! throws if the
    // id is absent from the layout.
    private val srl_container get() = findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
    private val rv_container get() = findViewById<RecyclerView>(R.id.rv_container)!!
    private val vs_error get() = findViewById<ViewStub>(R.id.vs_error)!!

    // Stays null until the first changeUIEmpty inflates it from vs_error, and is reused after
    // that.
    private var vErrorView: View? = null

    private var title: String? = null

    private var mThemePresenter: ThemePresenter? = null

    private var mAdapter: ThemeAdapter? = null

    fun layoutId(): Int {
        return R.layout.activity_theme
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        srl_container.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.c_black000)
        )
        // Null when the starting intent has no "title" extra.
        title = intent.getStringExtra("title")
        toolbar?.title = title
        mAdapter = ThemeAdapter(this)
        rv_container.layoutManager = LinearLayoutManager(this)
        rv_container.adapter = mAdapter
    }

    override fun initData() {
        mThemePresenter = ThemePresenter(this)
        // Shows the spinner before the first load starts.
        setUIRefreshing()
        mThemePresenter?.loadData()
    }

    override fun destroy() {
        mThemePresenter?.disposables?.clear()
    }

    override fun setListener() {
        super.setListener()
        srl_container.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mThemePresenter?.refresh()
            }
        })
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                srl_container.isEnabled = false
                mThemePresenter?.loadMore()
            }
        })
        mAdapter?.setOnItemClickListener(object : ThemeAdapter.ItemClickListener {
            override fun onItemClick(item: ThemeItem) {
                val intent = Intent(
                    this@ThemeActivity,
                    ThemeDetailActivity::class.java
                )
                // The detail screen receives only the theme's id, under the "themeId" key.
                intent.putExtra("themeId", item.id)
                ActivityNavigator.start(
                    this@ThemeActivity,
                    intent,
                    true
                )
            }
        })
    }

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any error view and restores the list before showing the spinner and reloading.
        changeUIDefault()
        setUIRefreshing()
        mThemePresenter?.loadData()
    }

    override fun setData(data: MutableList<ThemeItem>) {
        mAdapter?.setData(data)
    }

    override fun addData(data: MutableList<ThemeItem>) {
        mAdapter?.addData(data)
    }

    override fun clear() {
        mAdapter?.clear()
    }

    override fun setLoadMode(mode: Int) {
        mAdapter?.setLoadMode(mode)
    }

    override fun doneLoadMore() {
        srl_container.isEnabled = true
    }

    override fun setUIRefreshing() {
        srl_container.isRefreshing = true
    }

    override fun setUIRefreshComplete() {
        srl_container.isRefreshing = false
    }

    override fun changeUIDefault() {
        vErrorView?.visibility = View.GONE
        srl_container.visibility = View.VISIBLE
    }

    override fun changeUIEmpty(imageRes: Int, text: String, showBtn: Boolean) {
        srl_container.visibility = View.GONE
        var isInflate = true
        // A ViewStub can be inflated only once, so the view is cached. isInflate is false on that
        // first inflation and true on every later call.
        if (vErrorView == null) {
            vErrorView = vs_error.inflate()
            vErrorView?.setBackgroundResource(R.color.white)
            isInflate = false
        }

        ErrorViewHelper.show(this, vErrorView?.let { v -> ViewBinding { v } }, imageRes, text, showBtn, isInflate)

    }
}
