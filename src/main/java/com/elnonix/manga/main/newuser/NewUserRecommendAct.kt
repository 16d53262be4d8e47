/*
 * Shows new users a grid of recommended books, and once they pick one, asks the view model to
 * receive it, then opens MainActivity and finishes. initData reads the tag list from the launching
 * intent and calls loadData, and recLiveData then fills the adapter. An item click records the
 * log's mdl and et and calls receiveBook, and resultLiveData builds mainIntent with extras before
 * startMainActivity runs. mainIntent, receiveMdl/receiveEt and needReceiveBook are shared between
 * these callbacks, and needReceiveBook decides which request refreshData retries after an error.
 */
package com.elnonix.manga.main.newuser

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActNewUserRecBinding
import com.elnonix.manga.libbase.AppExtensions
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.UIUtil
import com.elnonix.manga.libbase.view.CustomToast
import com.elnonix.manga.main.MainActivity
import errorview.NetworkErrorBinding
import logging.EventLogManager
import skeleton.LoadingSkeleton
import skeleton.LoadingView

class NewUserRecommendAct :
    BaseActivity<ActNewUserRecBinding>(ActNewUserRecBinding::inflate) {

    companion object {
        /**
         * Intent extra key under which the launching intent passes its tag strings, read once in
         * initData.
         */
        const val TAG = "tags"
    }

    /**
     * Stays null until a receive result arrives, so startMainActivity then falls back to a plain
     * MainActivity intent, as when Skip is tapped first.
     */
    private var mainIntent: Intent? = null

    /**
     * Set when receiveBook fails with an unhandled code; refreshData then retries receiveBook
     * instead of reloading the list, and clears it.
     */
    private var needReceiveBook: Boolean = false

    private var layoutManager: GridLayoutManager? = null

    private var loadingHelper: LoadingView? = null

    private var errorView: NetworkErrorBinding? = null

    private val mAdapter by lazy { NewUserRecAdapter() }

    fun getAdapter() = mAdapter

    private val viewModel by viewModels<NewUserRecommendViewModel>()

    fun getViewModel() = viewModel

    /**
     * mdl and et of the last item-click log, handed to startMainActivity once the receive result
     * arrives; unchanged until an item is clicked.
     */
    private var receiveMdl = ""
    private var receiveEt = ""

    /**
     * Kept so every loadData call (first load, code 1101, refresh) reuses the same tags.
     */
    private val tags = arrayListOf<String>()

    override fun supportSwipeBack(): Boolean {
        return false
    }

    override fun exitPage() {
        finish()
    }

    override fun clearScrollListeners() {
        binding.rvContainer.clearOnScrollListeners()
    }

    override fun initRecyclerView() {
        UIUtil.initStatusBar(this)
        layoutManager = GridLayoutManager(this, 2).apply {
            r1(1)
        }
        // Items of view type 3 take one of the two spans, so they sit two per row; every other
        // type fills both spans as a full-width row.
        layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getAdapter().getItemViewType(position) == 3) 1
                else 2
            }
        }
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = getAdapter()

        // Posted so it runs after vTop is laid out; the top margin equals the status bar height,
        // pushing vTop below the status bar.
        binding.vTop.post {
            val params = binding.vTop.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = UIUtil.getStatusBarHeight(this)
            binding.vTop.layoutParams = params
        }

        val builder = LoadingSkeleton.bind(binding.root)
        builder.layoutResId = R.layout.layout_loading
        loadingHelper = LoadingView(builder)
    }

    override fun initData() {
        viewModel.resultLiveData.observe(this) {
            // Balances the showProgress from the item click or refreshData.
            hideProgress()
            if (it.isSuccess()) {
                mainIntent = Intent(this, MainActivity::class.java)
                mainIntent?.putExtra("skip_type", 34)
                // Manga id and free details are only added when data is non-null; otherwise
                // MainActivity gets skip_type 34 alone.
                it.data?.let { model ->
                    mainIntent?.putExtra("values", model.getMangaId())
                    mainIntent?.putExtra("freeType", model.getFreeType())
                    mainIntent?.putExtra("freeCps", model.getFreeCps())
                }
                startMainActivity(receiveMdl, receiveEt)
            } else {
                when (it.code) {
                    // This code reloads the list with the same tags instead of showing an error.
                    1101 -> {
                        loadingHelper?.show()
                        viewModel.loadData(tags)
                    }
                    // These codes open the main page without a received book.
                    1113,
                    1103,
                    1102 -> {
                        mainIntent = Intent(this, MainActivity::class.java)
                        mainIntent?.putExtra("skip_type", 18)
                        startMainActivity(receiveMdl, receiveEt)
                    }
                    else -> {
                        // Any other code flags the receive for retry and shows both the error view
                        // and a toast.
                        needReceiveBook = true
                        showError(it.code, it.msg, it.showToast)
                        CustomToast.showToast(it.msg)
                    }
                }
            }
        }

        viewModel.recLiveData.observe(this) {
            loadingHelper?.hide()

            if (!it.isSuccess()) {
                showError(it.code, it.msg, it.showToast)
            } else {
                val log = EventLog(
                    2,
                    "2.104",
                    preMdl,
                    preMdlID,
                    et = "p352=${BaseApp.getInstance().getUserGroup()}"
                )
                EventLogManager.post(log)

                // Null data or null lists become empty lists rather than skipping the submit.
                getAdapter().submitData(
                    it.data?.getBookList() ?: arrayListOf(),
                    it.data?.getRecommendList() ?: arrayListOf(),
                    preMdl,
                    preMdlID
                )
            }
        }
        // Clearing first keeps tags equal to the current extra; a missing extra yields an empty
        // list that is still passed to loadData.
        tags.clear()
        tags.addAll(
            intent.getStringArrayListExtra(TAG)?.toMutableList() ?: mutableListOf()
        )
        loadingHelper?.show()
        viewModel.loadData(tags)
    }

    override fun setListener() {
        // Close finishes without opening MainActivity, unlike Skip, which logs an event and opens
        // it.
        AppExtensions.click(binding.ivClose) { finish() }

        AppExtensions.click(binding.tvSkip) {
            val log = EventLog(
                1,
                "2.104.5",
                preMdl,
                preMdlID,
                et = "p352=${BaseApp.getInstance().getUserGroup()}"
            )
            EventLogManager.post(log)
            startMainActivity(log.mdl, log.et)
        }

        getAdapter().onItemClickListener =
            object : OnItemClickListener<NewUserRecommendViewModel.ModelRecommend> {
                override fun onItemClick(
                    item: NewUserRecommendViewModel.ModelRecommend,
                    mdl: String,
                    p: String
                ) {
                    this@NewUserRecommendAct.showProgress()
                    val log = EventLog(
                        1,
                        mdl,
                        preMdl,
                        preMdlID,
                        et = p
                    )
                    receiveMdl = log.mdl
                    receiveEt = log.et
                    EventLogManager.post(log)

                    // The book id comes from the adapter's selection, not from the clicked item
                    // parameter.
                    getViewModel().receiveBook(getAdapter().selection.getBookId())
                }
            }
    }

    // Back is disabled on this page.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key-down keeps users on this page; swipe-back is also off via
        // supportSwipeBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The first call inflates the ViewStub and keeps the binding, passing false as the last flag;
     * later calls reuse it and pass true.
     */
    private fun showError(code: Int, msg: String, isShowToast: Boolean) {
        val view = errorView
        if (view != null) {
            NetworkErrorUtil.showNetworkError(this, view, code, msg, isShowToast, true)
        } else {
            errorView = NetworkErrorBinding(binding.vsError.inflate())
            errorView?.root?.setBackgroundResource(R.color.white_F5F5F5)
            NetworkErrorUtil.showNetworkError(this, errorView, code, msg, isShowToast, false)
        }
    }

    override fun refreshData() {
        // Hides the error view, then repeats whichever request needs it: receiveBook when flagged,
        // otherwise the list load.
        errorView?.root?.visibility = View.GONE
        if (needReceiveBook) {
            showProgress()
            getViewModel().receiveBook(getAdapter().selection.getBookId())
            needReceiveBook = false
        } else {
            loadingHelper?.show()
            viewModel.loadData(tags)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun startMainActivity(mdl: String, mdlId: String) {
        val intent = mainIntent ?: Intent(this, MainActivity::class.java)
        // Assigning flags replaces any flags the intent already had, leaving CLEAR_TOP and
        // NEW_TASK with the launcher action and category.
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
            .setAction(Intent.ACTION_MAIN)
            .flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        AppExtensions.startActivity(
            this@NewUserRecommendAct,
            intent,
            false,
            mdl,
            mdlId
        )
        // The same fade-in animation is used for both enter and exit.
        overridePendingTransition(
            R.anim.activity_enter_fade_in_fast,
            R.anim.activity_enter_fade_in_fast
        )
        // Finishing removes this page, so it is not left underneath MainActivity.
        finish()
    }
}
