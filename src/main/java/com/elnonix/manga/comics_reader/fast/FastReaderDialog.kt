/*
 * Shows one chapter of a manga in a bottom sheet dialog on top of the host activity.
 * onCreateDialog inflates the layout and reads the manga and chapter identity from the arguments.
 * It sets up a vertical RecyclerView with ReaderAdapter, copies that identity into
 * FastReaderPresenter and asks the presenter to load the chapter. The presenter is built with this
 * dialog as its BaseView. onDestroyView drops the binding, marks the view destroyed and destroys
 * the presenter.
 */
package com.elnonix.manga.comics_reader.fast

import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elnonix.manga.comics_reader.ModelReader
import com.elnonix.manga.view.SmoothScrollLayoutManager
import java.util.concurrent.CancellationException
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseDialogFragment
import unnamed.BaseView
import unnamed.ChapterRowBinding
import unnamed.Ids
import unnamed.Layouts
import unnamed.Menus
import com.elnonix.manga.libbase.util.ScreenUtil
import unnamed.SheetDialog
import unnamed.Styles
import com.elnonix.manga.libbase.click

class FastReaderDialog : BaseDialogFragment(), BaseView {
    private var reader: ModelReader? = null
    private var adapter: ReaderAdapter? = null
    private var layoutManager: SmoothScrollLayoutManager? = null
    private var binding: ChapterRowBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private val presenter = FastReaderPresenter(this)
    private var resumeTime = 0L
    /**
     * These defaults hold until onCreateDialog reads the arguments, and they remain whenever a key
     * is missing: chapter index 1, favoritesId "0", source type 9.
     */
    private var chapterIndex = 1
    private var mangaId = ""
    private var favoritesId = "0"
    private var sourceType = 9
    private var sourceContent = ""
    private var extrasMdl = ""
    private var extrasMdlId = ""
    private val items = ArrayList<Any>()

    /**
     * True once onDestroyView has run or the fragment is detached.
     */
    override val isDestroy: Boolean
        get() = destroyed || isDetached

    private var destroyed = false

    override fun hideProgress() {
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns early if this instance is already added, visible or being removed, so a repeated
        // call cannot add the same fragment twice.
        if (isAdded || isVisible || isRemoving) {
            return
        }
        if (manager.O()) {
            return
        }
        super.show(manager, tag)
    }

    override fun dismiss() {
        // Every dismissal goes through the state-loss variant, so it does not throw if it is
        // called after the host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = Styles.dlg_transparent

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application context. With no fragment context, the next line returns
        // this bare dialog with no content set.
        val dialog = SheetDialog(context ?: AppContext.get(), Styles.dlg_transparent)
        val hostContext = context ?: return dialog
        val rootView = View.inflate(getContext(), Layouts.fragment_fast_reader, null)
        // The binding is kept in a field so that onDestroyView can tear down its views and release
        // it.
        val binding = ChapterRowBinding.bind(rootView).also {
            this.binding = it
        }.apply {
            dialog.setContentView(rootView)
        }

        try {
            dialog.setOnCancelListener(null)
        } catch (e: Throwable) {
            // A CancellationException is rethrown so that cancellation is not swallowed. Any other
            // throwable is printed and ignored.
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
        }
        // Reset here because an earlier onDestroyView may have set it to true for this same
        // fragment.
        destroyed = false
        // The cast means the host must be an AppCompatActivity. setHasOptionsMenu lets
        // onCreateOptionsMenu add the menu to this toolbar.
        binding.run {
            (activity as AppCompatActivity).setSupportActionBar(llReaderTitle.findViewById<Toolbar>(Ids.toolbar))
            (activity as AppCompatActivity).supportActionBar?.n(false)
            (activity as AppCompatActivity).supportActionBar?.m(true)
            setHasOptionsMenu(true)
            context?.let { ctx ->
                var chapterId = "0"
                arguments?.let { bundle ->
                    mangaId = bundle.getString("manga_id") ?: ""
                    chapterIndex = bundle.getInt("chapter_index", 1)
                    chapterId = bundle.getString("chapter_id", "0") ?: "0"
                    favoritesId = bundle.getString("favoritesId") ?: "0"
                    sourceType = bundle.getInt("source_type", 9)
                    sourceContent = bundle.getString("source_content") ?: ""
                    extrasMdl = bundle.getString("extras_mdl") ?: ""
                    extrasMdlId = bundle.getString("extras_mdl_id") ?: ""
                }
                // With a blank mangaId, the dialog is dismissed and setup stops. Because the
                // adapter stays null, adapter?.listener below is skipped, while the rest of
                // onCreateDialog still runs.
                if (mangaId.isBlank()) {
                    dismissAllowingStateLoss()
                    return@let
                }

                overScrollLayout.overScrollEnabled = false

                // The identity is copied into the presenter ahead of the load request below.
                presenter.mangaId = mangaId
                presenter.sourceType = sourceType
                presenter.sourceContent = sourceContent
                adapter = ReaderAdapter(ctx, mangaId)
                layoutManager = SmoothScrollLayoutManager(ctx).apply {
                    this.orientation = RecyclerView.VERTICAL
                }
                layoutManager?.setInitialPrefetchItemCount(5)
                rvContent.layoutManager = layoutManager
                rvContent.adapter = adapter

                // chapterId exists only as a local here, so it is passed straight into the load
                // request and not kept on the dialog.
                presenter.loadChapterOffLine(chapterIndex, chapterId, favoritesId)
            }
        }


        //设置高度
        bottomSheetBehavior = BottomSheetBehavior.from(binding.rootView.parent as View)
        // Passes the screen height minus 76dp. For example, a 2000 px screen at density 3 gives
        // 2000 − 228 = 1772 px.
        bottomSheetBehavior?.O(ScreenUtil.getScreenHeight(hostContext) - ScreenUtil.dp2px(hostContext, 76f))
        dialog.window?.setWindowAnimations(Styles.popup_window_bottom_anim)

        binding?.llReaderTitle?.findViewById<Toolbar>(Ids.toolbar)?.setNavigationOnClickListener { dismiss() }
        bottomSheetBehavior?.x(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        adapter?.listener = ReaderAdapter.OnClickListener { mediaRecord, source, lang, list, chapterId, position ->
        }
        binding?.overScrollLayout?.setScrollListener { b, v ->
        }
        binding?.rvContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && destroyed) {
                    dismiss()
                }
            }
        })
        // The favorite button sends the manga id and the extras read from the arguments to the
        // presenter.
        binding?.tvFavorite?.click {
            presenter.subscribe(mangaId, extrasMdl, extrasMdlId)
        }
        binding?.tvNextChapter?.click {

        }
        return dialog
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates with the activity's menuInflater rather than the inflater passed in. The info
        // item's action view gets 16dp of end padding.
        activity?.menuInflater?.inflate(Menus.menu_fast_reader, menu)
        val item = menu.findItem(Ids.menu_fast_reader_info)
        item.actionView?.let {
            it.setPaddingRelative(0, 0, ScreenUtil.dp2px(it.context, 16f), 0)
        }
        item.actionView?.click { }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        // Views and scroll listeners are cleared before the binding is released. destroyed is set
        // before presenter.onDestroy, so isDestroy already reads true during it.
        binding?.rootView?.removeAllViews()
        binding?.rvContent?.clearOnScrollListeners()
        binding = null
        destroyed = true
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        presenter.onPause()
        if (resumeTime > 0L) {
            resumeTime = System.currentTimeMillis() - resumeTime
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (resumeTime > 0L) {
            resumeTime = System.currentTimeMillis() - resumeTime
        }
    }

}
