/*
 * Shows a two-column vertical grid fed by NewUserRec5Adapter, using the "tags" and "isReceive"
 * intent extras as input. initData registers observers on the view model's receiveResult and
 * loadResult, shows the skeleton and asks the view model to load for the tags.
 * refreshAfterNetworkRestore either resends a pending receiveBook call or repeats that load.
 * Errors go through showError, and restartToMain leaves by launching the main activity and
 * finishing this one.
 */
package com.elnonix.manga.increase.newuser5

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.main.MainActivity
import unnamed.ActNewUserRecBinding
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.ColorIds
import unnamed.DownloadEventBus
import unnamed.ErrorViewBinding
import unnamed.InsetsApplier
import unnamed.LayoutRes
import unnamed.LiveDataObserver
import unnamed.NewUserRec5Handler
import unnamed.NewUserRec5SpanSizeLookup
import unnamed.RestartMainEvent
import unnamed.SkeletonScreen
import unnamed.overrideTransition
import unnamed.setOnDelayClickListener
import unnamed.showError
import unnamed.startActivityWithExtras

class NewUserRec5Act : BaseActivity<ActNewUserRecBinding>(ActNewUserRecBinding::inflate) {
    val viewModel: NewUserRec5ViewModel by viewModels()
    /**
     * Kept after initData because refreshAfterNetworkRestore reloads with the same list.
     */
    val tags = ArrayList<String>()
    var isReceive = false

    // Set when a receive request has to be sent again once the network is back
    var receivePending = false
    var gridLayoutManager: GridLayoutManager? = null

    /**
     * Its placeholderItem.bookId is the id a pending receive is resent with.
     */
    val adapter by lazy { NewUserRec5Adapter() }
    var skeleton: SkeletonScreen? = null
    /**
     * Null until the first showError call, which inflates the stub; a ViewStub can be inflated
     * only once, so the binding is kept and reused by later calls.
     */
    var errorView: ErrorViewBinding? = null

    var fromPage = ""
    var fromSource = ""
    /**
     * When null, restartToMain builds a fresh Intent for MainActivity instead.
     */
    var launchIntent: Intent? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun supportToolBar(): Boolean = false

    /**
     * Empty override, so anything the base class routes into back() has no effect on this screen.
     */
    override fun back() {
        //do nothing
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        gridLayoutManager = GridLayoutManager(this, 2).apply {
            orientation = RecyclerView.VERTICAL
        }
        gridLayoutManager?.spanSizeLookup = NewUserRec5SpanSizeLookup(this, 5)
        binding.rvContainer.apply {
            layoutManager = gridLayoutManager
            adapter = this@NewUserRec5Act.adapter
        }
        binding.llReaderTitle.post(InsetsApplier(this, 10))
        val skeletonBuilder = SkeletonScreen(binding.root)
        skeletonBuilder.layoutId = LayoutRes.act_new_user_recommend_skeleton
        skeleton = SkeletonScreen(skeletonBuilder)
    }

    override fun initData() {
        // Both observers use this activity as lifecycle owner, so results are delivered only while
        // it is active.
        viewModel.receiveResult.observe(this, LiveDataObserver(NewUserRec5Handler(this, 2), 24))
        viewModel.loadResult.observe(this, LiveDataObserver(NewUserRec5Handler(this, 3), 24))

        // Cleared first so that a repeated call does not append the tags twice; a missing extra
        // leaves the list empty, and loadInfo then gets an empty list.
        tags.clear()
        intent.getStringArrayListExtra("tags")?.let {
            tags.addAll(it)
        }
        isReceive = intent.getBooleanExtra("isReceive", false)
        skeleton?.show()
        viewModel.loadInfo(tags)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorView?.run {
            root?.visibility = View.GONE
        }
        // The flag is reset only after the request is issued, so the next restore falls back to a
        // full reload with the skeleton.
        if (receivePending) {
            showProgress()
            viewModel.receiveBook(adapter.placeholderItem.bookId, isReceive)
            receivePending = false
        } else {
            skeleton?.show()
            viewModel.loadInfo(tags)
        }
    }

    override fun setListener() {
        super.setListener()
        binding.ivBack.setOnDelayClickListener(NewUserRec5Handler(this, 0))
        binding.tvSkip.setOnDelayClickListener(NewUserRec5Handler(this, 1))
        adapter.clickListener = NewUserRec5ClickListener(this)
    }

    override fun destroy() {
        binding.rvContainer.clearOnScrollListeners()
    }

    fun restartToMain(from: String, source: String) {
        (launchIntent ?: Intent(this, MainActivity::class.java)).run {
            addCategory(Intent.CATEGORY_LAUNCHER)
            action = Intent.ACTION_MAIN
            // This assignment replaces any flags already set on a reused launchIntent; CLEAR_TOP
            // removes activities above an existing main activity in its task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivityWithExtras(this, false, from, source)
            overrideTransition(AnimRes.anim_null, AnimRes.anim_null, false)
            DownloadEventBus.post(RestartMainEvent())
            finish()
        }
    }

    fun showError(code: Int, msg: String?, showShadow: Boolean) {
        // The reuse path passes true as the last argument, while the first-inflation path below
        // passes false.
        errorView?.also {
            showError(this, it, code, msg, showShadow, true)
        } ?: run {
            errorView = ErrorViewBinding.bind(binding.vsError.inflate()).apply {
                root?.setBackgroundResource(ColorIds.white_dark_1212)
            }
            errorView?.root?.let {
                // Bottom padding becomes the navigation bar height so the error content clears it;
                // the other sides keep their padding.
                it.setPaddingRelative(
                    it.paddingStart, it.paddingTop, it.paddingEnd,
                    AndroidViewUtils.getNavigationBarHeight(binding.root)
                )
            }
            showError(this, errorView, code, msg, showShadow, false)
        }
    }
}
