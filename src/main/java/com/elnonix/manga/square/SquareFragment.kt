/*
 * Shows a pull-to-refresh list of square items with load-more paging, skeleton placeholders and an
 * error view, all fed by the data LiveData of a fragment-scoped SquareViewModel. An app-wide
 * ConfigViewModel drives the rest. squareTestGroup picks the header styling and skeleton layout
 * and starts the first load. squareUserType decides whether the floating ivStart entry appears,
 * within three days counted from its first display. Scrolling slides ivStart aside and brings it
 * back one second after the list settles; tapping it runs PreferenceLoader or opens a preference
 * dialog built from vm.preferences. A shared dislike popup removes items and stamps their flag
 * record in AppDatabase.
 */
package com.elnonix.manga.square

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import unnamed.ComicFlagRecord
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.detail.TagDetailActivity
import com.elnonix.manga.databinding.DialogSquareDislikeBinding
import com.elnonix.manga.databinding.DialogSquarePreferencesABinding
import com.elnonix.manga.databinding.FragmentSquareBinding
import com.elnonix.manga.dialog.PreferenceAdapterListener
import com.elnonix.manga.dialog.PreferenceCloseAction
import com.elnonix.manga.dialog.PreferenceNextAction
import com.elnonix.manga.dialog.PreferenceResetAction
import com.elnonix.manga.feed.PreferenceLoader
import com.elnonix.manga.feed.PreferenceSelector
import shared.core.app.data.SquareItem
import unnamed.ActivityNavigator
import unnamed.AppContext
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.libbase.util.RegionHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import com.elnonix.manga.libbase.viewmodel.ConfigViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import com.beldelio.eventlog.SideWalkLog
import unnamed.SkeletonConfig

/**
 * The binding comes from BaseFragment through FragmentSquareBinding::inflate and can be null, so
 * every view access here goes through safe calls.
 */
class SquareFragment : BaseFragment<FragmentSquareBinding>(FragmentSquareBinding::inflate) {

    override fun destroy() {
    }

    /**
     * Stays null until afterInit creates it, so vm?. calls made earlier do nothing.
     */
    var vm: SquareViewModel? = null
    /**
     * The skeleton configs built below take this same adapter instance.
     */
    val mAdapter = SquareAdapter()
    /**
     * Holds the latest preference dialog; each ivStart tap on the user-type-1 path replaces it.
     */
    var dialog: Dialog? = null

    /**
     * Inflated from the vsError ViewStub the first time showErrorView runs with an empty list,
     * then reused, because a ViewStub can be inflated only once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * startX to endY are the start and end points of the slogan's path as the app bar collapses.
     * They are computed once, on the first offset change while startX is still not positive.
     */
    private var startX: Float = 0F
    private var startY: Float = 0F
    private var endX: Float = 0F
    private var endY: Float = 0F
    private var tvDislike: View? = null
    private var tvHasRead: View? = null
    /**
     * Created on first use and shared by every item; tvDislike and tvHasRead point into its layout
     * and get fresh click listeners each time it opens.
     */
    private var dislikePopup: PopupWindow? = null
    var skeletonScreen: SkeletonScreen? = null
    /**
     * Set when ivStart should appear while the list is still empty; the next successful refresh
     * shows ivStart and clears the flag.
     */
    private var needShowLike = false
    /**
     * Reassigned on each successful refresh from squareTestGroup; it keeps its previous value when
     * the group is not 1 to 4.
     */
    private var mdl: String = ""

    /**
     * Carries only the delayed call that brings ivStart back, so clearing all its callbacks when
     * scrolling starts cancels just that call.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while ivStart rests at translation 0 and false after it has slid aside, so
     * outPreference starts the slide-out animation only once per scroll.
     */
    private var isOut: Boolean = true

    override fun init() {
        binding?.apply {
            srlContainer.setColorSchemeColors(
                ContextCompat.getColor(
                    root.context,
                    R.color.colorPrimary
                ),
                ContextCompat.getColor(
                    root.context,
                    R.color.colorAccent
                )
            )
            // A single-column vertical list; the skeleton screens later draw their placeholder
            // rows inside this same RecyclerView.
            rvContainer.layoutManager = LinearLayoutManager(root.context)
            rvContainer.adapter = mAdapter
        }
    }

    override fun afterInit() {
        super.afterInit()
        // NewInstanceFactory builds SquareViewModel through its no-argument constructor. The
        // instance lives in this fragment's ViewModelStore, so it survives configuration changes.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(SquareViewModel::class.java)

        // Four outcomes. A successful refresh replaces the list. A successful page is appended. A
        // failed refresh shows the error. A failed page only updates loadMode.
        vm?.data?.observe(this, Observer {
            if (it.isSuccess) {
                if (it.isRefresh) {
                    binding?.srlContainer?.isRefreshing = false
                    // Same store and factory as the observers below, so this reads the same
                    // ConfigViewModel and takes the group value current at refresh time.
                    val squareUserTypeConfig =
                        ViewModelProvider(
                            AppContext.appViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        )[ConfigViewModel::class.java].squareTestGroup.value
                    // For example, group 3 gives "2.63" and groups 1 and 2 give "2.53"; null or 5
                    // leaves mdl unchanged.
                    mdl = when (squareUserTypeConfig) {
                        1, 2 -> {
                            "2.53"
                        }
                        3 -> {
                            "2.63"
                        }
                        4 -> {
                            "2.64"
                        }
                        else -> {
                            mdl
                        }
                    }
                    SideWalkLog.logEvent(EventLog(2, mdl))

                    mAdapter.setData(it.data)
                    // Jumps back to the first row so a refreshed first page is seen from its
                    // start.
                    binding?.rvContainer?.scrollToPosition(0)
                    if (it.msg.isNotBlank()) {
                        ToastUtils.show(it.msg)
                    }
                    // Hides the skeleton shown by loadData or by the test-group observer.
                    skeletonScreen?.hide()
                    // Completes a deferred show. The first display time is saved only while it is
                    // still 0, and that value starts the three-day window checked in the
                    // squareUserType observer.
                    if (needShowLike) {
                        binding?.ivStart?.visibility = View.VISIBLE
                        SideWalkLog.logEvent(EventLog(2, "2.65"))
                        if (AppConfig.squareLikeShowTime == 0L) {
                            AppConfig.saveSquareLikeShowTime(System.currentTimeMillis())
                        }
                        needShowLike = false
                    }
                } else {
                    mAdapter.addData(it.data)
                }
            } else {
                // Failed load-more pages show no toast or error view; only a failed refresh does.
                if (it.isRefresh) {
                    binding?.srlContainer?.isRefreshing = false
                    skeletonScreen?.hide()
                    // showErrorView returns early when rows are already shown, so a failed refresh
                    // over old data only shows the toast.
                    showErrorView(it.code, it.msg, it.shouldCheckNetwork)
                    ToastUtils.show(it.msg)
                }
            }
            // Applied on success and failure alike, so the adapter's load-more state always
            // follows the latest result.
            mAdapter.setLoadMode(it.loadMode)
        })

        // Fires when queryUserPreferences delivers. The value's content is not checked: ivStart
        // shows at once when rows exist, otherwise the show waits for the next refresh.
        vm?.preferences?.observe(this, Observer {
            if (mAdapter.getDataCount() > 0) {
                binding?.ivStart?.visibility = View.VISIBLE
                SideWalkLog.logEvent(EventLog(2, "2.65"))
                if (AppConfig.squareLikeShowTime == 0L) {
                    AppConfig.saveSquareLikeShowTime(System.currentTimeMillis())
                }
            } else {
                needShowLike = true
            }
        })

        // 0 hides ivStart. A saved expiry stops all further handling. Type 1 first queries
        // preferences, and any other type shows ivStart at once or defers it.
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[ConfigViewModel::class.java].squareUserType.observe(this, Observer { type ->
            if (type == 0) {
                binding?.ivStart?.visibility = View.GONE
                return@Observer
            }

            if (AppConfig.squareLikeExpired) {
                return@Observer
            }

            // more than three days since the entry was first shown
            if (AppConfig.squareLikeShowTime > 0) {
                // Example: first shown at time T, now T plus 259,200,001 ms, which is over 3 × 24
                // × 60 × 60 × 1000 = 259,200,000. The expiry is saved, and later emissions stop at
                // the squareLikeExpired check.
                val duration = System.currentTimeMillis() - AppConfig.squareLikeShowTime
                if (duration > 3 * 24 * 60 * 60 * 1000L) {
                    AppConfig.saveSquareLikeExpired(true)
                    return@Observer
                }
            }

            // Type 1 waits for the preferences observer to show ivStart; other non-zero types do
            // not.
            if (type == 1) {
                vm?.queryUserPreferences()
            } else {
                if (mAdapter.getDataCount() > 0) {
                    binding?.ivStart?.visibility = View.VISIBLE
                    SideWalkLog.logEvent(EventLog(2, "2.65"))
                    if (AppConfig.squareLikeShowTime == 0L) {
                        AppConfig.saveSquareLikeShowTime(System.currentTimeMillis())
                    }
                } else {
                    needShowLike = true
                }
            }
        })

        // Each emission, including null or an unknown group, sets the adapter's group and reloads.
        // Styling and a new skeleton apply only for groups 1 to 4 while context and binding exist.
        ViewModelProvider(
            AppContext.appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[ConfigViewModel::class.java].squareTestGroup.observe(this, Observer { type ->
            val context = context
            val binding = binding
            if (context != null && binding != null) {
                when (type) {
                    // Groups 1 and 2 use a white background, a divider line, no slogan or style
                    // image, a plain title and item_square_skeleton.
                    1, 2 -> {
                        binding.root.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        binding.ivStyle.visibility = View.GONE
                        binding.vLine.visibility = View.VISIBLE
                        binding.tvSlogn.visibility = View.GONE
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        // Each styled group replaces skeletonScreen with three placeholder rows on
                        // rvContainer and shows them before loadData runs.
                        val builder = SkeletonConfig(binding.rvContainer)
                        builder.adapter = mAdapter
                        builder.count = 3
                        builder.layoutId = R.layout.item_square_skeleton
                        skeletonScreen = SkeletonScreen(builder)
                        skeletonScreen?.show()
                    }
                    // Group 3 uses plus_background with the style image and slogan visible and
                    // item_square_a_skeleton rows.
                    3 -> {
                        binding.root.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.plus_background
                            )
                        )
                        binding.ivStyle.visibility = View.VISIBLE
                        binding.vLine.visibility = View.GONE
                        binding.tvSlogn.visibility = View.VISIBLE
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        val builder = SkeletonConfig(binding.rvContainer)
                        builder.adapter = mAdapter
                        builder.count = 3
                        builder.layoutId = R.layout.item_square_a_skeleton
                        skeletonScreen = SkeletonScreen(builder)
                        skeletonScreen?.show()
                    }
                    // Group 4 uses a white background, shows the style image and slogan, adds
                    // square_recommend at the title's start and uses item_square_b_skeleton rows.
                    4 -> {
                        binding.root.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                        binding.ivStyle.visibility = View.VISIBLE
                        binding.vLine.visibility = View.GONE
                        binding.tvSlogn.visibility = View.VISIBLE
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.square_recommend,
                            0,
                            0,
                            0
                        )
                        val builder = SkeletonConfig(binding.rvContainer)
                        builder.adapter = mAdapter
                        builder.count = 3
                        builder.layoutId = R.layout.item_square_b_skeleton
                        skeletonScreen = SkeletonScreen(builder)
                        skeletonScreen?.show()
                    }
                }
            }
            // Set before loadData so rows from the coming load are built for this group.
            mAdapter.setSquareTestGroup(type)
            loadData()
        })
    }

    /**
     * When rows exist, the refresh spinner marks the reload; otherwise the skeleton does. This
     * path passes false to the view model, while swipe-to-refresh passes true.
     */
    private fun loadData() {
        errorBinding?.root?.visibility = View.GONE
        if (mAdapter.getDataCount() > 0) {
            binding?.srlContainer?.isRefreshing = true
        } else {
            skeletonScreen?.show()
        }
        vm?.loadData(false)
    }

    /**
     * Only one of the two blocks runs per call. An inflated view is reused with true as the last
     * argument, and the first inflation passes false.
     */
    private fun showErrorView(code: Int, message: String?, flag: Boolean) {
        if (mAdapter.getDataCount() > 0) {
            return
        }

        errorBinding?.apply {
            ErrorViewHelper.showErrorView(
                this@SquareFragment,
                this,
                code,
                message,
                flag,
                true
            )
        }

        if (null == errorBinding) {
            // The stub is replaced by the inflated layout, which is why its binding is kept in
            // errorBinding.
            errorBinding = LayoutDataEmptyBinding.bind((binding?.vsError as ViewStub).inflate())
            errorBinding?.root?.setBackgroundResource(R.color.white)
            ErrorViewHelper.showErrorView(
                this,
                errorBinding,
                code,
                message,
                flag,
                false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code used when a tag opens TagDetailActivity below, so an OK result
        // from that screen reloads the list.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    /** A retry on the error view, or a passed network check, reloads the list. */
    override fun onActivityResultOk() {
        loadData()
    }

    /**
     * Jumps without animation.
     */
    fun scrollToTopReal() {
        binding?.rvContainer?.scrollToPosition(0)
    }

    override fun setListener() {
        super.setListener()
        // Pull-to-refresh skips loadData, so the skeleton and error-view reset there do not run
        // here.
        binding?.srlContainer?.setOnRefreshListener {
            vm?.loadData(true)
        }

        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            var factor =
                abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat()
            if (factor < 0) {
                factor = 0F
            }
            if (factor > 1) {
                factor = 1F
            }
            // Only groups 3 and 4 show the slogan, so the other groups skip the animation.
            if (binding?.tvSlogn?.visibility == View.VISIBLE) {
                binding?.tvSlogn?.alpha = 0.7F - factor * 0.4F
                // Computed lazily because it needs the laid-out positions and sizes of tvTitle and
                // tvSlogn. Sizes use dp × density + 0.5, truncated; at density 2, 16 dp gives 32
                // px.
                if (startX <= 0) {
                    startX =
                        (16F * AppContext.appContext.resources.displayMetrics.density + 0.5F).toInt()
                            .toFloat()
                    startY =
                        (binding?.tvTitle?.y ?: 0F) + (binding?.tvTitle?.height?.toFloat() ?: 0F)
                    val windowManager =
                        AppContext.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    // The end point puts the slogan's right edge 16 dp from the screen's right
                    // edge, 8 dp higher than the start.
                    endX = outMetrics.widthPixels -
                            (16F * AppContext.appContext.resources.displayMetrics.density + 0.5F).toInt() -
                            (binding?.tvSlogn?.width?.toFloat() ?: 0F)
                    endY = startY -
                            (8F * AppContext.appContext.resources.displayMetrics.density + 0.5F).toInt()
                }

                // Linear interpolation between the two points by the collapse fraction.
                binding?.tvSlogn?.x = startX + factor * (endX - startX)
                binding?.tvSlogn?.y = startY + factor * (endY - startY)
                binding?.ivStyle?.alpha = 1 - factor
            }
        })

        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With ivStart gone, scrolling neither hides nor restores it.
                if (binding?.ivStart?.visibility == View.GONE) {
                    return
                }
                // Once the list is idle for 1000 ms, and still idle when the delay ends, ivStart
                // slides back. Any other state cancels that pending return and slides ivStart
                // aside.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed({
                        if (binding?.rvContainer?.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            inPreference()
                        }
                    }, 1 * 1000L)
                } else {
                    handler.removeCallbacksAndMessages(null)
                    outPreference()
                }
            }
        })

        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // The adapter calls this when it needs the next page; the result comes back
                // through the data observer as a non-refresh result.
                vm?.loadMore()
            }
        })

        mAdapter.listener = object : SquareAdapter.SquareAdapterListener {
            override fun onSquareTagClick(tag: TagInfo, mdl: String, p: String) {
                // The adapter supplies mdl and p. The log's mdl and et go to the navigator with
                // request code 1001, and the event is logged after the launch.
                val log = EventLog(1, mdl, p = p)
                ActivityNavigator.startActivityForResult(
                    this@SquareFragment,
                    Intent(context, TagDetailActivity::class.java).apply {
                        putExtra("tag_id", tag.id)
                        putExtra("tag_name", tag.name)
                        putExtra("is_trending", false)
                        putExtra("isFromSquare", true)
                    }, 1001, log.mdl, log.et
                )
                SideWalkLog.logEvent(log)
            }

            override fun onDeleteClick(v: View, item: SquareItem, position: Int) {
                showDislikePopup(v, item, position)
            }

            // Nothing opens while the fragment has no context. A null source becomes an empty
            // string before it is passed to FastReaderFragment.
            override fun onItemClick(item: SquareItem, mdl: String, p: String) {
                context?.apply {
                    val log = EventLog(1, mdl, p = p)
                    val id = item.id
                    val source = item.source ?: ""
                    // Shown as a dialog in the child fragment manager under the tag "dialog".
                    FastReaderFragment.newInstance(
                        id,
                        1,
                        "0",
                        95,
                        source,
                        log.mdl,
                        log.et
                    ).show(childFragmentManager, "dialog")
                    SideWalkLog.logEvent(log)
                }
            }
        }

        // Logs the tap and needs an attached activity. Any user type other than 1, including null,
        // loads preferences on Dispatchers.IO through PreferenceLoader and opens no dialog here.
        binding?.ivStart?.setOnClickListener(ClickListenerWrapper<ImageView> {
            SideWalkLog.logEvent(EventLog(1, "2.65.1"))
            val activity = activity ?: return@ClickListenerWrapper
            val tag =
                ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                )[ConfigViewModel::class.java].squareUserType.value

            if (tag == null || tag != 1) {
                launch(Dispatchers.IO) { PreferenceLoader(this@SquareFragment, activity).load() }
                return@ClickListenerWrapper
            }

            val selectData = vm?.preferences?.value

            val selector = PreferenceSelector(this@SquareFragment)

            val binding = DialogSquarePreferencesABinding.bind(
                View.inflate(activity, R.layout.dialog_square_preferences_a, null)
            )
            val like = SquareLikeAdapter(activity)
            binding.rvContainer.layoutManager = GridLayoutManager(activity, 3)
            binding.rvContainer.adapter = like
            // With no saved preferences, the description switches to variant a, pick and reset are
            // hidden, the adapter is reset and Next reads skip and stays disabled.
            if (selectData.isNullOrEmpty()) {
                binding.tvDescription.text = activity.getString(R.string.like_dialog_description_a)
                binding.tvPick.visibility = View.GONE
                binding.tvReset.visibility = View.GONE
                like.setReset()
                binding.tvNext.text = activity.getString(R.string.skip)
                binding.tvNext.isEnabled = false
            } else {
                like.setData(selectData)
            }
            // Back and outside touches cannot close it; only the close and next actions receive
            // the dialog.
            val dialog = Dialog(activity, R.style.preferenceCustomDialog)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val screenWidth = outMetrics.widthPixels
            // Example: a 1080 px screen at density 3 gives 1080 − (240 + 0.5 truncated to 240) =
            // 840 px wide.
            val width = screenWidth - (80F * activity.resources.displayMetrics.density + 0.5F).toInt()
            dialog.setContentView(binding.root, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            like.listener = PreferenceAdapterListener(binding, activity)
            binding.ivClose.setOnClickListener(ClickListenerWrapper(PreferenceCloseAction(like, selector, dialog)))
            binding.tvReset.setOnClickListener(
                ClickListenerWrapper(PreferenceResetAction(binding, activity, like))
            )
            binding.tvNext.setOnClickListener(ClickListenerWrapper(PreferenceNextAction(like, selector, dialog)))
            // Any exception from show() is caught and ignored, and the display event is still
            // logged below.
            this@SquareFragment.dialog = dialog
            this@SquareFragment.dialog?.let {
                try {
                    if (!it.isShowing) {
                        it.show()
                    }
                } catch (ignored: Exception) {
                }
            }
            SideWalkLog.logEvent(EventLog(4, "2.65.2"))
        })
    }

    private fun inPreference() {
        isOut = true
        // Returns ivStart to its resting position and re-arms outPreference.
        binding?.ivStart?.animate()?.translationX(0F)?.start()
    }

    private fun outPreference() {
        if (isOut) {
            // Slides ivStart right by its own width.
            binding?.ivStart?.animate()?.translationX(
                (binding?.ivStart?.width?.toFloat() ?: 0F)
            )?.start()
            isOut = false
        }
    }

    /**
     * The item disappears from the list at once. Its flag record then gets the current square_delete_time,
     * and a new record keyed by manga id and current region is created if none exists.
     */
    private fun removeData(item: SquareItem) {
        mAdapter.removeData(item)

        ToastUtils.showRes(R.string.success)

        // A local copy keeps the null check and the dismiss on the same instance.
        val popup = dislikePopup
        try {
            if (null != popup && popup.isShowing) {
                popup.dismiss()
            }
        } catch (ignored: Exception) {
        }

        launch {
            // Reads the flag record by comic id; when none exists, a new one keyed by comic id and
            // current region takes its place before the time is saved.
            val manga = AppDatabase.db.comicsFlagDao().getByComicId(item.id)
            val newManga = manga ?: ComicFlagRecord(comicId = item.id, language = RegionHelper.getRegion())
            newManga.squareDeleteTime = System.currentTimeMillis()
            AppDatabase.db.comicsFlagDao().saveSquareDeleteTime(newManga)
        }
    }

    private fun showDislikePopup(view: View, item: SquareItem, position: Int) {
        val activity = activity ?: return
        // Built once at 208 dp wide and focusable. The empty BitmapDrawable background gives the
        // popup a background so outside touches can dismiss it.
        if (null == dislikePopup) {
            val binding = DialogSquareDislikeBinding.inflate(LayoutInflater.from(activity))
            tvDislike = binding.tvDislike
            tvHasRead = binding.tvHasRead
            dislikePopup = PopupWindow(
                binding.root,
                (208F * activity.resources.displayMetrics.density + 0.5f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            dislikePopup?.isTouchable = true
            dislikePopup?.isOutsideTouchable = true
            dislikePopup?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            dislikePopup?.setOnDismissListener { }
        }
        // Reset on every opening so the click removes the item just tapped; both choices do the
        // same removal.
        tvDislike?.setOnClickListener(
            ClickListenerWrapper<View> {
                removeData(item)
            }
        )
        tvHasRead?.setOnClickListener(
            ClickListenerWrapper<View> {
                removeData(item)
            }
        )

        // Screen y coordinate of the anchor's top edge.
        val offsetHeight = IntArray(2).run {
            view.getLocationOnScreen(this)
            get(1)
        }

        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val screenHeight = outMetrics.heightPixels
        var offsetY = 0
        // Anchors within 170 dp of the screen bottom open the popup 96 dp higher. At density 3 on
        // a 2340 px screen, the limit is 2340 − 510 = 1830, so an anchor at 1900 gets offsetY
        // −288.
        if (offsetHeight > screenHeight - (170F * activity.resources.displayMetrics.density + 0.5f).toInt()) {
            offsetY = -(96F * activity.resources.displayMetrics.density + 0.5f).toInt()
        }
        dislikePopup?.showAsDropDown(view, 0, offsetY)
    }
}
