/*
 * Shows a swipeable carousel of comic covers and, under it, the full detail of whichever book sits
 * on the current page. initCustom lays out the pager, lists and loading skeletons, and initData
 * wires the view models and requests the book list. Selecting a page sets currentSelectBook and
 * calls loadComic, which rebinds the per-book observers and requests that book's detail. Detail
 * responses and getCurrentDetail are both matched against currentSelectBook's mangaId, so a late
 * answer for a book the user has already swiped away from is ignored and actions taken meanwhile
 * do nothing. Subscription changes and chapter payments arrive over EventBus, registered in
 * initData and unregistered in destroy.
 */
package com.elnonix.manga.activities.detail

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.activities.pay.PremiumPayActivity2
import com.elnonix.manga.profile.personal.PersonalDetailActivity
import com.elnonix.manga.activities.ranking.FansRankingActivity
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.ActivityComicsMultiDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.view.ZoomOutTransformer
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.util.NotificationHelper
import com.elnonix.manga.view.ExpandableTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import shared.app.main.base.ManageModeHolder
import shared.app.main.base.OnItemClickListener
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.util.EventBusHelper
import shared.app.main.base.event.ShareEvent
import shared.app.main.base.model.ShareInfo
import com.elnonix.base.common.data.TagInfo
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import shared.app.main.base.popup.FreeCardInfo
import shared.app.main.base.popup.PopupInfo
import ab.DisplayUtils
import shared.app.main.base.util.IconSpan
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.view.DialogHelper
import unnamed.ToastUtils
import unnamed.SkeletonScreen
import shared.app.main.base.widget.skeleton.SkeletonScreenBuilder
import shared.app.main.community.post.PostItem
import shared.app.main.community.route.DownloadBookHelper
import shared.app.main.data.comics.ChapterItem
import shared.app.main.data.comics.ComicDetail
import shared.app.main.data.event.ChapterPayEvent
import unnamed.SubscribeEvent
import shared.app.main.dialog.DialogHelper2
import shared.app.main.download.DownloadManager2
import shared.app.main.module.detail.RequestCallback
import com.elnonix.manga.libbase.util.ImageLoader
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.pow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.elnonix.manga.detail.DetailActivity
import com.beldelio.eventlog.SideWalkLog

class ComicsMultiDetailActivity :
    BaseActivity<ActivityComicsMultiDetailBinding>() {

    /**
     * Id read from the "manga_id" extra; reused for the first list load, for every load-more and
     * for the retry after the network comes back.
     */
    private var initComicsID: String = ""
    /**
     * Created in initData, so any vm?. call made before that is a silent no-op.
     */
    var vm: MultiDetailViewModel? = null
    /**
     * Feeds the cover pager. Its itemCount can be larger than dataCount by a trailing non-book
     * page; the page listener treats position == dataCount as that page.
     */
    private val headerAdapter = MultiComicsAdapter()

    private val tagsAdapter = DetailTagAdapter()
    /**
     * Preview strip of chapters; it is told separately whether the user has a plus subscription
     * and which chapters were read.
     */
    private val chapterAdapter = DetailChapterPreviewAdapter(true)
    /**
     * Inflated from the vsError stub on the first failure and then reused, because a ViewStub can
     * only be inflated once.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Placeholder over the header area, shown until the first successful list result or a failure.
     */
    private var headerSkeletonScreen: SkeletonScreen? = null
    /**
     * Placeholder over the detail area, shown again on each page change and hidden once that
     * book's detail is bound or loading fails.
     */
    private var dataSkeletonScreen: SkeletonScreen? = null
    /**
     * Book on the pager's current page, set only by onPageSelected. Its mangaId is the key that
     * decides whether a loaded detail belongs to what is on screen.
     */
    var currentSelectBook: MultiDetailViewModel.BookItem? = null
        private set
    /**
     * Remembers which toolbar style is active so the scroll listener restyles only when the 0.8
     * threshold is crossed, not on every scroll event.
     */
    private var isBlackStatusBar = false

    /**
     * Dialog built by showMainPop; a later popups value with isShow false dismisses it.
     */
    private var mainPopup: Dialog? = null

    /**
     * Built on first need in subscribeSuccess and reused afterwards.
     */
    private var notificationDialog: Dialog? = null
    /**
     * Set in subscribeSuccess to whether system notifications were off when the prompt was shown.
     */
    private var isNotify: Boolean = false

    //分享弹窗
    private var sharePopup: PopupWindow? = null
    /**
     * Views inside the share popup; they are looked up in initSharePopup and stay null until the
     * popup is first shown.
     */
    private var ivPopupCover: SimpleDraweeView? = null
    private var rlPopupCount: View? = null
    private var tvPopupCount: TextView? = null
    private var tvPopupTitle: TextView? = null
    private var tvPopupContent: TextView? = null
    private var tvPopupShare: TextView? = null
    private var ivPopupCount: View? = null

    /**
     * Defaults to 9 when the intent has no "source_type". It is passed on with sourceContent to
     * loadData, subscribe and the reader.
     */
    private var sourceType: Int = 9
    private var sourceContent: String = ""

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    /**
     * Reads the launch extras and sets up the pager and lists before any data arrives. Without a
     * "manga_id" the activity finishes and returns before touching any view.
     */
    override fun initCustom() {
        val comicsID = intent.getStringExtra("manga_id")
        if (comicsID == null) {
            finish()
            return
        }
        initComicsID = comicsID
        sourceType = intent.getIntExtra("source_type", 9)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        // Moves the toolbar down by the status bar height by setting its top margin.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        val toolbarParams = getToolbar()?.layoutParams as? ConstraintLayout.LayoutParams
        toolbarParams?.topMargin = statusBarHeight
        getToolbar()?.layoutParams = toolbarParams
        // Gap between neighbouring pages, applied by MarginPageTransformer below.
        val margin =
            DisplayUtils.dp2px(this@ComicsMultiDetailActivity, 15f)
        // Side padding that leaves a 134dp wide centre page. Example: a 1080px screen at density 3
        // gives (1080 - 402) / 2 = 339px on each side.
        val padding =
            (DisplayUtils.getScreenWidth(this@ComicsMultiDetailActivity) - DisplayUtils.dp2px(this@ComicsMultiDetailActivity, 134f)) / 2
        // When setPagerPadding reports success the layout params are reassigned unchanged;
        // otherwise the same value is applied as left and right margins.
        if (ActivityNavigator.setPagerPadding(binding.vpDetail, padding, padding, 0)) {
            val layoutParams =
                binding.vpDetail.layoutParams as ViewGroup.MarginLayoutParams
            binding.vpDetail.layoutParams = layoutParams
        } else {
            val layoutParams =
                binding.vpDetail.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = padding
            layoutParams.rightMargin = padding
            binding.vpDetail.layoutParams = layoutParams
        }
        ActivityNavigator.reduceDragSensitivity(binding.vpDetail)
        // The margin transformer is added before the zoom transformer, so both run on every page
        // in that order.
        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(margin))
        compositePageTransformer.addTransformer(ZoomOutTransformer(1.34f, 0.3f))
        binding.vpDetail.setPageTransformer(compositePageTransformer)
        // Keeps one page on each side of the current one created, so the neighbours exist beside
        // the centre page.
        binding.vpDetail.offscreenPageLimit = 1
        binding.vpDetail.adapter = headerAdapter

        // The lists sit inside a NestedScrollView; taking focus away stops them pulling focus when
        // they fill and making the outer scroll jump to them.
        binding.rvChapters.isFocusable = false
        binding.rvChapters.isFocusableInTouchMode = false
        val chapterLayoutManager = LinearLayoutManager(this)
        chapterLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvChapters.layoutManager = chapterLayoutManager
        binding.rvChapters.adapter = chapterAdapter

        binding.rvTags.isFocusable = false
        binding.rvTags.isFocusableInTouchMode = false
        val tagLayoutManager = LinearLayoutManager(this)
        tagLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvTags.layoutManager = tagLayoutManager
        binding.rvTags.adapter = tagsAdapter

        binding.rvSuggestComics.isFocusable = false
        binding.rvSuggestComics.isFocusableInTouchMode = false
        // Four-column grid. Its adapter is only set when suggestions arrive in loadComic.
        binding.rvSuggestComics.layoutManager = GridLayoutManager(this, 4)

        binding.rvTopic.isFocusable = false
        binding.rvTopic.isFocusableInTouchMode = false
        val postLayoutManager = LinearLayoutManager(this)
        // The adapter is set later, when topics arrive in loadComic.
        binding.rvTopic.layoutManager = postLayoutManager

        // Both skeletons are shown right away, so the screen shows placeholders until the first
        // response.
        val headerBuilder = SkeletonScreenBuilder.Builder(binding.clHeader)
        headerBuilder.layoutRes = R.layout.activity_comics_multi_detail_header_builder
        headerSkeletonScreen = SkeletonScreenBuilder(headerBuilder)
        headerSkeletonScreen?.show()

        val dataBuilder = SkeletonScreenBuilder.Builder(binding.clData)
        dataBuilder.layoutRes = R.layout.activity_comics_multi_detail_data_builder
        dataSkeletonScreen = SkeletonScreenBuilder(dataBuilder)
        dataSkeletonScreen?.show()
    }

    /**
     * Creates the activity-scoped view model and observes it, plus the app-wide user and
     * new-device view models, then starts the first list load.
     */
    override fun initData() {
        // NewInstanceFactory with this activity as owner gives one MultiDetailViewModel per
        // activity, kept across configuration changes.
        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(
                MultiDetailViewModel::class.java
            )
        vm?.run {
            // A refresh result replaces the pager data and reveals the header. Other results are
            // appended with their load mode. Only a failed refresh shows the error view; a failed
            // load-more just updates the load mode.
            bookList.observe(this@ComicsMultiDetailActivity, {
                if (it.isSuccess()) {
                    if (it.isRefresh) {
                        binding.clHeader.visibility = View.VISIBLE
                        headerSkeletonScreen?.hide()
                        headerAdapter.setData(it.data)
                        // With two or more books the pager opens on the second one, which fires
                        // onPageSelected(1) and so loads that book's detail. With one book it
                        // stays at index 0.
                        if (it.data.size > 1) {
                            binding.vpDetail.setCurrentItem(1, false)
                        }

                        SideWalkLog.logEvent(EventLog(2, "2.61", getPreMdl(), getPreMdlID()))
                    } else {
                        headerAdapter.addData(it.data, it.loadMode)
                    }
                } else if (it.isRefresh) {
                    loadFailed(it.code, it.msg, it.shouldCheckNetwork)
                }
                // Runs for success and failure alike, so the adapter's load-more footer always
                // reflects the last result.
                headerAdapter.setLoadMode(it.loadMode)
            })

            // Drops detail responses for a book that is no longer selected. Example: the user
            // swipes from A to B before A's detail returns; A's mangaId differs from B's, so it is
            // ignored and B's result is awaited.
            data.observe(this@ComicsMultiDetailActivity, {
                if ((it.data as ComicDetail?)?.mangaId != currentSelectBook?.mangaId)
                    return@observe

                errorBinding?.root?.visibility = View.GONE
                if (it.isSuccess()) {
                    // A success with null data leaves the view untouched.
                    updateData(it.data as ComicDetail? ?: return@observe)
                } else {
                    loadFailed(it.code, it.msg, it.shouldCheckNetwork)
                    ToastUtils.showToast(it.msg)
                }
            })

            // Result of getShortUrl from the share menu or share popup. The progress shown by the
            // caller is hidden either way, and on success the text goes into a system chooser.
            shareResult.observe(this@ComicsMultiDetailActivity, {
                if (it.isSuccess()) {
                    hideProgress()
                    val shareContent = it.data as DetailViewModel.ShareContent?
                        ?: return@observe
                    val content = shareContent.content
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, content)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    val chooser =
                        Intent.createChooser(
                            intent,
                            getString(R.string.share)
                        )
                    ActivityNavigator.startActivity(
                        this@ComicsMultiDetailActivity,
                        chooser
                    )
                } else {
                    hideProgress()
                    ToastUtils.showToast(it.msg)
                }
            })
        }
        // UserViewModel lives in the app-wide AppContext store, so this instance is the one shared
        // with other screens. It is fetched again in several places below rather than kept in a
        // field.
        ViewModelProvider(
            AppContext.viewModelStore,
            BaseApp.instance.run {
                ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            }
        )
            .get(UserViewModel::class.java).run {
                // Any type above 0 hides the premium button, but only types 1 and 2 count as plus
                // for the chapter strip. Example: type 3 hides the button while chapters still
                // show as non-plus.
                userSubInfo.observe(this@ComicsMultiDetailActivity) {
                    if (it.type > 0) binding.tvPremium.visibility = View.GONE
                    chapterAdapter.setUserIsPlus(it.type == 1 || it.type == 2)
                }
            }

        ViewModelProvider(
            AppContext.viewModelStore,
            BaseApp.instance.run {
                ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            }
        ).get(NewDeviceViewModel::class.java).run {
            // isShow true builds and shows a dialog; false dismisses the current one, swallowing
            // any exception from dismiss.
            popups.observe(this@ComicsMultiDetailActivity) {
                if (it.isShow) {
                    showMainPop(it)
                } else {
                    mainPopup?.run {
                        try {
                            if (isShowing)
                                dismiss()
                        } catch (_: Exception) {
                        }
                    }
                }
            }

            // The free card frame is rebuilt from each new value, and the countdown updates only
            // its time fields.
            bookFloatFrame.observe(this@ComicsMultiDetailActivity) {
                updateFreeCard(it)
            }

            freeLeftTime.observe(this@ComicsMultiDetailActivity) {
                updateFreeCardTime(it)
            }

            // Any change reloads the chapters of the book whose detail is on screen; the emitted
            // value itself is not read.
            userFreeStatus.observe(this@ComicsMultiDetailActivity) {
                getCurrentDetail()?.mangaId?.run {
                    vm?.refreshChapter(this)
                }
            }
        }
        // Registered here and unregistered in destroy, so the @Subscribe handlers below run only
        // between these two calls.
        EventBusHelper.register(this)

        vm?.loadComicsList(initComicsID)
    }

    /**
     * Two independent retries, and both can run: with an empty pager the list is reloaded, and
     * with a selected book its detail is reloaded too, each showing its skeleton again.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()

        if (headerAdapter.dataCount == 0) {
            errorBinding?.root?.visibility = View.GONE
            headerSkeletonScreen?.show()
            dataSkeletonScreen?.show()
            vm?.loadComicsList(initComicsID)
        }
        currentSelectBook?.run {
            errorBinding?.root?.visibility = View.GONE
            dataSkeletonScreen?.show()
            vm?.loadData(this@run.mangaId, getSourceType(), getSourceContent())
        }
    }

    /**
     * Shows the error view for a failed list or detail load. The header is hidden only when no
     * book has been loaded, so existing covers stay swipeable. The detail area becomes INVISIBLE
     * and keeps its space.
     */
    private fun loadFailed(errorType: Int, description: String, showBt: Boolean) {
        if (headerAdapter.dataCount == 0) {
            binding.clHeader.visibility = View.GONE
        }
        binding.clData.visibility = View.INVISIBLE

        val currentErrorBinding = errorBinding
        // The final argument is true when an existing error view is reused and false right after
        // it is inflated.
        if (currentErrorBinding != null) {
            ErrorViewHelper.showError(
                this@ComicsMultiDetailActivity,
                currentErrorBinding,
                errorType,
                description,
                showBt,
                true
            )
        } else {
            val newErrorBinding = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            errorBinding = newErrorBinding
            ErrorViewHelper.showError(
                this@ComicsMultiDetailActivity,
                newErrorBinding,
                errorType,
                description,
                showBt,
                false
            )
        }

        // Both skeletons are hidden so they do not cover the error view.
        headerSkeletonScreen?.hide()
        dataSkeletonScreen?.hide()
    }

    override fun setListener() {
        super.setListener()
        // onPageScrolled places the trailing tvMore label next to the last cover, and
        // onPageSelected turns a page change into a detail load.
        binding.vpDetail.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Positioning only runs when every adapter item is a book.
                if (headerAdapter.dataCount != headerAdapter.itemCount) {
                    return
                }
                try {
                    // Child 0 of ViewPager2 is its internal RecyclerView. The casts sit inside the
                    // try, so any mismatch is caught and printed instead of crashing.
                    val recyclerView: RecyclerView =
                        binding.vpDetail.getChildAt(0) as RecyclerView
                    val manager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    val lastView: View? =
                        manager.findViewByPosition(headerAdapter.itemCount - 1)
                    if (lastView != null) {
                        // Moves tvMore by the last page's centre minus half the screen width.
                        // Example: last page centred at x = 900 on a 1080px screen gives a
                        // translationX of 360.
                        val lastPos = lastView.x + lastView.width / 2
                        val windowManager =
                            getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val displayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        binding.tvMore.translationX = lastPos - displayMetrics.widthPixels / 2
                    } else {
                        val windowManager =
                            getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val displayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // When the last page is not laid out, tvMore is moved a full screen width
                        // over.
                        binding.tvMore.translationX = displayMetrics.widthPixels.toFloat()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Landing on the trailing non-book page snaps back to the last book. Example: with
                // 5 books, position 5 sends the pager to item 4.
                if (position == headerAdapter.dataCount) {
                    binding.vpDetail.setCurrentItem(headerAdapter.dataCount - 1)
                    return
                }
                // getItem may return null for a position it does not hold, and then nothing below
                // runs.
                currentSelectBook = headerAdapter.getItem(position)
                // Skips the reload when the loaded detail already belongs to this book, for
                // example when the same page is reselected. It also returns when no book is
                // selected, because both sides are then null.
                if (getCurrentDetail()?.mangaId == currentSelectBook?.mangaId)
                    return

                currentSelectBook?.run {
                    val windowManager =
                        getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val bannerWidth = displayMetrics.widthPixels
                    // 228dp in pixels, rounded. Example: density 3 gives 684.5, which truncates to
                    // 684.
                    val bannerHeight = (228 * resources.displayMetrics.density + 0.5F).toInt()
                    // blurred banner behind the header
                    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.cover ?: ""))
                        .setResizeOptions(ResizeOptions(bannerWidth, bannerHeight))
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setPostprocessor(IterativeBoxBlurPostProcessor(8, 12))
                        .build()
                    // setOldController lets Fresco reuse the banner's existing controller for the
                    // new request.
                    binding.ivBanner.controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(binding.ivBanner.controller)
                        .setImageRequest(request)
                        .build()
                    binding.tvName.text = name
                    // Shows at most the first two categories joined by " / ". Example: [A, B, C]
                    // gives "A / B", [A] gives "A", and a null list gives an empty string.
                    binding.tvCategory.text = StringBuffer().apply {
                        val length = if ((this@run.category?.size ?: 0) > 2) {
                            2
                        } else {
                            this@run.category?.size ?: 0
                        }
                        for (i in 0 until length) {
                            append(this@run.category?.get(i) ?: "")
                            if (i != length - 1)
                                append(" / ")
                        }
                    }
                    // Starts the detail load only after the header fields above have been filled
                    // from the pager item.
                    loadComic(this@run.mangaId)
                }
            }
        })

        // Returns RESULT_OK to the caller and closes the screen.
        ActivityNavigator.setViewListener(binding.tvMore) {
            setResult(Activity.RESULT_OK)
            back()
        }
        // Every load-more passes the same initial id; which page comes next is up to the view
        // model.
        headerAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                vm?.loadComicsList(initComicsID)
            }
        })

        getToolbar()?.let {
            it.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Only requests the short url here; the chooser opens from the shareResult
                    // observer.
                    R.id.menu_share -> {

                        getCurrentDetail()?.run {
                            val comicsId = mangaId ?: return@run
                            showProgress()
                            vm?.getShortUrl(comicsId)

                            //埋点
                            var pos =
                                "" + comicsId + (updateTime ?: "0")
                            pos += "|||p18=comics"
                            pos += "|||p20=${isPremium}" + (status ?: "")
                            SideWalkLog.logEvent(EventLog(1, "2.61.2", getPreMdl(), getPreMdlID(), et = pos))
                        }
                    }

                    R.id.menu_download -> {

                        getCurrentDetail()?.run {
                            val comicsId = mangaId ?: return@run
                            //埋点
                            var pos =
                                "" + comicsId + (updateTime ?: "0")
                            pos += "|||p18=comics"
                            pos += "|||p20=${isPremium}" + (status ?: "")
                            val log = EventLog(1, "2.61.3", getPreMdl(), getPreMdlID(), et = pos)
                            // The tags are cast with as?, so a list that is not an ArrayList is
                            // passed as null. The event is logged after the launch with the same
                            // mdl and et it was built with.
                            ChapterDownloadActivity.launch(
                                this@ComicsMultiDetailActivity,
                                comicsId,
                                updateTime,
                                coverUrl,
                                summary,
                                author?.name,
                                this.tags as? ArrayList<String>,
                                "book_details",
                                1,
                                log.mdl,
                                log.et
                            )
                            SideWalkLog.logEvent(log)
                        }
                    }
                }
                // Returns false, so the item click is not reported as consumed.
                return@setOnMenuItemClickListener false
            }
        }
        ActivityNavigator.setViewListener(binding.tvRead) {

            getCurrentDetail()?.run {
                val comicsId = mangaId ?: return@run
                // Shows a toast when there are no chapters instead of opening the reader.
                if (chapterList.isNullOrEmpty()) {
                    ToastUtils.showToastRes(R.string.tips_no_chapters)
                } else {
                    //埋点
                    var pos = "" + comicsId + (updateTime ?: "0")
                    pos += "|||p18=comics"
                    pos += "|||p20=${isPremium}" + (status ?: "0")
                    // Without a reading record the reader opens at chapter index 1 with id "0".
                    // The subscribe call below falls back to index 0 instead.
                    val chapterIndex = vm?.currentReadChapter?.value?.chapterIndex ?: 1
                    val log = EventLog(1, "2.61.19", getPreMdl(), getPreMdlID(), et = pos)
                    ComicsReaderActivity.launch(
                        this@ComicsMultiDetailActivity,
                        comicsId,
                        chapterIndex,
                        vm?.currentReadChapter?.value?.chapterId ?: "0",
                        sourceType,
                        sourceContent,
                        mdl = log.mdl,
                        mdlId = log.et
                    )
                    SideWalkLog.logEvent(log)
                }
            }
        }
        // Calls subscribe on the view model; the response reaches the subscribeLive observer bound
        // in loadComic.
        ActivityNavigator.setViewListener(binding.ibFavorite) {
            getCurrentDetail()?.run {
                val comicsId = mangaId ?: return@run
                showProgress()
                val updateTime: String = this@run.updateTime ?: "0"
                val premium: String = this@run.isPremium.toString()
                val status: String = this@run.status ?: "0"
                vm?.subscribe(
                    comicsId,
                    vm?.currentReadChapter?.value?.chapterIndex ?: 0,
                    sourceType,
                    sourceContent,
                    updateTime,
                    premium,
                    status,
                    getPreMdl(),
                    getPreMdlID()
                )
                // Reads isSubscribed before any response, so the event is logged only when an
                // unsubscribed book is tapped.
                if (!isSubscribed) {
                    var pos = "" + comicsId + updateTime
                    pos += "|||p18=comics"
                    pos += "|||p20=" + premium + status
                    SideWalkLog.logEvent(EventLog(1, "2.61.18", getPreMdl(), getPreMdlID(), et = pos))
                }
            }
        }
        ActivityNavigator.setViewListener(binding.llGift) {
            getCurrentDetail()?.run {
                val comicId = mangaId ?: return@run
                //埋点
                val updateTime: String = this@run.updateTime ?: "0"
                var pos = "" + comicId + (updateTime)
                pos += "|||p18=comics"
                pos += "|||p20=${this@run.isPremium}" + (this@run.status ?: "0")
                val log = EventLog(1, "2.61.4", getPreMdl(), getPreMdlID(), et = pos)
                FansRankingActivity.launch(
                    this@ComicsMultiDetailActivity,
                    comicId,
                    mdl = log.mdl,
                    mdlId = log.et
                )
                SideWalkLog.logEvent(log)
            }
        }
        ActivityNavigator.setViewListener(binding.ivAuthorAvatar) {
            openAuthor()
        }
        ActivityNavigator.setViewListener(binding.tvAuthorName) {
            openAuthor()
        }
        // Adds the tag's name and id to p20 before the status, so each tag gives a distinct log
        // payload.
        tagsAdapter.setOnItemClickListener(
            object : OnItemClickListener<TagInfo> {
                override fun onItemClick(item: TagInfo, mdl: String, p: String) {
                    getCurrentDetail()?.run {
                        val comicsId = mangaId ?: return@run
                        //埋点
                        val status: String = this@run.status ?: "0"
                        val updateTime: String = this@run.updateTime ?: "0"

                        var pos = "" + comicsId + updateTime
                        pos += "|||p18=comics"
                        pos += "|||p20=${this@run.isPremium}${item.name}${item.id}" + status
                        val log = EventLog(1, "2.61.6", getPreMdl(), getPreMdlID(), et = pos)
                        TagDetailActivity.launch(
                            this@ComicsMultiDetailActivity,
                            item,
                            mdl = log.mdl,
                            mdlId = log.et
                        )
                        SideWalkLog.logEvent(log)
                    }
                }
            }
        )
        ActivityNavigator.setViewListener(binding.tvTopicCount) {
            // Opens only when the detail has a topic. The inner run reads the same detail again
            // for the log fields.
            getCurrentDetail()?.topic?.run {
                val topicId = this.topicId
                getCurrentDetail()?.run {
                    //埋点
                    val updateTime: String = this@run.updateTime ?: "0"
                    val status: String = this@run.status ?: "0"

                    var pos = "" + mangaId + updateTime
                    pos += "|||p18=comics"
                    pos += "|||p20=${this@run.isPremium}" + status
                    val log = EventLog(1, "2.61.20", getPreMdl(), getPreMdlID(), et = pos)
                    DownloadBookHelper.openTopicDetail(
                        this@ComicsMultiDetailActivity,
                        topicId,
                        log.mdl,
                        log.et
                    )
                    SideWalkLog.logEvent(log)
                }
            }
        }
        ActivityNavigator.setViewListener(binding.tvChapterCount) {
            // The full chapter list opens only when the preview strip holds more than one item.
            if (chapterAdapter.itemCount > 1) {
                DetailChapterFragment.show(supportFragmentManager)
            }
        }
        chapterAdapter.setOnItemClickListener(object : DetailChapterPreviewAdapter.ChapterPreviewClickListener {
            override fun onItemClick(item: ChapterItem, mdl: String, p: String) {
                getCurrentDetail()?.run {
                    val comicsId = mangaId ?: return@run
                    //埋点
                    val updateTime: String = this@run.updateTime ?: "0"
                    val status: String = this@run.status ?: "0"

                    var pos = "" + comicsId + updateTime
                    pos += "|||p18=comics"
                    pos += "|||p20=${this@run.isPremium}" + status
                    // The event id comes from the adapter's mdl argument rather than a fixed code.
                    val log = EventLog(1, mdl, getPreMdl(), getPreMdlID(), et = pos)
                    ComicsReaderActivity.launch(
                        this@ComicsMultiDetailActivity,
                        comicsId,
                        item.chapterIndex,
                        item.chapterId ?: "0",
                        sourceType,
                        sourceContent,
                        mdl = log.mdl,
                        mdlId = log.et
                    )
                    SideWalkLog.logEvent(log)
                }
            }

            override fun onMoreClick() {
                DetailChapterFragment.show(supportFragmentManager)
            }
        })
        ActivityNavigator.setViewListener(binding.tvPremium) {
            getCurrentDetail()?.run {
                val updateTime: String = this@run.updateTime ?: "0"
                val status: String = this@run.status ?: "0"

                var pos = "" + this@run.mangaId + updateTime
                pos += "|||p18=comics"
                pos += "|||p20=${this@run.isPremium}" + status
                val log = EventLog(1, "2.61.13", getPreMdl(), getPreMdlID(), et = pos)
                PremiumPayActivity2.launch(
                    this@ComicsMultiDetailActivity,
                    9,
                    log.mdl,
                    log.et
                )
                SideWalkLog.logEvent(log)
            }
        }
        // Only expanding the description is logged; collapsing it is not.
        binding.tvDescription.setOnExpandStateChangeListener(object :
            ExpandableTextView.OnExpandStateChangeListener {
            override fun onExpandStateChanged(textView: TextView?, isExpand: Boolean) {
                if (isExpand) {
                    getCurrentDetail()?.run {
                        val comicsId = mangaId ?: return@run
                        //埋点
                        val updateTime: String = this@run.updateTime ?: "0"
                        val status: String = this@run.status ?: "0"

                        var pos = "" + comicsId + updateTime
                        pos += "|||p18=comics"
                        pos += "|||p20=${this@run.isPremium}" + status
                        SideWalkLog.logEvent(EventLog(1, "2.61.5", getPreMdl(), getPreMdlID(), et = pos))
                    }

                }
            }
        })
        // Fades in a white toolbar as the page scrolls past the banner. ratio is scrollY over the
        // banner height, capped at 1. Alpha stays 0 up to 0.8 and is ratio cubed above it.
        // Example: a 684px banner with scrollY 600 gives ratio 0.877 and alpha 0.675, while
        // scrollY 500 gives 0.731 and alpha 0.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var ratio = scrollY.toFloat() / binding.ivBanner.height
            var newAlpha = 0f
            if (abs(ratio) <= 0f) {
                ratio = 0f
            }
            if (abs(ratio) >= 1f) {
                ratio = 1f
            }
            if (!(ratio <= 0.8f)) {
                newAlpha = ratio.toDouble().pow(3).toFloat()
            }
            binding.clTitle.alpha = newAlpha
            binding.titleLine.alpha = newAlpha
            getToolbar()?.setBackgroundColor(
                ArgbEvaluatorCompat.getInstance().evaluate(newAlpha, Color.TRANSPARENT, Color.WHITE)
            )
            // Past 0.8 the toolbar switches once to dark content: dark status bar, the book's name
            // as a black title, and black icons. Dropping back to 0.8 or below restores the white
            // style.
            if (!isBlackStatusBar && ratio > 0.8f) {
                isBlackStatusBar = true
                DisplayUtils.setBlackStatusBar(this)
                getToolbar()?.title = currentSelectBook?.name ?: ""
                getToolbar()?.setTitleTextColor(Color.BLACK)
                getToolbar()?.navigationIcon?.setColorFilter(
                    PorterDuffColorFilter(
                        Color.BLACK,
                        PorterDuff.Mode.MULTIPLY
                    )
                )
                getToolbar()?.menu?.findItem(R.id.menu_download)
                    ?.setIcon(R.drawable.black_download_icon)
                getToolbar()?.menu?.findItem(R.id.menu_share)?.setIcon(R.drawable.black_share_icon)
            } else if (isBlackStatusBar && ratio <= 0.8f) {
                isBlackStatusBar = false
                DisplayUtils.setWhiteStatusBar(this)
                getToolbar()?.title = ""
                getToolbar()?.setTitleTextColor(Color.WHITE)
                getToolbar()?.navigationIcon?.clearColorFilter()
                getToolbar()?.menu?.findItem(R.id.menu_download)
                    ?.setIcon(R.drawable.white_download_icon)
                getToolbar()?.menu?.findItem(R.id.menu_share)?.setIcon(R.drawable.white_share_icon)
            }
        })

    }

    private fun updateData(data: ComicDetail) {
        val updateTime: String = data.updateTime ?: ""
        val premium: String = data.isPremium.toString()
        val status: String = data.status ?: "0"
        //埋点
        var pos = "" + data.mangaId + updateTime
        pos += "|||p18=comics"
        pos += "|||p20=" + premium + status
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.61.1." + (binding.vpDetail.currentItem + 1),
                getPreMdl(),
                getPreMdlID(),
                et = pos
            )
        )
        binding.clData.visibility = View.VISIBLE

        // A book that is not on the shelf only gets the notice dialog; none of the fields below
        // are filled.
        if (!data.isOnShelf) {
            showUnderCarriageDialog(data.mangaId)
            return
        }

        binding.tvHotCount.text = NumberFormatter.formatCount(data.hotCount)
        binding.tvFavoriteCount.text = NumberFormatter.formatCount(data.favoriteCount)

        (data.gift)?.run {
            binding.llGift.visibility = View.VISIBLE
            // Ranks from 1 to 999 are shown as the number; anything above 999, and any rank of 0
            // or below, is shown as "999+". Example: 42 gives "42", 1500 gives "999+".
            if (rank > 0L) {
                binding.tvGiftRank.text =
                    AppContext.context().getString(
                        R.string.comics_red_gift_rank_value,
                        if (rank <= 999L) rank.toString() else "999+"
                    )
            } else {
                binding.tvGiftRank.text =
                    AppContext.context().getString(
                        R.string.comics_red_gift_rank_value,
                        "999+"
                    )
            }
            SideWalkLog.logEvent(EventLog(2, "2.61.4", getPreMdl(), getPreMdlID(), et = pos))
        }
        if (data.gift == null) {
            binding.llGift.visibility = View.INVISIBLE
        }
        // Tag names joined by newlines, with no trailing newline.
        val trainSource = StringBuilder()
        data.tagNames?.forEachIndexed { index, it ->
            if (index > 0)
                trainSource.append("\n")
            trainSource.append(it)
        }
        // The text is intro + "\n" + extra. length is taken before the tag lines are appended, so
        // the blue span runs from the end of the intro through the extra text and the limit
        // notice. Example: intro "Hi" and extra "More" give "Hi\nMore", with the span covering
        // 2..7 and any tag lines left uncoloured.
        val description = StringBuilder(data.intro ?: "")
        description.append("\n")
        description.append(data.descriptionExtra ?: "")
        // A lone newline counts as blank, so with no intro and no extra text only the tag names
        // are shown, uncoloured.
        if (description.isNotBlank()) {
            if (data.isLimited) {
                description.append(getString(R.string.detail_limit))
            }
            val length = description.length
            if (trainSource.isNotBlank()) {
                description.append("\n")
                description.append(trainSource)
            }
            val spannable = SpannableString(description)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@ComicsMultiDetailActivity,
                        R.color.blueAssist_4a90e2
                    )
                ),
                (data.intro ?: "").length,
                length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.tvDescription.text = spannable
        } else {
            binding.tvDescription.text = trainSource.toString()
        }
        ImageLoader.loadAvatar(
            binding.ivAuthorAvatar,
            data.author?.avatar ?: "",
            (resources.displayMetrics.density * 36f + 0.5F).toInt(),
            1.0f,
            true
        )
        binding.tvAuthorName.text = data.author?.name
        binding.tvComicsStatus.text = data.status
        // The premium button appears, and its exposure is logged, only for premium books when the
        // user is not a VIP and the region is not restricted.
        if (data.isPremium) {
            val vips = ViewModelProvider(
                AppContext.viewModelStore,
                BaseApp.instance.run {
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                }
            )
                .get(UserViewModel::class.java)
                .isVip
            if (vips || RegionHelper.isRestricted()) {
                binding.tvPremium.visibility = View.GONE
            } else {
                SideWalkLog.logEvent(EventLog(2, "2.61.13", getPreMdl(), getPreMdlID(), et = pos))
                binding.tvPremium.visibility = View.VISIBLE
            }
        } else {
            binding.tvPremium.visibility = View.GONE
        }

        tagsAdapter.setData(data.tagInfos ?: arrayListOf())

        binding.ibFavorite.isSelected = data.isSubscribed

        data.mangaId?.run { vm?.loadSuggestComics(this) }

        // Topics are requested only outside restricted regions and only when the detail has them
        // enabled; the topic section stays hidden otherwise.
        if (!RegionHelper.isRestricted()) {
            if (data.topic?.isTopicEnabled == true) {
                data.topic?.run {
                    vm?.loadTopics(topicId)
                }
            }
        }
        // The skeleton is hidden only once every field has been filled.
        binding.clData.visibility = View.VISIBLE
        dataSkeletonScreen?.hide()
    }

    /**
     * Reloads the lower area for one book. The per-book LiveData observers are removed and added
     * again, so each has exactly one observer from this activity. Without that, every page change
     * would add another one, and a single subscribe response would open the share popup several
     * times. The suggestion and topic sections are hidden until their new data arrives.
     */
    private fun loadComic(comicsId: String) {
        dataSkeletonScreen?.show()
        vm?.run {
            subscribeLive.removeObservers(this@ComicsMultiDetailActivity)
            chapterData.removeObservers(this@ComicsMultiDetailActivity)
            previewsChapters.removeObservers(this@ComicsMultiDetailActivity)
            readChapterIndex.removeObservers(this@ComicsMultiDetailActivity)
            currentReadChapter.removeObservers(this@ComicsMultiDetailActivity)
            suggestComics.removeObservers(this@ComicsMultiDetailActivity)
            topics.removeObservers(this@ComicsMultiDetailActivity)
        }
        binding.vSuggestLine.visibility = View.GONE
        binding.tvSuggestComics.visibility = View.GONE
        binding.rvSuggestComics.visibility = View.GONE
        binding.vTopicLine.visibility = View.GONE
        binding.tvTopicName.visibility = View.GONE
        binding.tvTopicCount.visibility = View.GONE
        binding.rvTopic.visibility = View.GONE
        vm?.run {
            initData(comicsId)
            loadData(
                comicsId,
                sourceType,
                sourceContent
            )
            subscribeLive.observe(this@ComicsMultiDetailActivity, {
                hideProgress()
                // Code 1000 means the call went through. isSubscribe then chooses between the
                // success popup and the repeat-failure toast; any other code shows the server
                // message.
                if (it.code == 1000) {
                    if (it.isSubscribe) {
                        subscribeSuccess()
                    } else {
                        ToastUtils.showToastRes(R.string.comics_getmail_fail_repeat)
                    }
                } else {
                    ToastUtils.showToast(it.msg ?: "")
                }
            })
            chapterData.observe(this@ComicsMultiDetailActivity, {
                if (it.isNotEmpty()) {
                    // Shows the last chapter's name, or a count-based fallback when that name is
                    // null. Example: 120 chapters with an unnamed last chapter use
                    // reader_updated_chapter_short with 120.
                    binding.tvChapterCount.text = getString(
                        R.string.comics_detail_chapter_total,
                        it[it.size - 1].chapterName ?: getString(
                            R.string.reader_updated_chapter_short,
                            it.size
                        )
                    )
                } else {
                    binding.tvChapterCount.text = ""
                }
            })
            previewsChapters.observe(this@ComicsMultiDetailActivity, {
                chapterAdapter.setData(
                    it.chapters,
                    it.chapterInfo
                )
                // Scrolls the strip so the given chapter sits at its left edge; a negative
                // position leaves the scroll where it is.
                if (it.position >= 0) {
                    (binding.rvChapters.layoutManager as? LinearLayoutManager)?.run {
                        scrollToPositionWithOffset(it.position, 0)
                    }
                }
            })
            // A null list of read chapters is treated as empty.
            readChapterIndex.observe(this@ComicsMultiDetailActivity, {
                chapterAdapter.setReadChapters(it ?: arrayListOf())
            })
            currentReadChapter.observe(this@ComicsMultiDetailActivity, {
                if (it != null)
                    binding.tvRead.text = getString(R.string.comics_reader_continue, it.chapterName)
                else
                    binding.tvRead.setText(R.string.comics_reader_read)
            })
            suggestComics.observe(this@ComicsMultiDetailActivity, {
                binding.vSuggestLine.visibility = View.VISIBLE
                binding.tvSuggestComics.visibility = View.VISIBLE
                binding.rvSuggestComics.visibility = View.VISIBLE
                // A new adapter is built for each emission, keyed to the mangaId of the detail on
                // screen at that moment.
                binding.rvSuggestComics.adapter = DetailSuggestComicsAdapter(
                    getCurrentDetail()?.mangaId
                        ?: "",
                    it,
                    true,
                    getPreMdl(),
                    getPreMdlID()
                )
            })
            topics.observe(
                this@ComicsMultiDetailActivity,
                {
                    binding.vTopicLine.visibility = View.VISIBLE
                    binding.tvTopicName.visibility = View.VISIBLE
                    binding.tvTopicCount.visibility = View.VISIBLE
                    binding.rvTopic.visibility = View.VISIBLE

                    binding.tvTopicName.text = "# " + getString(R.string.community_topics)
                    // The count comes from the detail's topic and not from the list size, and it
                    // shows 0 without a topic.
                    binding.tvTopicCount.text =
                        getString(
                            R.string.community_topic_title,
                            NumberFormatter.formatCount(
                                getCurrentDetail()?.topic?.topicCount ?: 0L
                            )
                        )

                    // The topic exposure is logged only when the list has posts.
                    if (it.isNotEmpty()) {
                        //埋点
                        getCurrentDetail()?.run {
                            val updateTime: String = this@run.updateTime ?: "0"
                            val status: String = this@run.status ?: "0"
                            var pos = "" + mangaId + updateTime
                            pos += "|||p18=comics"
                            pos += "|||p20=${this@run.isPremium}" + status

                            SideWalkLog.logEvent(EventLog(2, "2.61.20", getPreMdl(), getPreMdlID(), et = pos))
                        }
                    }
                    binding.rvTopic.adapter = DetailTopicAdapter(it, object : DetailTopicAdapter.Listener {
                        override fun onTopicClick(topicId: Long) {
                            DownloadBookHelper.openTopic(
                                this@ComicsMultiDetailActivity,
                                topicId
                            )
                        }

                        override fun onPostClick() {
                            getCurrentDetail()?.topic?.run {
                                DownloadBookHelper.openTopic(
                                    this@ComicsMultiDetailActivity,
                                    this.topicId
                                )
                            }
                        }

                        // Without a login this opens the login screen. Otherwise action 31 is
                        // passed to the global callback with "userId,followStatus", for example
                        // "u1,0".
                        override fun onUserClick(userId: String, followStatus: Int) {
                            if (!ViewModelProvider(
                                    AppContext.viewModelStore,
                                    BaseApp.instance.run {
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                                    }
                                ).get(UserViewModel::class.java).isLogin
                            ) {
                                LoginActivity.launch(this@ComicsMultiDetailActivity)
                                return
                            }
                            ManageModeHolder.callback?.onAction(
                                this@ComicsMultiDetailActivity,
                                31,
                                "$userId,$followStatus"
                            )
                        }

                        override fun onShowCardClick() {
                            // Returns early when the detail has no topic; the second check inside
                            // the run also leaves when topicId is null.
                            getCurrentDetail()?.topic ?: return
                            getCurrentDetail()?.run {
                                //埋点
                                val updateTime: String = this@run.updateTime ?: "0"
                                val status: String = this@run.status ?: "0"

                                var pos = "" + mangaId + updateTime
                                pos += "|||p18=comics"
                                pos += "|||p20=${this@run.isPremium}" + status

                                val topicId = topic?.topicId ?: return@run
                                val log = EventLog(1, "2.61.20", getPreMdl(), getPreMdlID(), et = pos)
                                DownloadBookHelper.openTopicDetail(
                                    this@ComicsMultiDetailActivity,
                                    topicId,
                                    log.mdl,
                                    log.et
                                )
                                SideWalkLog.logEvent(log)
                            }
                        }

                        override fun onItemClick(item: PostItem, mdl: String, p: String) {
                            getCurrentDetail()?.run {
                                //埋点
                                val updateTime: String = this@run.updateTime ?: "0"
                                val status: String = this@run.status ?: "0"

                                var pos = "" + mangaId + updateTime
                                pos += "|||p18=comics"
                                pos += "|||p20=${this@run.isPremium}" + status
                                val log = EventLog(1, "2.61.21", getPreMdl(), getPreMdlID(), et = pos)
                                DownloadBookHelper.openPost(
                                    this@ComicsMultiDetailActivity,
                                    item.id,
                                    log.mdl,
                                    log.et
                                )
                                SideWalkLog.logEvent(log)
                            }
                        }
                    })
                })
        }

    }

    /**
     * Read by refreshAfterNetworkRestore when it reloads the selected book.
     */
    fun getSourceType(): Int {
        return sourceType
    }

    fun getSourceContent(): String {
        return sourceContent
    }

    /**
     * Shows a one-button notice for a book that is off the shelf. Dismissing it removes the
     * selected book from the pager.
     */
    private fun showUnderCarriageDialog(comicsId: String?) {
        comicsId?.run {
            val array = JSONArray()
            try {
                val jsonObject = JSONObject()
                jsonObject.put("mangaId", this@run)
                array.put(jsonObject)
            } catch (e: JSONException) {
            }
            ApiRequest("api/new/user/unLikeBooks").addJsonParam("list", array)
            this@ComicsMultiDetailActivity.launch(Dispatchers.IO) {
            }
        }
        DialogHelper.createConfirmDialog(
            this,
            "",
            getString(R.string.comics_alert_error_tip),
            getString(R.string.ok),
            "",
            null,
            true
        ).run {
            setOnDismissListener {
                currentSelectBook?.run { headerAdapter.remove(this) }
            }
            // show is called only when the dialog is not already showing, and any exception it
            // throws is swallowed.
            try {
                if (!isShowing) {
                    show()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns the view model's latest detail only when it belongs to the selected book. Between a
     * page change and the arrival of the new detail it returns null, so handlers that read it do
     * nothing.
     */
    fun getCurrentDetail(): ComicDetail? {
        val detail = vm?.data?.value?.data as ComicDetail?
        return if (detail?.mangaId == currentSelectBook?.mangaId) detail else null
    }

    /**
     * Inflates the share popup once and keeps references to its views for showSharePopup to fill.
     */
    private fun initSharePopup() {
        val view = View.inflate(this, R.layout.item_detail_share, null)
        ivPopupCover = view.findViewById(R.id.iv_comic_cover)
        rlPopupCount = view.findViewById(R.id.rl_favorite_count)
        tvPopupCount = view.findViewById(R.id.tv_fans_count)
        tvPopupTitle = view.findViewById(R.id.tv_title)
        tvPopupContent = view.findViewById(R.id.tv_content)
        tvPopupShare = view.findViewById(R.id.tv_share)
        ivPopupCount = view.findViewById(R.id.ivFavorite)

        val windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The popup is the screen width minus 32dp. Example: 1080px at density 3 gives 1080 - 96 =
        // 984px. It is focusable and closes on outside touches.
        sharePopup = PopupWindow(
            view,
            displayMetrics.widthPixels - (16 * 2 * resources.displayMetrics.density + 0.5F).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isTouchable = true
            isOutsideTouchable = true
            // An empty BitmapDrawable is set as the background, which PopupWindow needs on older
            // Android versions to close on outside touches.
            setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            setOnDismissListener {
            }
        }

        view.findViewById<View>(R.id.iv_close).setOnClickListener(ClickListenerWrapper { _: View ->
            sharePopup?.run {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Shrinks the bottom frame, fills the popup and shows it above the favourite button. After 5
     * seconds it closes itself and the free card frame is redrawn.
     */
    private fun showSharePopup(
        title: String,
        content: String,
        coverUrl: String?,
        countTitle: String,
        shareBtn: String,
        shareInfo: ShareInfo?
    ) {
        setFrameVisible(false)
        if (sharePopup == null) {
            initSharePopup()
        }
        tvPopupTitle?.text = title
        ivPopupCover?.run {
            ImageLoader.loadCover(
                this,
                coverUrl,
                (66 * resources.displayMetrics.density + 0.5F).toInt(),
                (88 * resources.displayMetrics.density + 0.5F).toInt(),
                false
            )
        }
        // Blank content falls back to the share_btn string. An "&@" marker is drawn as the
        // favourite icon across those two characters. Example: "Tap &@ now" puts the icon over
        // indexes 4 to 6.
        val builder = SpannableStringBuilder(
            if (content.isBlank()) getString(R.string.share_btn) else content
        )
        val index = builder.indexOf("&@")
        if (index >= 0) {
            builder.setSpan(
                IconSpan(
                    AppContext.context(),
                    R.drawable.share_favorite_icon
                ), index, index + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvPopupContent?.text = builder

        // A blank countTitle hides the whole count row.
        if (countTitle.isBlank()) {
            rlPopupCount?.visibility = View.GONE
        } else {
            rlPopupCount?.visibility = View.VISIBLE
        }
        tvPopupCount?.text = countTitle

        tvPopupShare?.text = if (shareBtn.isBlank())
            getString(R.string.share)
        else shareBtn

        tvPopupShare?.setOnClickListener(ClickListenerWrapper { _: View ->
            sharePopup?.run {
                try {
                    if (isShowing) {
                        dismiss()
                    }
                } catch (e: Exception) {
                }
            }
            // The short url is requested only when shareInfo exists; otherwise the button just
            // closes the popup.
            if (shareInfo != null) {
                getCurrentDetail()?.mangaId?.let {
                    showProgress()
                    vm?.getShortUrl(it)
                }
            }
        })

        try {
            // A negative y offset of 184dp lifts the popup above the anchor.
            sharePopup?.showAsDropDown(
                binding.ibFavorite,
                0,
                -(92 * 2 * resources.displayMetrics.density + 0.5F).toInt()
            )
        } catch (e: Exception) {
        }
        // The popup is dismissed before updateFreeCard runs, because updateFreeCard returns early
        // while the popup is still showing.
        postOnUiThread(
            {
                sharePopup?.run {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }

                ViewModelProvider(
                    AppContext.viewModelStore,
                    BaseApp.instance.run {
                        ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                    }
                ).get(NewDeviceViewModel::class.java).run {
                    updateFreeCard(bookFloatFrame.value)
                }
            }, 5000L
        )
    }

    /**
     * Shows the subscribed popup, then may ask the user to turn notifications on. The saved
     * counter is raised up to 25. The prompt fires only on the 2nd, 6th, 15th and 25th subscribe,
     * at most once a day, and only when system notifications or the app setting are off.
     */
    private fun subscribeSuccess() {
        showSharePopup(
            getString(R.string.subscribe_success),
            getCurrentDetail()?.shareContent
                ?: "", getCurrentDetail()?.cover ?: "",
            "",
            getCurrentDetail()?.shareLabel ?: "",
            getCurrentDetail()?.shareInfo
        )
        val i = AppConfig.subscribeCount + 1
        // Example: a stored count of 5 gives 6, which is saved and passes. A stored count of 25
        // gives 26, which returns without saving, so the prompt never appears again.
        if (i > 25)
            return
        else {
            AppConfig.saveSubscribeCount(i)
        }
        if (i != 2 && i != 6 && i != 15 && i != 25) {
            return
        }
        if (DateUtils.isToday(AppConfig.notifyDialogTime)) {
            return
        }

        if (!NotificationHelper.isNotificationEnabled() || AppConfig.notifySetting == 0) {
            if (notificationDialog == null) {
                notificationDialog = DialogHelper2.createNotifyDialog(
                    getString(R.string.subscribe_success),
                    getString(R.string.notify_subscribed_content),
                    R.drawable.comics_pop_icon,
                    1, this
                )
            }
            isNotify = !NotificationHelper.isNotificationEnabled()
            AppConfig.saveNotifyDialogTime(System.currentTimeMillis())
            notificationDialog?.run {
                try {
                    if (!isShowing) {
                        show()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Lowers the favourite count held by the on-screen detail object and redraws it.
     */
    private fun cancelSubscribeSuccess() {
        hideProgress()
        binding.ibFavorite.isSelected = false
        getCurrentDetail()?.run {
            favoriteCount -= 1L
            binding.tvFavoriteCount.text =
                NumberFormatter.formatCount(favoriteCount)
        }
    }

    /**
     * Raises the favourite count held by the on-screen detail object. Example: 1299 becomes 1300
     * before NumberFormatter formats it.
     */
    private fun doSubscribeSuccess() {
        hideProgress()
        binding.ibFavorite.isSelected = true
        getCurrentDetail()?.run {
            favoriteCount += 1L
            binding.tvFavoriteCount.text =
                NumberFormatter.formatCount(favoriteCount)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_detail, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Request code 1 with RESULT_OK shows the current book's download progress in the share popup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val detail = getCurrentDetail() ?: return
                    val comicsId = detail.mangaId ?: return
                    val downloadList = DownloadManager2.instance.getDownloadList()
                    // Missing entries default to 1 of 1, which shows "100%". Example: 3 of 8
                    // downloaded gives "37.5%" with the "###.##" pattern.
                    val total: Int = downloadList[comicsId]?.totalCount ?: 1
                    val current: Double = (downloadList[comicsId]?.downloadedCount ?: 1).toDouble()
                    val percent = DecimalFormat("###.##").format(current * 100.0 / total) + "%"
                    val title =
                        getString(
                            if (downloadList[comicsId]?.state == 1)
                                R.string.download_state_success
                            else
                                R.string.download_state_downloading
                        )
                    // Posted to the UI thread rather than shown inside the result callback.
                    postOnUiThread({
                        showSharePopup(
                            title,
                            detail.shareContent ?: "",
                            detail.cover,
                            percent,
                            detail.shareLabel ?: "",
                            detail.shareInfo
                        )
                    })
                }
            }
        }
    }

    /**
     * Opens the author's profile. A null mangaId is logged as "0" and a null author type is passed
     * as 0.
     */
    private fun openAuthor() {
        getCurrentDetail()?.run {
            //埋点
            val updateTime: String = this@run.updateTime ?: "0"
            val status: String = this@run.status ?: "0"

            var pos = "" + (mangaId ?: "0") + updateTime
            pos += "|||p18=comics"
            pos += "|||p20=${this@run.isPremium}" + status
            val log = EventLog(1, "2.61.7", getPreMdl(), getPreMdlID(), et = pos)
            PersonalDetailActivity.launch(
                this@ComicsMultiDetailActivity,
                author?.userId,
                author?.type ?: 0,
                log.mdl,
                log.et
            )
            SideWalkLog.logEvent(log)
        }

    }

    /**
     * Switches the bottom spacer between 164dp with the free card frame and 98dp without it.
     * Example: at density 3 that is 492px or 294px.
     */
    private fun setFrameVisible(visible: Boolean) {
        val layoutParams = binding.vBottom.layoutParams as ConstraintLayout.LayoutParams
        if (visible) {
            layoutParams.height = (82 * 2 * resources.displayMetrics.density + 0.5F).toInt()
            binding.vFrame.visibility = View.VISIBLE
        } else {
            layoutParams.height = (49 * 2 * resources.displayMetrics.density + 0.5F).toInt()
            binding.vFrame.visibility = View.GONE
        }
        binding.vBottom.layoutParams = layoutParams
    }

    /**
     * Acts only on popups whose page is DetailActivity's class name. Types below 3 are ignored,
     * and only types 3 and 4 build a dialog. Both buttons only dismiss it, and each call replaces
     * the mainPopup reference.
     */
    private fun showMainPop(info: PopupInfo) {
        if (info.page != DetailActivity::class.java.name)
            return
        if (info.type < 3) {
            return
        }
        if (info.type == 3 || info.type == 4) {
            mainPopup = DialogHelper2.createPopupDialog(
                this,
                info.imageUrl ?: "",
                info.imageWidth,
                info.imageHeight,
                object : DialogHelper2.OnPopupClickListener {
                    override fun onLeftClick(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onRightClick(dialog: Dialog?) {
                        dialog?.dismiss()
                    }
                }
            )
            mainPopup?.run {
                try {
                    if (!isShowing)
                        show()
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Draws the free card frame. Nothing changes once the user has closed the frame, because that
     * flag sits in the shared NewDeviceViewModel and is seen by every screen using that store.
     * Nothing changes either while the share popup is open.
     */
    private fun updateFreeCard(data: FreeCardInfo?) {
        if (ViewModelProvider(
                AppContext.viewModelStore,
                BaseApp.instance.run {
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                }
            ).get(NewDeviceViewModel::class.java).closeDetailFreeCardFrame
        ) {
            return
        }
        if (sharePopup?.isShowing == true) {
            return
        }
        if (data != null) {
            if (data.isShow) {
                setFrameVisible(true)
                binding.tvFrameName.text = data.name
                binding.tvFrameLabel.text = data.label
                // Type 2 has a gradient background, a live countdown and no close button, and is
                // hidden once expireTime has passed. Example: 90 seconds left shows 00:01:30.
                if (data.type == 2) {
                    binding.vFrame.setBackgroundResource(R.drawable.bg_skin_gradient_btn)
                    binding.ivCloseFrame.visibility = View.GONE
                    binding.tvFrameName.setTextColor(ContextCompat.getColor(this, R.color.white))
                    binding.tvFrameLabel.setTextColor(ContextCompat.getColor(this, R.color.white))

                    binding.llExpireTime.visibility = View.VISIBLE
                    binding.tvGetFreeCard.visibility = View.GONE

                    if (data.expireTime > System.currentTimeMillis()) {
                        updateFreeCardTime(
                            data.expireTime -
                                    System.currentTimeMillis()
                        )
                    } else {
                        setFrameVisible(false)
                    }
                    binding.vFrame.setOnClickListener(ClickListenerWrapper { _: View -> })
                } else {
                    // Other types are grey with an action button; tapping claims the card after
                    // login, and closing sets the shared flag.
                    binding.vFrame.setBackgroundResource(R.drawable.bg_extra_free_card_frame)
                    binding.ivCloseFrame.visibility = View.VISIBLE
                    binding.tvFrameName.setTextColor(ContextCompat.getColor(this, R.color.textGray_666666))
                    binding.tvFrameLabel.setTextColor(ContextCompat.getColor(this, R.color.textGray_666666))

                    binding.llExpireTime.visibility = View.GONE
                    binding.tvGetFreeCard.text = data.buttonText
                    binding.tvGetFreeCard.visibility = View.VISIBLE

                    binding.vFrame.setOnClickListener(ClickListenerWrapper { _: View ->
                        if (!ViewModelProvider(
                                AppContext.viewModelStore,
                                BaseApp.instance.run {
                                    ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                                }
                            )
                                .get(UserViewModel::class.java)
                                .isLogin
                        ) {
                            LoginActivity.launch(
                                this@ComicsMultiDetailActivity,
                                isReceiveFreeCardFromPopup = true,
                                comeFrom = DetailActivity::class.java.name
                            )
                        } else {
                            showProgress()
                            val request = ApiRequest("api/new/discountcard/receive")
                            request.addParam("", data.cardId)
                            request.callback = RequestCallback(this@ComicsMultiDetailActivity)
                            request.post()
                        }
                    })
                    binding.ivCloseFrame.setOnClickListener(ClickListenerWrapper { _: View ->
                        ViewModelProvider(
                            AppContext.viewModelStore,
                            BaseApp.instance.run {
                                ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                            }
                        ).get(NewDeviceViewModel::class.java).closeDetailFreeCardFrame = true
                        setFrameVisible(false)
                    })
                }
            } else {
                setFrameVisible(false)
            }
        }
        if (data == null) {
            setFrameVisible(false)
        }
    }

    /**
     * Updates the countdown only for the countdown style, where the frame is visible and the close
     * button is hidden. Hours are not wrapped. Example: 3,725,000 ms is 3725 s, which shows
     * 01:02:05.
     */
    private fun updateFreeCardTime(leftTime: Long) {
        if (binding.vFrame.visibility != View.VISIBLE || binding.ivCloseFrame.visibility == View.VISIBLE) {
            return
        }
        val seconds = leftTime / 1000
        val min = seconds / 60
        val hour = min / 60
        val leftSeconds = seconds % 60
        val leftMin = min % 60
        binding.tvExpireTimeHour.text = if (hour < 10) "0$hour" else "$hour"
        binding.tvExpireTimeMin.text = if (leftMin < 10) "0$leftMin" else "$leftMin"
        binding.tvExpireTimeSec.text = if (leftSeconds < 10) "0$leftSeconds" else "$leftSeconds"
    }

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    @Subscribe
    internal fun uploadShareEvent(event: ShareEvent) {
        throw NullPointerException()
    }

    /**
     * Applies outside subscribe changes to the on-screen detail only when its state actually
     * flips. A repeated identical event finds the flag already set and changes nothing, so the
     * count moves once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: SubscribeEvent) {
        if (getCurrentDetail()?.mangaId == subscribe.mangaId) {
            if (getCurrentDetail()?.isSubscribed == false && subscribe.isSubscribe) {
                getCurrentDetail()?.isSubscribed = true
                doSubscribeSuccess()
            }
            if (getCurrentDetail()?.isSubscribed == true && !subscribe.isSubscribe) {
                getCurrentDetail()?.isSubscribed = false
                cancelSubscribeSuccess()
            }
        }
    }

    /**
     * Reloads chapters only when the paid book is the selected one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chapterPaySuccess(pay: ChapterPayEvent) {
        if (currentSelectBook?.mangaId == pay.mangaId)
            vm?.refreshChapter(pay.mangaId)
    }

    companion object {

        /**
         * Starts the screen for a result from a fragment. The extras use the keys initCustom
         * reads, and a null sourceContent is read back there as an empty string.
         */
        fun start(
            fragment: Fragment,
            mangaId: String,
            requestId: Int,
            sourceType: Int,
            sourceContent: String?,
            mdl: String,
            mdlId: String
        ) {
            val intent = Intent(fragment.context, ComicsMultiDetailActivity::class.java).apply {
                putExtra("manga_id", mangaId)
                putExtra("source_type", sourceType)
                putExtra("source_content", sourceContent)
            }
            ActivityNavigator.startActivityForResult(
                fragment,
                intent,
                requestId,
                mdl = mdl,
                mdlId = mdlId
            )
        }
    }
}
