/*
 * Shows a new user a grid of recommended books loaded for the tags passed in the launching intent,
 * and lets them claim one. Once they claim a book or skip, the activity opens the main activity
 * and closes. initView sets up the grid and the skeleton loader, and initData registers the two
 * LiveData observers before it starts the first load. The tracking values recorded when an item is
 * clicked wait in fields until the claim result arrives. needReceive decides whether retryLoad
 * repeats the claim or reloads the list.
 */
package com.elnonix.manga.main

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.z_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppInfoUtil
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActNewUserRecBinding
import unnamed.ActivityHelper
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.libbase.view.CustomToast
import unnamed.EventHelper
import event.NewUserGuideFinishEvent
import id.ErrorView
import unnamed.SkeletonScreen
import com.elnonix.manga.util.EventTracker

class NewUserRecommendAct : BaseActivity<ActNewUserRecBinding>(ActNewUserRecBinding::inflate) {

    /**
     * Set by the claim-result observer before navigateToMain runs; while it is null,
     * navigateToMain builds a plain MainActivity intent.
     */
    private var mainIntent: Intent? = null
    /**
     * Becomes true only when a claim fails with an unhandled code; retryLoad reads it and then
     * clears it.
     */
    private var needReceive = false
    private var layoutManager: GridLayoutManager? = null
    private var loadingHelper: SkeletonScreen? = null
    private var errorView: ErrorView? = null
    private val adapter by lazy { NewUserRecAdapter() }
    private val viewModel: NewUserRecommendViewModel by viewModels()
    /**
     * Copied from the EventLog of the last item click so the claim-result observer can pass them
     * to navigateToMain; both stay empty until an item is clicked.
     */
    private var mdl = ""
    private var et = ""
    /**
     * Filled once from the intent extra and reused by every reload, including retry and the 1101
     * branch.
     */
    private val tags = arrayListOf<String>()

    override val isTitleBarEnabled: Boolean
        get() = false

    override fun onPause() {
        super.onPause()
    }

    // Swallow the back key so this page can only be left through its own buttons
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The toolbar back path finishes normally, unlike the hardware back key, which onKeyDown
     * swallows.
     */
    override fun onBackAction() {
        finish()
    }

    override fun removeScrollListeners() {
        binding.recyclerview.clearOnScrollListeners()
    }

    override fun retryLoad() {
        errorView?.root?.visibility = View.GONE
        // For example, a failed claim sets needReceive, so the next retry claims the adapter's
        // selected book again; any other failure reloads the list.
        if (needReceive) {
            showLoading()
            viewModel.receiveBook(adapter.selectedItem.bookId)
            needReceive = false
        } else {
            loadingHelper?.show()
            viewModel.loadData(tags)
        }
    }

    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        layoutManager = GridLayoutManager(this, 2)
        layoutManager?.orientation = RecyclerView.VERTICAL
        // With a span count of 2, two consecutive type-3 items share one row and every other type
        // takes a whole row.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(pos: Int): Int {
                // view type 3 takes one column, everything else spans the full row
                return if (adapter.getItemViewType(pos) == 3) {
                    1
                } else {
                    2
                }
            }
        }
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        binding.clReceived.post(com.google.android.material.bottomappbar.a_2(this, 12))

        // The skeleton is shown before each loadData call and hidden when the data observer fires.
        val builder = SkeletonScreen.Builder(binding.root)
        builder.layoutId = R.layout.view_new_user_receive_books_loading
        loadingHelper = SkeletonScreen(builder)
    }

    override fun initData() {
        EventTracker.onPageView(
            104,
            "p352",
            AppInfoUtil.getVersionCode(BaseApp.context, 100046).toString()
        )
        viewModel.bookResult.observe(this) { result ->
            stopLoading()
            if (result.isSuccess()) {
                // On success, skip_type 34 is sent along with the claimed book's id and free
                // fields, when data is present.
                mainIntent = Intent(this, MainActivity::class.java)
                mainIntent?.putExtra("skip_type", 34)
                result.data?.let {
                    mainIntent?.putExtra("values", it.mangaId)
                    mainIntent?.putExtra("freeType", it.freeType)
                    mainIntent?.putExtra("freeCps", it.freeCps)
                }
                navigateToMain(mdl, et)
            } else {
                when (result.code) {
                    1113, 1103, 1102 -> {
                        // These codes still lead to the main activity, but with skip_type 18 and
                        // no book extras.
                        mainIntent = Intent(this, MainActivity::class.java)
                        mainIntent?.putExtra("skip_type", 18)
                        navigateToMain(mdl, et)
                    }
                    1101 -> {
                        // reload the recommendations
                        loadingHelper?.show()
                        viewModel.loadData(tags)
                    }
                    else -> {
                        // Makes the retry button repeat the claim rather than reload the list.
                        needReceive = true
                        showError(result.code, result.msg, result.shouldCheckNetwork)
                        CustomToast.showToast(result.msg)
                    }
                }
            }
        }

        viewModel.data.observe(this) { result ->
            loadingHelper?.hide()
            if (result.isSuccess()) {
                EventTracker.track(
                    EventLog(
                        2,
                        "2.104",
                        preMdl,
                        preMdlID
                    )
                )

                // A missing list becomes empty, so the adapter always receives non-null lists.
                adapter.setDataList(
                    result.data?.recommendList ?: mutableListOf(),
                    result.data?.bookList ?: mutableListOf(),
                    preMdl,
                    preMdlID
                )
            } else {
                showError(result.code, result.msg, result.shouldCheckNetwork)
            }
        }
        // Clearing first keeps tags from doubling if initData runs again.
        tags.clear()
        intent.getStringArrayListExtra("tags")?.let {
            tags.addAll(it)
        }
        loadingHelper?.show()
        viewModel.loadData(tags)
    }

    override fun initListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.tvTitle.setOnClickListener {
            // The title skips claiming and navigates with this click's own tracking values.
            val log = EventLog(
                1,
                "2.104.5",
                preMdl,
                preMdlID
            )
            EventTracker.track(log)
            navigateToMain(log.mdl, log.et)
        }

        adapter.listener = object : OnItemClickListener<NewUserRecommendViewModel.ModelRecommend> {
            override fun onItemClick(item: NewUserRecommendViewModel.ModelRecommend, mdl: String, p: String) {
                showLoading()
                val eventLog = EventLog(
                    1,
                    mdl,
                    preMdl,
                    preMdlID,
                    content = p
                )
                // Qualified because the mdl parameter shadows the field. The claim below uses
                // adapter.selectedItem, not the item argument.
                this@NewUserRecommendAct.mdl = eventLog.mdl
                et = eventLog.et
                EventTracker.track(eventLog)
                viewModel.receiveBook(adapter.selectedItem.bookId)
            }
        }
    }

    private fun navigateToMain(mdl: String, et: String) {
        // setFlags replaces any flags already on mainIntent with CLEAR_TOP alone. ACTION_MAIN and
        // the launcher category are added on every path.
        val intent = (mainIntent ?: Intent(this, MainActivity::class.java))
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        ActivityHelper.startActivity(
            this@NewUserRecommendAct,
            intent,
            false,
            mdl,
            et
        )
        //进入主页动画
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_in)

        // Posted before finish so listeners learn the guide is over while this activity still
        // exists.
        EventHelper.post(NewUserGuideFinishEvent())
        finish()
    }

    private fun showError(code: Int, msg: String?, canShare: Boolean) {
        // Once the error view exists, it is reused and the last argument is true; only its first
        // use passes false.
        errorView?.let {
            NetworkErrorUtil.showNetworkError(this, it, code, msg, canShare, true)
            return
        }
        // The error view is taken from the layout's viewStub on the first error and cached in
        // errorView for later calls.
        val tmp = z_2.h(binding.viewStub, "null cannot be cast to non-null type android.view.ViewStub")
        errorView = tmp
        errorView?.root?.setBackgroundResource(R.color.white)
        NetworkErrorUtil.showNetworkError(this, errorView, code, msg, canShare, false)
    }
}
