/*
 * Shows one novel's detail page: it reads the novel id and source extras from the launching
 * intent, loads the novel and its chapter list through NovelDetailViewModel, and fills a
 * collapsing header and a chapter RecyclerView from what the view model returns. Several
 * observers, registered in initData before loadData is called, handle the novel payload, the
 * chapter list and the subscribe result. EventBus events for chapter payments and subscription
 * changes from other screens keep the favorite state and chapter list current. Chapter clicks and
 * the read button all go through openReader, which checks the read limit and an empty list before
 * it starts the reader.
 */
package com.elnonix.manga.novel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityNovelDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.constant.TimeConstant
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.PriceFormatter
import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.model.novel.ModelNovelDetailChapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.util.EventBusHelper
import events.ChapterPayEvent
import events.NovelSubscribeEvent
import kotlinx.coroutines.Dispatchers
import loading.LoadingHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import com.beldelio.eventlog.SideWalkLog

class NovelDetailActivity : BaseActivity<ActivityNovelDetailBinding>(
    ActivityNovelDetailBinding::inflate
) {

    private val viewModel: NovelDetailViewModel by viewModels()

    private var novelId: Long = 0L
    /**
     * Starts at 9, but initCustom overwrites it from the intent, and a missing extra there yields
     * 0, not 9.
     */
    private var sourceType: Int = 9
    private var sourceContent: String = ""
    /**
     * When true, the page finishes right after it opens the reader.
     */
    private var selectChapter = false

    private var loadingView: LoadingHelper? = null
    private var errorView: LayoutDataEmptyBinding? = null
    private var chaptersAdapter: NovelDetailChaptersAdapter? = null
    /**
     * Set by chapterPaySuccess and used once in onResume, so the chapter reload waits until the
     * page is visible again.
     */
    private var needsReload = false

    fun isImmersiveStatusBar(): Boolean = true

    override fun supportToolBar(): Boolean = false

    override fun destroy() {
        EventBusHelper.unregister(this)
    }

    override fun setListener() {
        // A mutable holder passed to the offset listener, so that listener can keep a boolean
        // across offset callbacks.
        val isSmall = Ref.BooleanRef()
        binding.appBar.addOnOffsetChangedListener(
            AppBarOffsetListener(this, isSmall)
        )

        // The safe call attaches the listener only if initCustom has already created the adapter.
        chaptersAdapter?.clickListener = object : OnItemClickListener<ModelNovelDetailChapter> {
            override fun onItemClick(item: ModelNovelDetailChapter) {
                // If the novel has not loaded yet, novel?.novelId.toString() gives the string
                // "null" in the event params, not a crash.
                val novel = viewModel.data.value?.data
                val log = EventLog(
                    1, "2.87.1", preMdl, preMdlID,
                    et = EventParamHelper.buildEt(
                        novel?.novelId.toString(),
                        novel?.name
                    )
                )
                openReader(item.id, log.mdl, log.et, item.index)
                SideWalkLog.logEvent(log)
            }
        }

        ClickUtil.clickWithTrigger(binding.tvRead) {
            val log = EventLog(
                1, "2.87.3", preMdl, preMdlID,
                et = EventParamHelper.buildEt(
                    viewModel.data.value?.data?.novelId?.toString(),
                    viewModel.data.value?.data?.let { novel -> novel.name }
                )
            )
            // With no chapter data this passes chapter id 0 and index 1, but openReader returns
            // early anyway when the chapter list is missing.
            openReader(
                viewModel.chapterData?.value?.chapterId ?: 0L,
                log.mdl, log.et,
                viewModel.chapterData?.value?.index ?: 1
            )
            SideWalkLog.logEvent(log)
        }

        ClickUtil.clickWithTrigger(binding.ibFavorite) {
            // The progress is hidden by either the subscribeResult observer or subscribeChanged,
            // whichever runs first.
            showProgress()
            val log = EventLog(
                1, "2.87.2", preMdl, preMdlID,
                et = EventParamHelper.buildEt(
                    novelId.toString(),
                    viewModel.data.value?.data?.let { novel -> novel.name }
                )
            )
            viewModel.subscribe(novelId, sourceType, sourceContent)
            SideWalkLog.logEvent(log)
        }
    }

    override fun initCustom() {
        // 0 means the id is missing, so the page closes before any view or view model setup runs.
        novelId = intent.getLongExtra("novelId", 0L)
        if (novelId == 0L) {
            finish()
            return
        }
        sourceType = intent.getIntExtra("source_type", 0)
        sourceContent = intent.getStringExtra("source_content") ?: ""
        selectChapter = intent.getBooleanExtra("select_chapter", false)

        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        chaptersAdapter = NovelDetailChaptersAdapter(preMdl, preMdlID)
        binding.rvChapters.adapter = chaptersAdapter
        val builder = LoadingHelper.Builder(binding.root)
        builder.layoutRes = R.layout.layout_novel_detail_loading
        // The loading layout is shown at once and hidden by the first data emission, whether it
        // succeeds or fails.
        loadingView = LoadingHelper(builder).apply { show() }
    }

    override fun initData() {
        viewModel.initData(novelId)
        viewModel.data.observe(this) {
            loadingView?.hide()
            if (it.isSuccess()) {
                errorView?.root?.visibility = View.GONE
                it.data?.let { data ->
                    val coldDown = (data.exchangeCode?.freeExpiredTimestamp ?: 0L) - System.currentTimeMillis()
                    val validCountDown = TimeConstant.countDown(coldDown)
                    SideWalkLog.addPageUniversalParams(87, "p644" to (data.exchangeCode?.code ?: "0"))
                    SideWalkLog.addPageUniversalParams(87, "p646" to (data.exchangeCode?.time ?: 0L).toString())
                    SideWalkLog.addPageUniversalParams(87, "p648" to (data.exchangeCode?.purchase ?: 0L).toString())
                    // True only when the code is marked shown and its countdown has not run out;
                    // for example, show=true with an expiry already passed gives "false".
                    SideWalkLog.addPageUniversalParams(87, "p650" to (data.exchangeCode?.show == true && validCountDown > 0).toString())
                    SideWalkLog.logEvent(
                        EventLog(
                            2, "2.87", preMdl, preMdlID,
                            et = EventParamHelper.buildEt(
                                data.novelId.toString(),
                                data.name
                            )
                        )
                    )
                    // A novel that is no longer a novel on the server takes the else branch: local
                    // cleanup, then a dialog that closes the page.
                    if (data.isNovel) {
                        toolbar?.title = data.name
                        binding.run {
                            tvHotCount.text = PriceFormatter.format(data.hotCount)
                            tvLikeCount.text = PriceFormatter.format(data.likeCount)
                            tvTitle.text = data.name
                            ImageLoader.loadImage(
                                ivCover,
                                AppConstants.imageHost + data.cover,
                                false
                            )
                            // Any exception from the blur load is printed and ignored, so the rest
                            // of the header still fills.
                            try {
                                ImageLoader.loadBlur(
                                    bgCover,
                                    AppConstants.imageHost + data.cover,
                                    appBar.width,
                                    appBar.height
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val category = data.category
                            // at most three categories are shown
                            val count = category?.size?.coerceAtMost(3) ?: 0
                            tvDetailCategory.text = StringBuffer().apply {
                                category?.take(3)?.forEachIndexed { index, name ->
                                    append(name)
                                    if (index != count - 1) {
                                        append(" / ")
                                    }
                                }
                            }
                            tvAuthor.text = getString(
                                R.string.com_detail_global_author_text,
                                data.authorName ?: ""
                            )
                            ibFavorite.isSelected = data.isFavorited
                        }
                        // The adapter's header fields are replaced, not merged. Only row 0 is
                        // refreshed, because the chapter rows come from chapterData.
                        chaptersAdapter?.apply {
                            descriptionParts.clear()
                            descriptionParts.addAll(data.traitInfo ?: mutableListOf())
                            tags.clear()
                            tags.addAll(data.tags ?: mutableListOf())
                            headerText = data.description ?: ""
                            footerText = data.copyright ?: ""
                            statusText = data.lastCpNameInfo ?: ""
                            exchangeCode = data.exchangeCode
                            // Cleared so the header's event bookkeeping starts fresh for the new
                            // payload.
                            eventTimesList.clear()
                            notifyItemChanged(0)
                        }
                    } else {
                        // This runs on the app-level scope, not the activity's, so the history
                        // delete and the unlike request continue after finish().
                        BaseApp.get().launch(Dispatchers.IO) {
                            AppDatabase.instance.novelHistoryDao().delete(novelId)
                            // The request body is a one-element array holding this novel's id.
                            val list = JSONArray()
                            try {
                                val json = JSONObject()
                                json.put("novelId", novelId)
                                list.put(json)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            APIBuilder("api/novel/user/unLikeNovels")
                                .postJsonArray("list", list)
                        }

                        val dialog = CustomDialog.create(
                            this,
                            getString(R.string.com_invite_dialog_title),
                            getString(R.string.com_novel_detail_under_carriage),
                            getString(R.string.com_confirm),
                            "",
                            null,
                            true
                        )
                        // Finishing on dismiss covers both the confirm button and any other way
                        // the dialog closes.
                        dialog.setOnDismissListener {
                            finish()
                        }
                        ClickUtil.showDialog(dialog)
                    }
                }
            } else {
                val code = it.code
                val morable = it.errorMsg
                val isTimeOut = it.fromCache
                // The error layout is inflated from the ViewStub only on the first failure and
                // reused after that. The last argument is false on that first call and true on
                // later calls.
                val error = errorView
                if (error != null) {
                    ErrorViewHelper.showError(this, error, code, morable, isTimeOut, true)
                } else {
                    errorView = LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                    errorView?.root?.setBackgroundResource(R.color.transparent)
                    ErrorViewHelper.showError(this, errorView, code, morable, isTimeOut, false)
                }
                // The toast is shown on every failure, in addition to the error layout.
                ToastHelper.showMessage(it.errorMsg)
            }
        }

        viewModel.chapterData?.observe(this) {
            val coupon = viewModel.data.value?.data
            val code = coupon?.exchangeCode
            // Uses the same coupon test as the page params: the code must be shown and its
            // countdown must still be positive.
            val validCountDown = if (coupon != null && code?.show == true) {
                TimeConstant.countDown(code.freeExpiredTimestamp - System.currentTimeMillis())
            } else 0L
            if (validCountDown > 0) {
                // An index of 0 or less means reading has not started, so the label reads "start"
                // rather than "continue". The coupon variant also shows the chapter number.
                // Example: index 5 puts chapter 5 into the continue text.
                if (it.index <= 0) {
                    binding.tvRead.setText(R.string.com_detail_read_coupon_start_read)
                } else {
                    binding.tvRead.text = getString(
                        R.string.com_detail_read_coupon_continue_read,
                        getString(R.string.com_detail_coupon_chapter_pattern, it.index)
                    )
                }
            } else {
                if (it.index <= 0) {
                    binding.tvRead.setText(R.string.com_detail_start_read)
                } else {
                    binding.tvRead.setText(R.string.com_detail_continue_read)
                }
            }

            chaptersAdapter?.apply {
                currentChapterId = it.index
                readChapters.clear()
                readChapters.addAll(it.readChapters)
                this.chapters.clear()
                this.chapters.addAll(it.chapters)
                // The adapter's list is rebuilt in its original order, so when the adapter is in
                // its expanded state the new list is reversed again to match.
                if (expanded) {
                    this.chapters.reverse()
                }
                // A full refresh, because the read markers, the current chapter and the whole list
                // can all change together.
                notifyDataSetChanged()
            }
        }

        viewModel.subscribeResult.observe(this) {
            hideProgress()
            ToastHelper.showMessage(it!!)
        }

        // Called only after the observers above are registered, so no emission from this load is
        // missed.
        viewModel.loadData(novelId, sourceType, sourceContent)
        // Paired with the unregister in destroy.
        EventBusHelper.register(this)
    }

    /**
     * Resets the page to its loading state before the same load runs again.
     */
    override fun refreshAfterNetworkRestore() {
        errorView?.root?.visibility = View.GONE
        loadingView?.show()
        viewModel.loadData(novelId, sourceType, sourceContent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chapterPaySuccess(pay: ChapterPayEvent) {
        // Events for other novels are ignored. Only a flag is set here, and onResume does the
        // chapter reload.
        if (novelId == pay.novelId) {
            needsReload = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeChanged(subscribe: NovelSubscribeEvent) {
        if (novelId == subscribe.novelId) {
            val novel = viewModel.data.value?.data
            // Each branch runs only when the event changes the current state, so a repeated event
            // does not count the like twice. Example: not favorited with likeCount 10,
            // subscribed=true gives 11, and the same event again changes nothing.
            if (novel != null && !novel.isFavorited && subscribe.subscribed) {
                // The loaded model is changed in place, not re-emitted, so the views are updated
                // by hand.
                novel.isFavorited = true
                hideProgress()
                binding.ibFavorite.isSelected = true

                viewModel.data.value?.data?.let {
                    it.likeCount += 1
                    binding.tvLikeCount.text = PriceFormatter.format(it.likeCount)
                }
            }
            if (novel != null && novel.isFavorited && !subscribe.subscribed) {
                novel.isFavorited = false
                hideProgress()
                binding.ibFavorite.isSelected = false

                viewModel.data.value?.data?.let {
                    it.likeCount -= 1
                    binding.tvLikeCount.text = PriceFormatter.format(it.likeCount)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            // Cleared before loading, so a second resume does not reload again.
            needsReload = false
            viewModel.loadChapter(novelId)
        }
    }

    fun openReader(pay: Long, mdl: String?, et: String?, chapterState: Int) {
        // Returns silently while the chapter list has not loaded yet.
        val chapters = viewModel.chapterData?.value?.chapters ?: return
        val coupon = viewModel.data.value?.data
        // The read-limit check comes before the empty-list check, so a limited novel shows the
        // limit toast even if it has no chapters.
        if (coupon != null && coupon.isLimitRead) {
            ToastHelper.show(R.string.com_read_limit_read_first)
            return
        }
        if (chapters.isEmpty()) {
            ToastHelper.show(R.string.com_novel_detail_chapter_empty)
            return
        }
        // The reader, with the extras its start() writes.
        val reader = Intent(this, NovelReaderActivity::class.java)
            .putExtra("novel_id", novelId)
            .putExtra("chapter_index", if (chapterState > 0) chapterState else 1)
            .putExtra("chapter_id", pay)
            .putExtra("source_type", sourceType)
            .putExtra("source_content", sourceContent)
        // The click's mdl and et are passed on, with nulls replaced by empty strings.
        ClickUtil.startActivity(this, reader, mdl ?: "", et ?: "")
        if (selectChapter) {
            finish()
        }
    }

    override fun back() {
        // The back event is logged before finish().
        SideWalkLog.logEvent(
            EventLog(1, "2.87.5", preMdl, preMdlID)
        )
        finish()
    }

    companion object {
        /**
         * The extra keys written here must match the ones initCustom reads. A novelId of 0 makes
         * the page close at once.
         */
        fun start(
            context: Context,
            novelId: Long,
            sourceType: Int = 9,
            sourceContent: String? = "",
            selectChapter: Boolean = false,
            mdl: String = "",
            mdlID: String = ""
        ) {
            val intent = Intent(context, NovelDetailActivity::class.java)
            intent.putExtra("novelId", novelId)
            intent.putExtra("source_type", sourceType)
            intent.putExtra("source_content", sourceContent)
            intent.putExtra("select_chapter", selectChapter)
            ClickUtil.startActivity(context, intent, mdl, mdlID)
        }
    }
}
