/*
 * Shows one theme's books as a banner header followed by a two-column grid of book cards. The
 * theme id comes from the launching intent, and every load uses that id: the first load,
 * pull-to-refresh and reload after the network returns. Results come back through the view model's
 * LiveData. On success the data fills the adapter and the toolbar title. On failure an error view
 * is shown; it is inflated from a ViewStub the first time it is needed. Tapping a book opens its
 * detail screen.
 */
package com.elnonix.manga.activities.theme

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.mbridge.msdk.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.ActivityThemeDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.activities.theme.detail.ThemeDetailAdapter.OnItemClickListener
import j.n.a.f1.e0.Logger
import com.elnonix.manga.libbase.http.ErrorViewHelper
import j.n.a.g1.h0.ThemeBookItem
import j.n.a.g1.h0.ThemeDetail

class ThemeDetailActivity : BaseActivity<ActivityThemeDetailBinding>() {
    private var errorBinding: LayoutDataEmptyBinding? = null

    private var themeId = ""

    private var mAdapter: ThemeDetailAdapter? = null
    private var vm: ThemeDetailViewModel? = null

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        // A missing extra becomes an empty string, and that empty id is still sent with each load.
        themeId = intent.getStringExtra("themeId").orEmpty()

        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Position 0 is the banner, so it spans both columns; each book takes one column,
                // which puts two books on each row.
                return if (position == 0) 2 else 1
            }
        }
        binding.rvContainer.layoutManager = gridLayoutManager
        mAdapter = ThemeDetailAdapter(this)
        binding.rvContainer.adapter = mAdapter
        binding.srlContainer.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.cl_FFB900),
            ContextCompat.getColor(this, R.color.cl_007AFF)
        )
    }

    override fun initData() {
        // The provider is scoped to this activity, so it hands back the same view model instance
        // while the activity's store lives.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ThemeDetailViewModel::class.java)
        vm?.data?.observe(this) {
            // The refresh spinner is stopped for every result, whether it succeeded or failed.
            binding.srlContainer.isRefreshing = false
            if (it.isSucceed) {
                setData(it.data)
            } else {
                loadFailed(it.code, it.message, it.isShowToast)
            }
        }
        // Only the first load turns the spinner on here; a pull-to-refresh shows its own spinner.
        binding.srlContainer.isRefreshing = true
        vm?.loadData(themeId)
    }

    override fun destroy() {
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        // Hides any earlier error view before retrying, so it does not stay over the new content.
        errorBinding?.root?.isVisible = false
        showProgress()
        vm?.loadData(themeId)
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            vm?.loadData(themeId)
        }
        mAdapter?.setOnItemClickListener(object : OnItemClickListener<ThemeBookItem> {
            override fun onItemClick(item: ThemeBookItem, mdl: String, p: String) {
                // Items with no bookId do nothing; the label makes this@pre refer to the bookId
                // string passed to the detail screen.
                item.bookId?.run pre@{
                    DetailActivity.openDetail(
                        this@ThemeDetailActivity,
                        this@pre,
                        sourcePageType = 90,
                        sourceContent = item.cover.orEmpty()
                    )
                }
            }
        })
    }

    override fun back() {
        finish()
    }

    private fun setData(data: ThemeDetail?) {
        hideProgress()
        errorBinding?.root?.isVisible = false
        // A null result leaves the earlier list and title on screen, but the error view is still
        // hidden.
        if (data != null) {
            Logger.d("detail", "name: ${data.name}")
            toolbar?.title = data.name
            mAdapter?.setData(data)
        }
    }

    private fun loadFailed(code: Int, msg: String?, isShowToast: Boolean) {
        hideProgress()
        binding.srlContainer.isRefreshing = false
        // After the first failure the error binding exists, and it is reused for every later
        // failure.
        errorBinding?.also {
            ErrorViewHelper.showErrorView(this, it, code, msg, isShowToast, true)
        }
        if (errorBinding == null) {
            // A ViewStub can be inflated only once, so the binding is created on the first failure
            // and kept in the field.
            errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.showErrorView(this, errorBinding, code, msg, isShowToast, false)
        }
    }

    companion object {
        //空实现
    }
}
