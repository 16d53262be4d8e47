/*
 * Lists recommended gift titles in a two-column grid, lets the user pick one to receive, and on
 * success opens the reader for that title, resuming from saved reading history if there is any.
 * The view model's data feed fills the adapter, and its receiveState feed drives the hand-off to
 * the reader. Failures from both feeds go to one error view that is built on first use. A click
 * stores its event fields in lastMdl and lastEt before it requests the book, and the reader launch
 * reads them when the receive result arrives.
 */
package com.elnonix.manga.increase.regress

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import unnamed.ReaderLauncher
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.ErrorViewHelper as HttpUtil
import com.elnonix.manga.libbase.util.DensityUtil as ActivityUtil
import databinding.ActRegressRecommendBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import skeleton.Skeleton as LoaderFactory
import unnamed.SkeletonScreen as LoadingView
import unnamed.AppPrefs as WaitFreeSettings

class RegressGiftAct : BaseActivity<ActRegressRecommendBinding>(ActRegressRecommendBinding::inflate) {
    /**
     * Set only when a receive fails, and cleared once refreshAfterNetworkRestore has retried that
     * receive.
     */
    private var needReceive = false
    private var stateLayout: LoadingView? = null
    private var errorLayout: LayoutDataEmptyBinding? = null
    private val tags = ArrayList<String>()
    private val adapter by lazy { RegressGiftAdapter() }
    private val viewModel: RegressVM by viewModels()

    override fun supportToolBar(): Boolean = false

    override fun back() {
        finish()
    }

    /**
     * Copied from the click's event in onItemClick and passed to the reader when receiveState
     * succeeds, so they always reflect the most recent click.
     */
    private var lastMdl = ""
    private var lastEt = ""

    override fun destroy() {
        binding.recyclerView.clearOnScrollListeners()
    }

    override fun initCustom() {
        ActivityUtil.setupWindow(this)
        val layoutManager = GridLayoutManager(this, 2).apply {
            orientation = RecyclerView.VERTICAL
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 4 take one of the two spans, so they sit two to a row,
                    // and every other type fills the full width.
                    return if (adapter.getItemViewType(position) == 4) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Wraps the root in a skeleton placeholder built from regress_gift_loading. It is shown
        // before each list load and hidden when a data result arrives.
        stateLayout = LoadingView(LoaderFactory.bind(binding.root).apply { layoutRes = R.layout.regress_gift_loading })
    }

    override fun initData() {
        viewModel.receiveState.observe(this) {
            val receive = it.data
            if (it.isSuccess && receive != null) {
                // A missing mangaId becomes an empty string. The refs start at chapter index 0
                // with an empty chapter id, and they keep these values if no history row is found.
                enterComicsReaderAct(
                    receive.mangaId ?: "",
                    Ref.IntRef(),
                    Ref.ObjectRef<String>().apply { element = "" },
                    receive.freeType,
                    receive.freeCps,
                    lastMdl,
                    lastEt
                )
            } else {
                needReceive = true
                showErrorState(it.code, it.errorMsg, true)
            }
        }
        viewModel.data.observe(this) {
            // The placeholder is hidden on both success and failure, so a failed load shows the
            // error view instead of the skeleton.
            stateLayout?.hide()
            if (it.isSuccess) {
                adapter.setData(it.data)
            } else {
                showErrorState(it.code, it.errorMsg, true)
            }
        }
        tags.clear()
        intent.getStringArrayListExtra("tags")?.let {
            tags.addAll(it)
        }
        stateLayout?.show()
        viewModel.loadData(tags)
        // isRegressUser is cleared as soon as this screen starts loading, whether or not the load
        // succeeds. apply() writes it asynchronously.
        WaitFreeSettings.editor.putBoolean("isRegressUser", false).apply()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back-key down events are consumed without calling super, so the hardware back key does
        // not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun refreshAfterNetworkRestore() {
        errorLayout?.let {
            it.root.visibility = View.GONE
        }
        // After a failed receive, the retry calls receiveBook again with the adapter's current
        // selection. Otherwise the list is reloaded with the same tags.
        if (needReceive) {
            showProgress()
            viewModel.receiveBook(adapter.selectedRecommend.bookId)
            needReceive = false
        } else {
            stateLayout?.show()
            viewModel.loadData(tags)
        }
    }

    override fun setListener() {
        adapter.listener = object : RegressGiftAdapter.HeaderClickListener {
            // The header is a picture; the tree names no page for it.
            override fun onHeaderClick() {}

            override fun onItemClick(item: RegressVM.ModelRecommend, mdl: String, p: String) {
                showProgress()
                EventLog(1, mdl, preMdl, preMdlID, et = p).apply {
                    lastMdl = this.mdl
                    lastEt = this.et
                    SideWalkLog.logEvent(this)
                }
                viewModel.receiveBook(adapter.selectedRecommend.bookId)
            }
        }
    }

    fun isRefreshEnabled(): Boolean {
        return false
    }

    fun showErrorState(code: Int, message: String?, show: Boolean) {
        errorLayout?.let {
            HttpUtil.showError(this, it, code, message, show, true)
        } ?: run {
            // The stub is inflated only for the first error and its binding is cached, because a
            // view stub can be inflated just once. Later errors reuse the cached binding.
            errorLayout = LayoutDataEmptyBinding.bind(binding.vsError.inflate()).apply {
                root.setBackgroundResource(R.color.white)
                HttpUtil.showError(this@RegressGiftAct, this, code, message, show, false)
            }
        }
    }

    private fun enterComicsReaderAct(
        mangaId: String,
        chapterIndex: Ref.IntRef,
        chapterId: Ref.ObjectRef<String>,
        freeType: Int,
        freeCps: Int,
        mdl: String,
        mdlID: String
    ) {
        lifecycleScope.launch {
            // Resume from the last read chapter if a reading history exists
            withContext(Dispatchers.IO) {
                // The query runs on the IO dispatcher, and the refs carry its results back to the
                // launch body after withContext returns.
                val history = AppDatabase.historyDao()
                    .findByMangaId(mangaId)
                if (history != null) {
                    chapterId.element = history.chapterId
                    chapterIndex.element = history.chapterIndex
                }
            }
            ReaderLauncher.start(
                this@RegressGiftAct,
                mangaId,
                chapterIndex.element,
                chapterId.element,
                0,
                "",
                0,
                freeCps,
                freeType,
                0L,
                mdl,
                mdlID,
                false
            )
            // The reader is started before finish(), and the empty animations keep the switch
            // between screens from animating.
            overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
            finish()
        }
    }

    companion object
}
