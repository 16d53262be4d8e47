/*
 * Shows a preview of one manga chapter as a bottom-sheet dialog and hands the reader on to the
 * full reader or the detail screen. onCreateDialog inflates the layout and runs init, which reads
 * the arguments, builds the list and asks FastReaderPresenter for the first chapter; setListener
 * then wires the controls. The presenter answers through the FastReaderView callbacks: updateData
 * fills the list, toolbar and favorite button, and the other callbacks show a message and close.
 * Scrolling shows the favorite and next-chapter buttons near the end and logs one-shot events, and
 * every exit closes through dismissAllowingStateLoss. onDestroyView cancels pending handler posts,
 * HTTP requests tagged with this fragment and the presenter.
 */
package com.elnonix.manga.activities.fast

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.comics_reader.fast.FastReaderPresenter
import app.shared.fast.FastReaderView
import app.shared.model.ReaderData
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.getAppContext
import com.elnonix.manga.libbase.http.ApiClient
import ma.ApiRequest
import com.elnonix.manga.libbase.config.AccountSettings
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import app.shared.widget.CoinTaskToast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ReaderLimitActivity
import com.elnonix.manga.databinding.FragmentFastReaderBinding
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.util.NetworkUtils
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.view.OverScrollLayout
import com.elnonix.manga.libbase.view.ProxyBottomSheetDialog
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.view.SmoothScrollLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

/**
 * Acts both as the dialog fragment and as the view half of FastReaderPresenter, so presenter
 * results arrive as calls on this instance.
 */
class FastReaderFragment : BottomSheetDialogFragment(), FastReaderView {
    private var binding: FragmentFastReaderBinding? = null
    /**
     * Set to false in onCreateDialog and to true in onDestroyView; together with isDetached it
     * drives isDestroy(), which the scroll listener and postOnUiThread check before touching
     * views.
     */
    private var isDestroyView = false
    private var adapter: FastReaderAdapter? = null
    private var mLayoutManager: SmoothScrollLayoutManager? = null

    private var mBehavior: BottomSheetBehavior<*>? = null
    /**
     * Online flag from the last updateData call; onDismiss shows the reward toast only when it is
     * true.
     */
    private var onLine: Boolean = false
    private var modelReader: ReaderData? = null
    /**
     * Timestamp of the last data load. Zero means no read timer is pending, and the scroll
     * listener sets it back to zero once the read-time events have fired.
     */
    private var startReadTime = 0L
    /**
     * Starts at 1 and is replaced by the "chapter_index" argument; the overscroll handler opens
     * chapterIndex + 1.
     */
    private var chapterIndex = 1
    private var mangaID = ""
    private var favoritesId = "0"
    /**
     * Read once when the fragment is constructed, passed to the presenter and added to the text of
     * the "2.49" event.
     */
    private val waitFreeVariationId = BaseApp.instance.waitFreeVariationId

    /**
     * The presenter receives this fragment as its view, so its results come back through the
     * override methods below.
     */
    private var mFastReaderPresenter = FastReaderPresenter(this, waitFreeVariationId)
    private var sourceType = 9
    private var sourceContent = ""
    private var preMdl: String = ""
    private var preMdlID: String = ""

    private var isOnPause = false
    private var isViewCreated = false

    /**
     * Event ids already sent by this fragment instance, so each one-shot event is logged at most
     * once.
     */
    private val logedList = mutableListOf<String>()

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * onDestroyView removes every callback queued on it.
     */
    private var mHandler = Handler()

    fun adapter(): FastReaderAdapter? = adapter

    /**
     * True once init has run.
     */
    fun isViewCreated(): Boolean = isViewCreated

    override fun getTheme(): Int {
        return R.style.Theme_BottomSheetDialogCustom
    }

    /**
     * Called from onCreateDialog once the binding exists. If the manga id is blank it dismisses
     * and returns before the adapter is created, so the later adapter calls in setListener do
     * nothing.
     */
    private fun init() {
        isViewCreated = true
        isOnPause = false

        binding?.let { binding ->
            (lifecycleActivity as AppCompatActivity).setSupportActionBar(binding.llReaderTitle.findViewById(R.id.toolbar))
            (lifecycleActivity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            (lifecycleActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Without this, onCreateOptionsMenu is not called and the reader menu never appears on
            // that toolbar.
            setHasOptionsMenu(true)

            context?.let { context ->
                var chapterId = "0"
                arguments?.apply {
                    mangaID = getString("manga_id") ?: ""
                    chapterIndex =
                        getInt("chapter_index", 1)
                    // Bundle.getString with a default also returns "0" when a null value was
                    // stored, which happens when newInstance gets a null chapterID.
                    chapterId = getString("chapter_id", "0")
                    favoritesId =
                        getString("favoritesId") ?: "0"
                    sourceType = getInt(
                        "source_type",
                        9
                    )
                    sourceContent =
                        getString("source_content") ?: ""
                    preMdl =
                        getString("extras_mdl") ?: ""
                    preMdlID =
                        getString("extras_mdl_id") ?: ""
                }
                // A blank id cannot be loaded, so the sheet closes at once.
                if (mangaID.isBlank()) {
                    doFinish(false)
                    return
                }

                // Overscroll dismissal stays off until updateData turns it back on after the first
                // data arrive.
                binding.overScrollLayout.dismissEnabled = false
                mFastReaderPresenter.init(mangaID, sourceType, sourceContent)
                adapter = FastReaderAdapter(context, mangaID)
                mLayoutManager =
                    SmoothScrollLayoutManager(context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                // Sets how many items the layout manager prefetches ahead of use.
                mLayoutManager?.initialPrefetchItemCount = 5
                binding.rvContent.layoutManager = mLayoutManager
                binding.rvContent.adapter = adapter
                // Starts the first load. The result comes back through updateData, or through
                // loadFailed, isLastChapter, isFirstChapter, isLimitArea or
                // showUnderCarriageDialog, each of which closes the sheet.
                mFastReaderPresenter.nextPage(chapterIndex, chapterId, favoritesId)
            }
        }
    }

    /**
     * Order matters here: the binding must exist before init, and init must run before setListener
     * so that the adapter listener is attached to a real adapter. The behavior is read only after
     * setContentView has placed the root in its container.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application context when the fragment has none, but no content is
        // inflated in that case.
        val context = context ?: getAppContext()
        val dialog = ProxyBottomSheetDialog(context, theme)
        this.context?.let {
            binding =
                FragmentFastReaderBinding.bind(View.inflate(it, R.layout.fragment_fast_reader, null))
            dialog.setContentView(binding!!.root)
            try {
                // Clears any cancel listener on the dialog; an exception is only printed.
                dialog.setOnCancelListener(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The same instance can build a new dialog after an earlier onDestroyView, so the flag
            // is reset here.
            isDestroyView = false
            init()
            // After setContentView the root sits inside the bottom-sheet container.
            // BottomSheetBehavior.from throws IllegalArgumentException if that parent does not
            // carry the behavior.
            val parent = binding!!.root.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            mBehavior = behavior
            mBehavior?.run {
                val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(displayMetrics)
                // The peek height is the screen height minus 76dp, rounded. For example, a height
                // of 2000px at density 3 gives 76*3+0.5 = 228.5, so 228, and a peek of 1772px.
                this.peekHeight =
                    displayMetrics.heightPixels - (it.resources.displayMetrics.density * 76f + 0.5f).toInt()
            }
            dialog.window?.setWindowAnimations(R.style.AnimFastReaderDialogStyle)

            setListener()
        }
        return dialog
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        lifecycleActivity?.menuInflater?.inflate(R.menu.reader_menu, menu)
        val menuItem = menu.findItem(R.id.action_yoyo)
        // Adds 16dp of right padding to the action view; at density 2.75 that is 44.5, truncated
        // to 44px.
        menuItem.actionView?.setPadding(0, 0, (getAppContext().resources.displayMetrics.density * 16f + 0.5f).toInt(), 0)
        // The menu action opens the manga detail screen and then closes the sheet.
        menuItem.actionView?.setOnClickListener(ClickListenerWrapper<View> {
            context?.let { context ->
                DetailActivity.start(
                    context,
                    mangaID,
                    sourceType = sourceType,
                    sourceContent = sourceContent
                )
            }
            doFinish(false)
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setListener() {
        binding?.llReaderTitle?.apply {
            findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
                doFinish(true)
            }
        }
        mBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // Only the fully expanded state shows the white background and the title bar; every
            // other state goes back to the rounded-top background with the title hidden.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    binding?.vRoot?.setBackgroundResource(R.color.white)
                    binding?.llReaderTitle?.visibility = View.VISIBLE
                } else {
                    binding?.vRoot?.setBackgroundResource(R.drawable.shape_clear_top_radius_8)
                    binding?.llReaderTitle?.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        adapter?.setOnReaderClickListener(object :
            FastReaderAdapter.OnReaderClickListener {
            override fun onDetailClick(mangaId: String) {
                modelReader?.let { model ->
                    context?.let {
                        // The event is built before the screen starts so that its mdl and et can
                        // be passed to DetailActivity, and it is logged afterwards. The sheet
                        // closes even when no data have loaded.
                        val log = EventLog(
                            1,
                            "2.49.1",
                            preMdl,
                            preMdlID,
                            et = "${mangaId}${model.mangaName}"
                        )
                        DetailActivity.start(
                            it,
                            mangaId,
                            log.mdl,
                            log.et,
                            sourceType,
                            sourceContent
                        )
                        SideWalkLog.logEvent(log)
                    }
                }
                doFinish(false)
            }

            override fun onClose() {
                doFinish(true)
            }
        })
        binding?.overScrollLayout?.let { layout ->
            layout.setScrollListener(object : OverScrollLayout.ScrollListener {
                override fun onDismiss() {
                }

                override fun onExpand() {
                    // With at most one item in the list, a pull past the end does nothing.
                    if ((adapter?.itemCount ?: 0) <= 1) {
                        return
                    }
                    context?.let {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show(R.string.error_no_network)
                            return
                        }
                        // On the last chapter it shows the tip and opens the detail screen instead
                        // of a reader.
                        val intent = if (adapter?.isLastChapter() == true) {
                            ToastUtils.show(R.string.last_chapter_tip)
                            DetailActivity.createIntent(
                                it,
                                mangaID,
                                sourceType,
                                sourceContent
                            )
                        } else {
                            // The next index comes from the chapterIndex argument, whereas the
                            // next-chapter button uses model.chapterIndex.
                            ComicsReaderActivity.getIntent(
                                it,
                                mangaID,
                                chapterIndex + 1,
                                modelReader?.nextChapterId ?: "",
                                sourceType,
                                sourceContent
                            )
                        }
                        // The new screen is started first and the sheet is closed afterwards.
                        ActivityNavigator.start(this@FastReaderFragment, intent)
                        doFinish(false)
                    }
                }
            })
        }

        binding?.rvContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isDestroy()) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Nothing happens until item 2 is visible, so the buttons keep whatever visibility
                // they had.
                if (lastVisibleItemPosition < 2) return

                // The buttons show only while the last item is visible. For example, with 10 items
                // a last visible position of 9 shows them, while 8 hides them.
                val itemPosition = recyclerView.adapter?.itemCount ?: 1
                if (lastVisibleItemPosition >= itemPosition - 1) {
                    binding?.tvFavorite?.visibility = View.VISIBLE
                    binding?.tvNextChapter?.visibility = View.VISIBLE
                } else {
                    binding?.tvFavorite?.visibility = View.GONE
                    binding?.tvNextChapter?.visibility = View.GONE
                }

                // The chapter-progress event fires once, and only when the chapter is not the last
                // one.
                modelReader?.let { model ->
                    //进度log
                    if (!logedList.contains("2.49.4") && adapter?.isLastChapter() == false) {
                        logedList.add("2.49.4")
                        SideWalkLog.logEvent(
                            EventLog(
                                2,
                                "2.49.4",
                                preMdl,
                                preMdlID,
                                et = "${model.mangaId}${model.mangaName}"
                            )
                        )
                    }

                    // The threshold is 2 s per page, capped at 10 s once there are more than five
                    // pages. For example, 3 pages give 6000 ms and 8 pages give 10000 ms; with no
                    // pages the threshold is 0, so it fires on the first scroll that gets this
                    // far.
                    if (startReadTime > 0) {
                        val size = model.pages?.size ?: 0
                        val totalTime = if (size > 5) 10000 else size * 2000
                        if (System.currentTimeMillis() - startReadTime >= totalTime) {
                            // The timer is cleared before the duplicate check, so it stops even if
                            // the events were already logged; both events are then sent together,
                            // once.
                            startReadTime = 0L
                            if (!logedList.contains("2.8.8")) {
                                logedList.add("2.8.8")
                                SideWalkLog.logEvent(
                                    EventLog(
                                        3,
                                        "2.8.8",
                                        preMdl,
                                        preMdlID,
                                        et = "${mangaID}${model.mangaName}${model.chapterIndex}"
                                    )
                                )
                                SideWalkLog.logEvent(
                                    EventLog(
                                        3,
                                        "2.49.5",
                                        preMdl,
                                        preMdlID,
                                        et = "${mangaID}${model.mangaName}${model.chapterIndex}"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        })
        // The current isFavorite value is passed so the presenter can choose between adding and
        // removing; its answer comes back through subscribeSuccess or cancelSubscribeSuccess.
        binding?.tvFavorite?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            modelReader?.let { model ->
                mFastReaderPresenter.subscribe(
                    model.mangaId,
                    model.isFavorite,
                    sourceType,
                    sourceContent,
                    model.mangaName ?: "",
                    preMdl,
                    preMdlID
                )
                SideWalkLog.logEvent(
                    EventLog(
                        1,
                        "2.49.3",
                        preMdl,
                        preMdlID,
                        et = "${model.mangaId}${model.mangaName}"
                    )
                )
            }
        })
        binding?.tvNextChapter?.setOnClickListener(ClickListenerWrapper<CustomTextView> {
            context?.let {
                // With no network it only shows a toast and keeps the sheet open.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(R.string.error_no_network)
                    return@ClickListenerWrapper
                }
                modelReader?.let { model ->
                    val log =
                        EventLog(
                            1,
                            "2.49.4",
                            preMdl,
                            preMdlID,
                            et = "${model.mangaId}${model.mangaName}"
                        )
                    val intent = if (adapter?.isLastChapter() == true) {
                        ToastUtils.show(R.string.last_chapter_tip)
                        DetailActivity.createIntent(
                            it,
                            mangaID,
                            sourceType,
                            sourceContent
                        )
                    } else {
                        ComicsReaderActivity.getIntent(
                            it,
                            mangaID,
                            model.chapterIndex + 1,
                            modelReader?.nextChapterId ?: "",
                            sourceType,
                            sourceContent
                        )
                    }
                    // The event's mdl and et go to the navigator together with the intent, and the
                    // event is logged after the start.
                    ActivityNavigator.start(this@FastReaderFragment, intent, mdl = log.mdl, mdlID = log.et)
                    SideWalkLog.logEvent(log)
                }

                // Closes the sheet even when no data have loaded, as long as the network check
                // passed.
                doFinish(false)
            }
        })
    }

    /**
     * Keeps modelReader.isFavorite in step with the button, so the next tap asks the presenter for
     * the opposite action.
     */
    override fun cancelSubscribeSuccess() {
        modelReader?.isFavorite = false
        binding?.tvFavorite?.isSelected = false
        binding?.tvFavorite?.setText(R.string.add_book_shelf)
        ToastUtils.show(R.string.success_remove)
    }

    override fun subscribeSuccess() {
        modelReader?.isFavorite = true
        binding?.tvFavorite?.isSelected = true
        binding?.tvFavorite?.setText(R.string.remove_book_shelf)
        ToastUtils.show(R.string.remove_book_shelf)
    }

    /**
     * Sends the unlike request for this manga, deletes its local history and favorite rows, logs
     * the event, and shows a notice whose dismissal closes the sheet.
     */
    override fun showUnderCarriageDialog(mangaId: String) {
        // The request body is a one-element array holding {"mangaId": id}.
        val array = JSONArray()
        try {
            val json = JSONObject()
            json.put("mangaId", mangaId)
            array.put(json)
        } catch (e: JSONException) {
        }
        ApiRequest("api/new/user/unLikeBooks").postParam("list", array)
        // GlobalScope is not tied to the fragment, so the database deletes go on after the sheet
        // has closed.
        GlobalScope.launch(Dispatchers.IO) {
            AppDatabase.db.comicsHistoryDao().delete(mangaId)
            AppDatabase.db.favoriteComicsDao().delete(mangaId)
            SideWalkLog.logEvent(
                EventLog(
                    2,
                    "2.68.15",
                    preMdl,
                    preMdlID,
                    et = "${mangaId}${modelReader?.mangaName ?: "0"}"
                )
            )
        }
        context?.let {
            val dialog = DialogHelper.showMultiDialog(
                it,
                "",
                getString(R.string.book_has_been_removed),
                getString(R.string.ok),
                "",
                null,
                true
            )
            // However the notice is closed, the reader closes too.
            dialog.setOnDismissListener {
                doFinish(false)
            }
            try {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * True after onDestroyView or once the fragment is detached; the presenter uses it through
     * FastReaderView.
     */
    override fun isDestroy(): Boolean = isDestroyView || isDetached

    /**
     * Each failure callback shows its message and then closes the sheet.
     */
    override fun loadFailed(msg: String) {
        ToastUtils.showText(msg)
        doFinish(false)
    }

    override fun isLastChapter() {
        ToastUtils.show(R.string.last_chapter_tip)
        doFinish(false)
    }

    override fun isFirstChapter() {
        ToastUtils.show(R.string.first_chapter_tip)
        doFinish(false)
    }

    /**
     * Opens ReaderLimitActivity when a context exists, and closes the sheet in every case.
     */
    override fun isLimitArea() {
        context?.let {
            ActivityNavigator.start(this, Intent(it, ReaderLimitActivity::class.java))
        }
        doFinish(false)
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * Dismissing with state loss avoids the IllegalStateException that a plain dismiss throws
     * after the host has saved its state.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Every exit path in this class ends here.
     */
    override fun doFinish(needTransition: Boolean) {
        dismissAllowingStateLoss()
    }

    /**
     * The reward toast shows only for online data whose reward is marked as received, with the
     * succeeded string when the reward has no message.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (onLine) {
            modelReader?.apply {
                this.taskReward?.takeIf {
                    it.isReceived
                }?.run {
                    CoinTaskToast.show(
                        message ?: getString(R.string.succeeded),
                        coins,
                        rewardType,
                        bonus
                    )
                }
            }
        }
        super.onDismiss(dialog)
    }

    override fun isOnPause(): Boolean = isOnPause


    /**
     * Uses the fragment's own toString as the tag, so onDestroyView can cancel the requests
     * registered under it.
     */
    override fun getHttpTag(): String = toString()


    /**
     * Quietly skips showing when the fragment is already added, visible or being removed, or when
     * the manager has saved its state, where a commit would throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded && !isVisible && !isRemoving && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * Called by the presenter to open the full reader at the given chapter with the mdl values
     * this sheet received; the sheet is not closed here.
     */
    override fun turnToReader(mangaId: String, chapterIndex: Int, chapterId: String, sourceType: Int,
                              sourceContent: String) {
        context?.let{
            val intent = ComicsReaderActivity.getIntent(it, mangaId, chapterIndex, chapterId, sourceType,
                sourceContent)
            ActivityNavigator.start(this, intent, mdl = preMdl, mdlID = preMdlID)
        }
    }

    /**
     * The main success callback: it stores the data, logs the "2.49" event, fills the adapter and
     * toolbar, and syncs the favorite button. A null or blank nextChapterId marks the chapter as
     * the last one.
     */
    override fun updateData(reader: ReaderData, onLine: Boolean) {
        this.onLine = onLine
        this.modelReader = reader
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.49",
                preMdl,
                preMdlID,
                et = "${reader.mangaId}${reader.mangaName}${waitFreeVariationId}${reader.chapterState}"
            )
        )
        adapter?.setData(reader)
        adapter?.setLastChapter(reader.nextChapterId.isNullOrBlank())
        binding?.llReaderTitle?.findViewById<Toolbar>(R.id.toolbar)?.title = reader.chapterName
        if (reader.isFavorite) {
            binding?.tvFavorite?.isSelected = true
            binding?.tvFavorite?.setText(R.string.remove_book_shelf)
        } else {
            binding?.tvFavorite?.isSelected = false
            binding?.tvFavorite?.setText(R.string.add_book_shelf)
        }
        // When the reward code is 1102, only the receive time is recorded. A received reward also
        // adds its coins to the shared UserViewModel before the time is recorded.
        if (reader.taskReward?.code == 1102) {
            val currentTime = System.currentTimeMillis()
            AccountSettings.readReceiverTime = currentTime
        } else if (reader.taskReward?.isReceived == true) {
            // The ViewModel comes from appViewModelStore, so the coin total is the same instance
            // other screens use.
            ViewModelProvider(
                appViewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
            )[UserViewModel::class.java].apply {
                this.addCoins(reader.taskReward?.coins ?: 0f)
            }
            val currentTime = System.currentTimeMillis()
            AccountSettings.readReceiverTime = currentTime
        }
        // Starts the read timer checked by the scroll listener and allows overscroll dismissal
        // from now on.
        startReadTime = System.currentTimeMillis()
        binding?.overScrollLayout?.dismissEnabled = true
    }

    /**
     * Takes the first visible position minus one and clamps it to the range 0 to imgCount-1. For
     * example, position 0 gives -1, which becomes 0, and position 12 with 10 images gives 11,
     * which becomes 9.
     */
    override fun readerProgress(): Int {
        var readerIndex =
            (if (mLayoutManager == null) 0 else mLayoutManager!!.findFirstVisibleItemPosition()) - 1
        if (readerIndex >= (adapter?.getImgCount() ?: 0)) {
            readerIndex = (adapter?.getImgCount() ?: 0) - 1
        }
        return if (readerIndex < 0) 0 else readerIndex
    }

    /**
     * Does nothing once the view is destroyed; a delayed block checks isDestroy again when it
     * runs.
     */
    override fun postOnUiThread(block: () -> Unit, delay: Long) {
        if (isDestroy()) {
            return
        }
        if (delay > 0) {
            mHandler.postDelayed({
                if (isDestroy()) {
                    return@postDelayed
                }
                block.invoke()
            }, delay)
        } else {
            mHandler.post{
                block.invoke()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (startReadTime > 0) {
            startReadTime = System.currentTimeMillis() - startReadTime
        }
    }

    override fun onPause() {
        // Asks the presenter to save the reading position before the fragment pauses.
        mFastReaderPresenter.bookMarkRecord()
        isOnPause = true
        if (startReadTime > 0) {
            startReadTime = System.currentTimeMillis() - startReadTime
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Pending posts are removed before the destroyed flag is set and the requests are
        // cancelled, so no queued block runs against a view that is being torn down.
        mHandler.removeCallbacksAndMessages(null)
        isDestroyView = true
        ApiClient.getInstance().cancel(getHttpTag())
        binding?.rvContent?.clearOnScrollListeners()
        mFastReaderPresenter.clear()
        super.onDestroyView()
    }

    companion object {

        /**
         * Writes the arguments under the keys init reads; for null strings init falls back to "0"
         * or an empty string.
         */
        fun newInstance(
            mangaID: String,
            chapterIndex: Int,
            chapterID: String?,
            favoritesID: String?,
            sourceType: Int,
            sourceContent: String?,
            mdl: String?,
            mdlID: String?
        ): FastReaderFragment {
            return FastReaderFragment().apply {
                arguments = Bundle().apply {
                    putString("manga_id", mangaID)
                    putInt("chapter_index", chapterIndex)
                    putString("chapter_id", chapterID)
                    putString("favoritesId", favoritesID)
                    putInt("source_type", sourceType)
                    putString("source_content", sourceContent)
                    putString("extras_mdl", mdl)
                    putString("extras_mdl_id", mdlID)
                }
            }
        }

        /**
         * With no chapter id, the reader opens through openReaderAsync on an IO coroutine.
         * Otherwise the sheet opens at index 1 with favoritesId "0", and only when no fragment
         * tagged "dialog" exists, so repeated taps do not stack sheets.
         */
        fun showReader(
            mangaID: String,
            chapterID: String?,
            sourceType: Int,
            sourceContent : String? = "",
            mdl: String = "",
            mdlID: String = "",
            fragmentManager: FragmentManager
        ) {
            if (chapterID.isNullOrBlank() || chapterID == "") {
                // Without a chapter id the chapter is resolved in the background first
                GlobalScope.launch(Dispatchers.IO) {
                    mangaID.openReaderAsync(fragmentManager, sourceType, sourceContent, mdl, mdlID)
                }
            } else {
                if (fragmentManager.findFragmentByTag("dialog") == null) {
                    newInstance(
                        mangaID,
                        1,
                        chapterID,
                        "0",
                        sourceType,
                        sourceContent ?: "",
                        mdl,
                        mdlID
                    ).show(fragmentManager, "dialog")
                }
            }
        }
    }
}
