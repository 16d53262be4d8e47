/*
 * Shows a paged list of featured entries for one plate or one customization, opened through start,
 * which packs its arguments into Intent extras that initCustom reads back. initData creates the
 * FeaturedTemplateMoreViewModel, observes its page title and its data LiveData, shows the skeleton
 * and starts the first load. Pull-to-refresh, load-more and network restore send the same requests
 * again. Every request picks the customization calls when customizationId is non-zero and the
 * plate calls otherwise. Pull results replace the adapter's rows or show the error view, load-more
 * results are appended, and a row click logs an event and opens that row's link.
 */
package com.elnonix.manga.explore.featured.more

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mbridge.msdk.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.ActivityNavigator
import ab.DisplayUtils
import com.elnonix.manga.libbase.http.ErrorViewHelper
import shared.manga.core.common.util.SplashUrlBuilder
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import com.beldelio.eventlog.SideWalkLog
import unnamed.SkeletonConfig

class FeaturedTemplateMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>() {

    private val mAdapter = FeaturedTemplateMoreAdapter()

    private var skeletonScreen: SkeletonScreen? = null
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * A non-zero value sends every load to the ViewModel's customization calls. Zero, which is
     * also the default when the extra is absent, uses plateId, pageType and mangaId instead.
     */
    private var customizationId: Int = 0
    /**
     * Not used for loading; it is passed only as sourcePos when a row is opened.
     */
    private var sourceType: Int = 0

    /**
     * Null until initData assigns it, and each vm?. call does nothing while it is null.
     */
    private var vm: FeaturedTemplateMoreViewModel? = null

    private var plateTitle = ""
    private var plateId = 0
    private var pageType = 0
    private var mangaId = ""
    private var mangaName = ""
    private var content = ""
    /**
     * Defaults to 1. The value 2 selects the other skeleton item layout in initCustom.
     */
    private var secondaryPageTemplate = 1

    companion object {
        /**
         * Builds the Intent and hands it to ActivityNavigator with mdl and mdlID as the module and
         * previous-module values. customizationId is put only when it is non-zero, so a missing
         * extra reads back as 0 and selects the plate path. An empty mangaName hides the subtitle.
         */
        fun start(
            context: Context,
            plateTitle: String,
            plateId: Int,
            sourceType: Int,
            mdl: String,
            mdlID: String,
            secondaryPageTemplate: Int,
            pageType: Int = 0,
            mangaId: String = "",
            mangaName: String = "",
            customizationId: Int = 0
        ) {
            Intent(context, FeaturedTemplateMoreActivity::class.java).run {
                putExtra("title", plateTitle)
                putExtra("plateId", plateId)
                putExtra("source_type", sourceType)
                putExtra("pageType", pageType)
                putExtra("secondaryPageTemplate", secondaryPageTemplate)
                putExtra("mangaId", mangaId)
                putExtra("mangaName", mangaName)
                if (customizationId != 0) putExtra(
                    "customizationId",
                    customizationId
                )
                ActivityNavigator.startActivity(
                    context,
                    this,
                    mdl = mdl,
                    preMdl = mdlID,
                )
            }
        }
    }

    override fun initCustom() {
        DisplayUtils.immersiveAndDarkText(this)
        binding.run {
            srlContainer.setColorSchemeColors(
                ContextCompat.getColor(this@FeaturedTemplateMoreActivity, 2131100220),
                ContextCompat.getColor(this@FeaturedTemplateMoreActivity, 2131100207)
            )
        }

        // Each read falls back to the same default that start uses, so an activity opened without
        // extras loads plate 0 with template 1.
        plateTitle = intent?.getStringExtra("title") ?: ""
        plateId = intent?.getIntExtra("plateId", 0) ?: 0
        customizationId = intent?.getIntExtra("customizationId", 0) ?: 0
        content = intent?.getStringExtra("content") ?: ""
        sourceType = intent?.getIntExtra("source_type", 0) ?: 0
        pageType = intent?.getIntExtra("pageType", 0) ?: 0
        secondaryPageTemplate = intent?.getIntExtra("secondaryPageTemplate", 1) ?: 1
        mangaId = intent?.getStringExtra("mangaId") ?: ""
        mangaName = intent?.getStringExtra("mangaName") ?: ""
        toolbar?.run {
            title = plateTitle
        }

        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        // The subtitle is shown only when a manga name was passed, formatted into a string
        // resource with mangaName.
        binding.tvSubTitle.visibility = if (mangaName.isEmpty()) {
            View.GONE
        } else {
            binding.tvSubTitle.text = getString(2131821105, mangaName)
            View.VISIBLE
        }

        // The skeleton wraps the RecyclerView together with the real adapter. initData shows it,
        // and the first pull result hides it whether that result succeeds or fails.
        val builder = SkeletonConfig(binding.rvContainer)
        builder.adapter = mAdapter
        // skeleton item layout: image template or the default list template
        val templateId = if (secondaryPageTemplate == 2) {
            2131493225
        } else {
            2131493231
        }
        builder.layoutReference = templateId
        skeletonScreen = SkeletonScreen(builder)
    }

    override fun initData() {
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(FeaturedTemplateMoreViewModel::class.java)
        // A blank title from the ViewModel keeps the title taken from the Intent.
        vm?.pageTitle?.observe(this) {
            if (it.isNotBlank()) {
                toolbar?.run {
                    title = it
                }
            }
        }

        // isPull marks a first load or a refresh: it stops the refresh spinner, hides the skeleton
        // and either replaces all rows or shows the error state. Otherwise the result comes from
        // load-more, and its rows are appended only on success. Both branches pass loadMode to the
        // adapter so it can update its load-more state.
        vm?.data?.observe(this) {
            if (it.isPull) {
                binding.srlContainer.isRefreshing = false
                skeletonScreen?.hide()
                if (it.isSuccess) {
                    SideWalkLog.logEvent(EventLog(2, "2.45", preMdl, preMdlID))
                    mAdapter.setData(it.data)
                    errorBinding?.root?.visibility = View.GONE
                } else {
                    // changeUIDefault shows the error layout only while the adapter reports no
                    // rows. The toast shows the message in either case.
                    changeUIDefault(it.errCode, it.msg, it.isNetError)
                    ToastUtils.show(it.msg)
                }
                mAdapter.setLoadMode(it.loadMode)
            } else {
                if (it.isSuccess) {
                    mAdapter.addData(it.data)
                }
                mAdapter.setLoadMode(it.loadMode)
            }
        }

        // The skeleton is shown before the first request goes out, so the list never sits bare
        // while loading.
        skeletonScreen?.show()
        if (customizationId != 0) {
            vm?.loadCustomizationsData(httpTag, customizationId, plateTitle)
        } else {
            vm?.loadData(httpTag, plateId, plateTitle, pageType, mangaId)
        }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {}

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * Once the network returns, this hides any error view, shows the skeleton again and repeats
     * the first-page load on the same path that initData chose.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorBinding?.root?.visibility = View.GONE
        skeletonScreen?.show()
        if (customizationId != 0) {
            vm?.loadCustomizationsData(httpTag, customizationId, plateTitle)
        } else {
            vm?.loadData(httpTag, plateId, plateTitle, pageType, mangaId)
        }
    }

    /**
     * getDataCount is 0 only before the first setData, so the error layout appears only when no
     * pull has succeeded yet. The first error inflates the stub, caches its binding and passes
     * false as the last showError argument. Later errors reuse the cached binding and pass true.
     */
    private fun changeUIDefault(errCode: Int, message: String, isNetError: Boolean) {
        if (mAdapter.getDataCount() == 0) {
            val tempBinding = errorBinding?.also {
                ErrorViewHelper.showError(
                    this,
                    it,
                    errCode,
                    message,
                    isNetError,
                    true
                )
            }
            if (tempBinding == null) {
                // A ViewStub can be inflated only once, which is why the resulting binding is kept
                // in errorBinding and never inflated again.
                errorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.showError(this, errorBinding, errCode, message, isNetError, false)
            }
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            if (customizationId != 0) {
                vm?.loadCustomizationsData(httpTag, customizationId, plateTitle)
            } else {
                vm?.loadData(httpTag, plateId, plateTitle, pageType, mangaId)
            }
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                if (customizationId != 0) {
                    vm?.loadCustomizationsMore(httpTag, customizationId, plateTitle)
                } else {
                    vm?.loadMore(httpTag, plateId, plateTitle, pageType, mangaId)
                }
            }
        })
        mAdapter.setListener(object : FeaturedTemplateMoreAdapter.ItemClickListener {
            // The link target is linkUrl, or linkContent when linkUrl is null or blank. That same
            // choice feeds both the et string and the navigation, and navigation falls back to an
            // empty string if linkContent is null too.
            override fun onItemClick(item: MoreItem, mdl: String) {
                val et = SplashUrlBuilder.build(
                    item.linkType,
                    item.name,
                    if (item.linkUrl.isNullOrBlank()) item.linkContent else item.linkUrl,
                    item.image
                )
                val deepLog = EventLog(
                    eventType = 1,
                    mdl = mdl,
                    preMdl = preMdl,
                    preMdlID = preMdlID,
                    et = et
                )
                ContentNavigator.open(
                    context = this@FeaturedTemplateMoreActivity,
                    sourceType = item.linkType,
                    langType = (if (item.linkUrl.isNullOrBlank()) {
                        item.linkContent
                    } else {
                        item.linkUrl
                    }) ?: "",
                    sourcePos = sourceType,
                    mdl = deepLog.mdl,
                    et = deepLog.et
                )
                // The event is logged after navigation starts, using the mdl that the adapter
                // passed up for this row.
                SideWalkLog.logEvent(deepLog)
            }
        })
    }
}
