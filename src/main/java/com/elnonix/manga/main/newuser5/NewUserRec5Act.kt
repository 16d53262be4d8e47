package com.elnonix.manga.main.newuser5

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ActNewUserRecBinding
import com.elnonix.manga.libbase.ActivityUtils
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.StatusBarUtil
import unnamed.ToastUtils
import com.elnonix.manga.main.MainActivity
import loading.LoadingView
import loading.LoadingViews
import unnamed.ErrorViewBinding
import com.beldelio.eventlog.SideWalkLog

class NewUserRec5Act : BaseActivity<ActNewUserRecBinding>(ActNewUserRecBinding::inflate) {

    companion object

    private var mainIntent: Intent? = null

    private var needRetry = false

    private var isReceive = false
    private var layoutManager: GridLayoutManager? = null

    private var loadingView: LoadingView? = null
    private var errorView: ErrorViewBinding? = null

    private val mAdapter by lazy {
        NewUserRec5Adapter()
    }

    private val viewModel by viewModels<NewUserRec5ViewModel>()

    private var preMdl: String = ""
    private var preMdlId: String = ""

    private val tags = ArrayList<String>()

    override fun destroy() {
        binding.recyclerView.clearOnScrollListeners()
    }

    override fun canSwipeBack(): Boolean = false

    override fun initCustom() {
        StatusBarUtil.setup(this)
        GridLayoutManager(this, 2).let {
            layoutManager = it
            it.r1(1)
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The grid has two columns. Items of view type 3 take one column, so two of
                    // them fit in a row. Every other view type spans the full width.
                    return if (mAdapter.getItemViewType(position) == 3) {
                        1
                    } else {
                        2
                    }
                }
            }
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = mAdapter
            // This is posted so that it runs after layout, when binding.back has a measured
            // height. Before layout, that height would read as zero.
            binding.layout.post(::setHeader)
        }
        loadingView = LoadingView(
            LoadingViews.wrap(binding.root).apply {
                layoutId = 2131558436
            }
        )
    }

    override fun initData() {
        viewModel.receiveData.observe(this) { result ->
            if (result.isSuccess()) {
                mainIntent = Intent(this, MainActivity::class.java).apply {
                    putExtra("skip_type", 34)
                }
                result.data?.let { data ->
                    mainIntent?.putExtra("values", data.values)
                    mainIntent?.putExtra("freeType", data.freeType)
                    mainIntent?.putExtra("freeCps", data.freeCps)
                }
                // The preMdl and preMdlId used here are the values stored by the last item click.
                goToMain(preMdl, preMdlId)
            } else {
                // These codes still leave the page, but the main screen is opened with skip_type
                // 18 and without the received-book extras.
                if (result.code == 1113 || result.code == 1103 || result.code == 1102) {
                    mainIntent = Intent(this, MainActivity::class.java).apply {
                        putExtra("skip_type", 18)
                    }
                    goToMain(preMdl, preMdlId)
                    return@observe
                }
                // Code 1101 does not count as an error. The recommendations are loaded again
                // instead.
                if (result.code == 1101) {
                    loadingView?.show()
                    viewModel.loadRecommend(tags)
                    return@observe
                }
                // This makes reload() repeat receiveBook instead of loadRecommend.
                needRetry = true
                showError(result.code, result.msg, result.extra)
                ToastUtils.show(result.msg)
            }
        }
        viewModel.recData.observe(this) { result ->
            loadingView?.hide()
            if (result.isSuccess()) {
                EventLog(2, "2.104", mdl, mdlID).let {
                    SideWalkLog.logEvent(it)
                }
                mAdapter.let { adapter ->
                    adapter.title = result.data?.title.orEmpty()
                    adapter.content = result.data?.content.orEmpty()
                    // Each list is cleared before it is filled, so a repeated load replaces the
                    // data instead of adding to it.
                    adapter.books.let {
                        it.clear()
                        it.addAll(result.data?.pickBooks.orEmpty())
                    }
                    adapter.pickBooks.clear()
                    adapter.recBooks.let {
                        it.clear()
                        it.addAll(result.data?.recBooks.orEmpty())
                    }
                    adapter.preMdl = mdl
                    adapter.preMdlId = mdlID
                    adapter.notifyDataSetChanged()
                }
            } else {
                showError(result.code, result.msg, result.extra)
            }
        }
        tags.clear()
        // A missing "tags" extra leaves the list empty.
        tags.addAll(intent.getStringArrayListExtra("tags")?.toList() ?: emptyList())
        isReceive = intent.getBooleanExtra("isReceive", false)
        loadingView?.show()
        viewModel.loadRecommend(tags)
    }

    override fun setListener() {
        ActivityUtils.bindClick(binding.back) {
            finish()
        }
        ActivityUtils.bindClick(binding.action) {
            EventLog(1, "2.104.5", mdl, mdlID).let {
                SideWalkLog.logEvent(it)
                goToMain(it.mdl, it.et)
            }
        }
        mAdapter.clickListener = object : OnItemClickListener<NewUserRec5ViewModel.ModelRecommend> {
            override fun onItemClick(item: NewUserRec5ViewModel.ModelRecommend, mdl: String, p: String) {
                showProgress()
                EventLog(1, mdl, this@NewUserRec5Act.mdl, mdlID, et = p).also { event ->
                    preMdl = event.mdl
                    preMdlId = event.et
                    SideWalkLog.logEvent(event)
                }
                viewModel.receiveBook(isReceive, mAdapter.bookId.value)
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun reload() {
        errorView?.root?.visibility = View.GONE
        // needRetry picks which request failed last, and it is cleared so that the next reload
        // falls back to loading recommendations.
        if (needRetry) {
            showProgress()
            viewModel.receiveBook(isReceive, mAdapter.bookId.value)
            needRetry = false
        } else {
            loadingView?.show()
            viewModel.loadRecommend(tags)
        }
    }

    // The back key is swallowed on this page.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    // Sizes the header area from the screen width.
    private fun setHeader() {
        val screenWidth = resources.displayMetrics.widthPixels
        val params = binding.layout.layoutParams ?: return
        // Example with a 1080px-wide screen: padding = 1080 * 102 / 360 = 306, then (1080 - 306) /
        // 2 * 3 / 4 = 387 * 3 / 4 = 290 in integer math. The vertical padding and the back button
        // height are added to that.
        val padding = screenWidth * 102 / 360
        params.height =
            binding.recyclerView.paddingStart * 2 + binding.back.height + (screenWidth - padding) / 2 * 3 / 4
        binding.layout.layoutParams = params
    }

    private fun showError(code: Int, msg: String?, isReceive: Boolean) {
        // The stub can be inflated only once. Later errors reuse the stored binding and pass true
        // where the first call passes false.
        errorView?.let {
            NetworkErrorUtil.showError(this, it, code, msg, isReceive, true)
        } ?: let {
            errorView = ErrorViewBinding.bind(binding.stub.inflate())
            errorView?.root?.setBackgroundResource(2131100811)
            NetworkErrorUtil.showError(this, errorView, code, msg, isReceive, false)
        }
    }

    private fun goToMain(preMdl: String, preMdlId: String) {
        // If no receive result has arrived, a plain MainActivity intent is used. CLEAR_TOP reuses
        // an existing MainActivity, and this page finishes either way.
        val intent = this.mainIntent ?: Intent(this, MainActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ActivityUtils.jump(
            this,
            intent,
            false,
            preMdl = preMdl,
            preMdlId = preMdlId
        )
        overridePendingTransition(2130771985, 2130771985)
        finish()
    }
}
