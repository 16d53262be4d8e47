/*
 * Shows a chapter as a vertical list inside a bottom-sheet dialog, with favorite, next-chapter and
 * detail-page actions. Launch values come from the arguments bundle and are copied into a
 * FastReaderPresenter, which loads chapters and calls back through the FastReaderView methods.
 * onCreateDialog must run first, because it creates the binding, adapter and listeners that the
 * callbacks later update. The scroll listener shows the end-of-chapter buttons and logs reading
 * events at most once per instance, using loggedEvents and the resumeTime timer, which onPause and
 * onResume adjust. The companion object builds instances and shows them under the "dialog" tag,
 * replacing any fragment already there.
 */
package com.elnonix.manga.comics_reader.fast

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelReader
import com.elnonix.manga.comics_reader.ReaderLimitActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.view.ProxyBottomSheetDialog
import com.elnonix.manga.view.SmoothScrollLayoutManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.FastReaderAdapterListener
import unnamed.FastReaderScrollListener
import unnamed.FastReaderSheetCallback
import unnamed.FastReaderView
import com.elnonix.manga.databinding.FragmentFastReaderBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.LogUtil.buildMangaParams
import com.elnonix.manga.libbase.util.ScreenUtil.dp2px
import com.elnonix.manga.libbase.util.ScreenUtil.getScreenHeight
import com.elnonix.manga.view.DialogHelper
import unnamed.ActivityNavigator
import unnamed.ReaderLauncher
import unnamed.ToastUtils
import unnamed.showSafely

class FastReaderFragment : BottomSheetDialogFragment(), FastReaderView {

    /**
     * Created in onCreateDialog and set to null in onDestroyView, so every later access goes
     * through ?. because presenter callbacks can arrive after the view is gone.
     */
    var binding: FragmentFastReaderBinding? = null
    /**
     * Zero means no reading time is being measured. Otherwise it holds the load timestamp, or the
     * elapsed milliseconds while the fragment is paused, and it is reset to zero once the read
     * threshold is reached.
     */
    var resumeTime: Long = 0
    var viewDestroyed = false
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * The chapter last delivered by onReaderLoaded; while it is null, the favorite and
     * next-chapter clicks do nothing.
     */
    var reader: ModelReader? = null
    var adapter: FastReaderAdapter? = null
    var layoutManager: SmoothScrollLayoutManager? = null
    var chapterIndex = 1
    var mangaId = ""
    var favoritesId = "0"
    val presenter = FastReaderPresenter(this)
    /**
     * Defaults to 9 when the argument is missing; showHistory always passes 73.
     */
    var sourceType = 9
    var sourceContent = ""
    var extrasMdl = ""
    var extrasMdlId = ""

    /**
     * Event keys this instance has already sent, so each key is logged at most once per fragment.
     */
    val loggedEvents = arrayListOf<String>()

    /**
     * Starts the presenter with load type 1 and empty ids; onCreateDialog copies the real values
     * in from the arguments before the first load.
     */
    init {
        presenter.apply {
            loadType = 1
            this.mangaId = ""
            sourceContent = ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            ProxyBottomSheetDialog(context ?: getAppContext(), R.style.dlg_transparent)
        // Without a context the dialog is returned bare, with no binding, adapter or listeners.
        val ctx = context ?: return dialog
        binding = FragmentFastReaderBinding.bind(View.inflate(context, R.layout.fragment_fast_reader, null))
        dialog.setContentView(binding!!.root)
        try {
            // Only cancellation is rethrown; any other failure is printed and ignored.
            dialog.setOnCancelListener(null)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
        viewDestroyed = false
        // The cast assumes the host is an AppCompatActivity, whose action bar becomes the toolbar
        // inside llReaderTitle; setHasOptionsMenu makes onCreateOptionsMenu run.
        binding?.apply {
            (activity as AppCompatActivity).setSupportActionBar((llReaderTitle.findViewById(R.id.toolbar)))
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setHasOptionsMenu(true)

            context?.let { context ->
                var chapterId = "0"
                // Missing keys fall back to chapter index 1, chapter id "0", favoritesId "0",
                // source type 9 and empty strings.
                arguments?.also { bundle ->
                    mangaId = bundle.getString("manga_id") ?: ""
                    chapterIndex = bundle.getInt("chapter_index", 1)
                    chapterId = bundle.getString("chapter_id", "0")
                    favoritesId = bundle.getString("favoritesId") ?: "0"
                    sourceType = bundle.getInt("source_type", 9)
                    sourceContent = bundle.getString("source_content") ?: ""
                    extrasMdl = bundle.getString("extras_mdl") ?: ""
                    extrasMdlId = bundle.getString("extras_mdl_id") ?: ""
                }
                // After dismiss() the rest of onCreateDialog still runs, but adapter stays null,
                // so the adapter listener is never attached.
                if (mangaId.isBlank()) {
                    dismiss()
                } else {
                    // Pull-to-refresh stays off until onReaderLoaded turns it on, so it cannot
                    // fire before a chapter is on screen.
                    overScrollLayout.isEnablePullTorefresh = false
                    presenter.apply {
                        mangaId = this@FastReaderFragment.mangaId
                        sourceType = this@FastReaderFragment.sourceType
                        sourceContent = this@FastReaderFragment.sourceContent
                    }
                    adapter = FastReaderAdapter(context, this@FastReaderFragment.mangaId)
                    layoutManager = SmoothScrollLayoutManager(context)
                    layoutManager?.orientation = LinearLayoutManager.VERTICAL
                    layoutManager?.initialPrefetchItemCount = 5
                    rvContent.layoutManager = layoutManager
                    rvContent.adapter = adapter
                    // The result comes back later through onReaderLoaded, or through
                    // onFirstChapter, onLastChapter, onLimitReached or onError.
                    presenter.loadChapterOffLine(chapterIndex, chapterId, favoritesId)
                }
            }
        }
        bottomSheetBehavior =
            BottomSheetBehavior.from((binding!!.vRoot.parent as View))
        // For example, on a 2000px-tall screen where 76dp converts to 228px, the sheet peeks at
        // 1772px.
        bottomSheetBehavior?.peekHeight = getScreenHeight(ctx) - dp2px(ctx, 76f)
        dialog.window?.setWindowAnimations(R.style.popup_window_bottom_anim)
        binding?.llReaderTitle?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            dismiss()
        }
        bottomSheetBehavior?.addBottomSheetCallback(FastReaderSheetCallback(this))
        adapter?.listener = FastReaderAdapterListener(this)
        binding?.apply {
            overScrollLayout.setScrollListener(FastReaderScrollListener(this@FastReaderFragment))

            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!isViewInvalid()) {
                        var lastVisibleItem =
                            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        // Nothing changes until at least the third adapter position is visible.
                        if (lastVisibleItem < 2) {
                            return
                        }
                        // The buttons appear only when the final position is visible: with 10
                        // items, the last visible index must be 9. With no adapter, itemCount
                        // counts as 1, so the threshold is 0.
                        val nextEnable =
                            lastVisibleItem >= (recyclerView.adapter?.itemCount ?: 1) - 1
                        if (nextEnable) {
                            binding?.tvFavorite?.visibility = View.VISIBLE
                            binding?.tvNextChapter?.visibility = View.VISIBLE
                        } else {
                            binding?.tvFavorite?.visibility = View.GONE
                            binding?.tvNextChapter?.visibility = View.GONE
                        }
                        val modelReader = reader
                        // Sent once, and only while the chapter still has a next chapter
                        // (isFinished is false).
                        if (!loggedEvents.contains("2.49.4") && adapter?.isFinished == false && modelReader != null) {
                            loggedEvents.add("2.49.4")
                            SideWalkLog.logEvent(
                                EventLog(
                                    2, "2.49.4", extrasMdl, extrasMdlId,
                                    p = buildMangaParams(modelReader.mangaId, modelReader.mangaName)
                                )
                            )
                        }
                        val modelReader1 = reader
                        if (resumeTime > 0 && modelReader1 != null) {
                            // Counts as read after 2s per page, at most 10s
                            val pageCount = modelReader1.pages?.size ?: 0
                            // For example, 3 pages need 6000ms, 5 pages need 10000ms and any count
                            // above 5 is capped at 10000ms. With no pages the threshold is 0, so
                            // the first qualifying scroll counts.
                            val timeLine = if (pageCount > 5) 10000 else pageCount * 2000
                            if (System.currentTimeMillis() - resumeTime >= timeLine) {
                                // Zeroing the timer stops this block from running again until
                                // onReaderLoaded restarts it for a new chapter.
                                resumeTime = 0
                                if (!loggedEvents.contains("2.8.8")) {
                                    loggedEvents.add("2.8.8")
                                    // The stored count is read on Dispatchers.IO, so "2.8.8" is
                                    // sent from that coroutine while "2.49.5" below is sent at
                                    // once; the two can arrive in either order.
                                    BaseApp.instance.launch(Dispatchers.IO) {
                                        val count = AppDatabase.eventDao().runQueryForKey("2.8.8") ?: 0
                                        // p352: how often the event is on record.
                                        val p352 = count
                                        SideWalkLog.logEvent(
                                            EventLog(
                                                3, "2.8.8", extrasMdl, extrasMdlId,
                                                p = buildMangaParams(
                                                    modelReader1.mangaId, modelReader1.mangaName
                                                ) + "|||p114=${modelReader1.chapterIndex}|||p537=0|||p618=${modelReader1.freeType}" + "|||p352=${p352}"
                                            )
                                        )
                                    }
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            3, "2.49.5", extrasMdl, extrasMdlId,
                                            p = buildMangaParams(
                                                modelReader1.mangaId, modelReader1.mangaName
                                            ) + "|||p114=${modelReader1.chapterIndex}" + "|||p618=${modelReader1.freeType}"
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

            tvFavorite.click {
                if (reader == null) return@click
                // The selected state mirrors reader.isFavorites; the presenter reports back
                // through onSubscribeSuccess or onUnfavoriteSuccess, which flip it.
                when (tvFavorite.isSelected) {
                    true -> {
                        presenter.unsubscribe(mangaId, extrasMdl, extrasMdlId)
                    }
                    false -> {
                        presenter.subscribe(mangaId, extrasMdl, extrasMdlId)
                    }
                }
            }

            tvNextChapter.click {
                if (reader == null) return@click
                // The chapter after the one on screen.
                presenter.loadChapterOffLine((reader?.chapterIndex ?: chapterIndex) + 1, reader?.nextCpId ?: "0", favoritesId)
            }
        }
        return dialog
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated with the activity's inflater rather than the one passed in.
        activity?.menuInflater?.inflate(R.menu.menu_fast_reader, menu)
        menu.findItem(R.id.menu_fast_reader_info)?.apply {
            actionView?.let { it.setPaddingRelative(0, 0, dp2px(it.context, 16f), 0) }
            // The book's detail page.
            actionView?.click {
                // Opening the detail page closes this sheet with dismissAllowingStateLoss, so it
                // does not throw if the activity's state has already been saved.
                DetailActivity.start(it.context, mangaId, extrasMdl, extrasMdlId, sourceType, sourceContent)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        presenter.onPause()
        // Keep only the time read so far while paused
        if (resumeTime > 0) {
            // For example, a chapter loaded at 1000 and paused at 4000 leaves 3000 here.
            resumeTime = System.currentTimeMillis() - resumeTime
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Shift the start so the time read before the pause still counts
        if (resumeTime > 0) {
            // Continuing the example, resuming at 9000 sets the start to 6000, so at 10000 the
            // elapsed time is 4000: 3000 before the pause plus 1000 after.
            resumeTime = System.currentTimeMillis() - resumeTime
        }
    }

    override fun onDestroyView() {
        // Tears the view down before super: removes the children, drops the scroll listeners,
        // clears binding, marks the view destroyed and calls presenter.clearRef.
        binding?.vRoot?.run { removeAllViews() }
        binding?.apply {
            rvContent.clearOnScrollListeners()
        }
        binding = null
        viewDestroyed = true
        presenter.clearRef()
        super.onDestroyView()
    }

    override fun isViewInvalid(): Boolean {
        // Also true while the fragment is being removed, so the scroll handler skips its work
        // during dismissal.
        return viewDestroyed || isRemoving
    }

    override fun getTheme(): Int = R.style.dlg_transparent

    override fun unsupportedOperation() = throw (NullPointerException())

    /**
     * Replaces all adapter content with the new chapter and restarts the reading timer, so each
     * loaded chapter can be counted once.
     */
    override fun onReaderLoaded(reader: ModelReader) {
        this.reader = reader
        SideWalkLog.logEvent(
            EventLog(
                2, "2.49", extrasMdl, extrasMdlId,
                p = buildMangaParams(reader.mangaId, reader.mangaName)
            )
        )
        adapter?.apply {
            readMode = reader.type ?: 0
            bookName = reader.mangaName ?: ""
            chapterName = reader.chapterName ?: ""
            // The update notes go after a blank line, and only when they are non-empty.
            val temp = (reader.description ?: "") + if (reader.updateDetail?.isNotEmpty() == true) {
                "\n\n${reader.updateDetail}"
            } else {
                ""
            }
            description = temp
            pages.clear()
            // previousPages is cleared along with pages, so nothing from the earlier chapter stays
            // in the list.
            previousPages.clear()
            pages.addAll(reader.pages ?: emptyList())
            val categoryCount = reader.category?.size ?: 0
            mangaCategory.setLength(0)
            // Joins the categories with ", ", so ["A", "B", "C"] becomes "A, B, C".
            for (index in 0 until categoryCount) {
                if (index > 0) mangaCategory.append(", ")
                mangaCategory.append(reader.category?.get(index) ?: "")
            }
            notifyDataSetChanged()
        }
        // A null or blank next-chapter id marks the chapter as the last one.
        adapter?.isFinished = reader.nextCpId.isNullOrBlank()
        binding?.llReaderTitle?.findViewById<Toolbar>(R.id.toolbar)?.title = reader.chapterName
        if (reader.isFavorites) {
            binding?.tvFavorite?.isSelected = true
            binding?.tvFavorite?.setText(R.string.subscribe_success)
        } else {
            binding?.tvFavorite?.isSelected = false
            binding?.tvFavorite?.setText(R.string.add_book_shelf)
        }
        resumeTime = System.currentTimeMillis()
        binding?.overScrollLayout?.isEnablePullTorefresh = true
    }

    override fun onFirstChapter() {
        ToastUtils.show(R.string.seamless_first_chapter)
        // Both boundary callbacks show a toast and close the sheet.
        dismiss()
    }

    override fun onLastChapter() {
        ToastUtils.show(R.string.is_last_chapter)
        dismiss()
    }

    override fun onLimitReached() {
        context?.also { context ->
            ActivityNavigator.startActivity(this, Intent(context, ReaderLimitActivity::class.java), false, extrasMdl, extrasMdlId)
        }
        // Dismisses even when there is no context to start ReaderLimitActivity.
        dismiss()
    }

    override fun showUnderCarriageDialog(mangaId: String) {
        // Runs in a coroutine on Dispatchers.IO. It posts [{"mangaId": id}] under the "list" key,
        // and a failed request is printed and skipped. The history update and the removal of the
        // current user's favorite still run after a failure.
        BaseApp.instance.launch(Dispatchers.IO) {
            try {
                val array = JSONArray().apply {
                    put(JSONObject().apply {
                        put("mangaId", mangaId)
                    })
                }
                APIBuilder("api/new/user/unLikeBooks")
                    .postJsonArray("list", array)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
            AppDatabase.historyDao().updateHistory(listOf(mangaId))
            AppDatabase.favoriteComicsDao().deleteFavorite(mangaId, presenter.currentUserId())
        }
        // The dialog shows at once without waiting for the background work, and closing it
        // dismisses this sheet.
        context?.also {
            val dlg = DialogHelper.createDialog(
                it,
                "",
                getString(R.string.under_carriage_content),
                getString(R.string.ok),
                "",
                null,
                true
            )
            dlg.setOnDismissListener {
                dismiss()
            }
            dlg.showSafely()
        }
    }

    override fun onSubscribeSuccess() {
        // Keeping reader.isFavorites and the button state in step makes the next tvFavorite click
        // choose the opposite action.
        reader?.isFavorites = true
        binding?.tvFavorite?.isSelected = true
        binding?.tvFavorite?.setText(R.string.subscribe_success)
        ToastUtils.show(R.string.subscribe_success)
    }

    override fun onUnfavoriteSuccess() {
        reader?.isFavorites = false
        binding?.tvFavorite?.isSelected = false
        binding?.tvFavorite?.setText(R.string.add_book_shelf)
        ToastUtils.show(R.string.cancel_subscribe_success)
    }

    override fun onError(msg: String) {
        ToastUtils.show(msg)
        dismiss()
    }

    override fun startReader(
        bookLoc: Int,
        mangaId: String,
        chapterLoc: Int,
        chapterId: String,
        mangaName: String?
    ) {
        context?.also {
            // bookLoc is passed after chapterId, so the order differs from this method's parameter
            // order.
            ReaderLauncher.start(it, mangaId, chapterLoc, chapterId, bookLoc, extrasMdl, extrasMdlId)
        }
    }

    override fun getCurrentPosition(): Int {
        // First visible position minus one, clamped to the page range. With 10 pages, a first
        // visible position of 4 gives 3. A first visible position of 0 gives -1, which clamps to
        // 0, and with no pages the result is also 0.
        return ((layoutManager?.findFirstVisibleItemPosition()
            ?: 0) - 1).coerceAtMost((adapter?.pages?.size ?: 0) - 1)
            .coerceAtLeast(0)
    }

    override fun getScope(): LifecycleCoroutineScope? {
        return lifecycleScope
    }

    companion object {
        /**
         * favoritesId is always stored as "0", whatever the caller passes.
         */
        fun newInstance(
            mangaId: String,
            loc: Int,
            chapterId: String,
            sourceType: Int,
            sourceContent: String,
            extrasMdl: String,
            extrasMdlId: String
        ): FastReaderFragment {
            return FastReaderFragment().apply {
                arguments = Bundle().apply {
                    putString("manga_id", mangaId)
                    putInt("chapter_index", loc)
                    putString("chapter_id", chapterId)
                    putString("favoritesId", "0")
                    putInt("source_type", sourceType)
                    putString("source_content", sourceContent)
                    putString("extras_mdl", extrasMdl)
                    putString("extras_mdl_id", extrasMdlId)
                }
            }
        }

        /**
         * Replaces any fragment tagged "dialog", adds the transaction to the back stack and opens
         * with source type 73 and empty source content.
         */
        fun showHistory(
            mangaId: String,
            chapterId: String?,
            preMdl: String,
            preMdlID: String,
            manager: FragmentManager,
        ) {
            // A chapter id of "0" is treated the same as a missing one.
            if (!chapterId.isNullOrBlank() && chapterId != "0") {
                // Open at the chapter stored in the reading history
                BaseApp.instance.launch(Dispatchers.Main) {
                    var index = 1
                    // The chapter id found in the stored history replaces the one passed in; with
                    // no history, the index stays 1 and the id becomes "0".
                    val historyChapterId = withContext(Dispatchers.IO) {
                        val history = AppDatabase.db.comicsHistoryDao().findByMangaId(mangaId)
                        if (history != null) index = history.chapterIndex
                        history?.chapterId ?: "0"
                    }
                    val dlg = newInstance(
                        mangaId, index, historyChapterId,
                        73, "", preMdl, preMdlID
                    )
                    val ft = manager.beginTransaction()
                    manager.findFragmentByTag("dialog")?.also {
                        ft.remove(it)
                    }
                    ft.addToBackStack(null)
                    dlg.show(ft, "dialog")
                }
                return
            }
            val dlg = newInstance(
                mangaId, 1, chapterId ?: "0",
                73, "", preMdl, preMdlID
            )
            val ft = manager.beginTransaction()
            manager.findFragmentByTag("dialog")?.also {
                ft.remove(it)
            }
            ft.addToBackStack(null)
            dlg.show(ft, "dialog")
        }
    }
}
