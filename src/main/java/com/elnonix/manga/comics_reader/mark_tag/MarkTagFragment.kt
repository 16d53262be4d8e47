/*
 * Shows a dialog where the reader picks existing tags for the current comic or types new ones,
 * then submits them with the time spent in the dialog. init reads the fragment arguments into the
 * comic and chapter fields and the starting tag list, which MarkTagAdapter shows in a wrapping
 * flex list; selection changes come back through the adapter listener and toggle the submit
 * button. Submission and its result pass through the MarkTagViewModel scoped to the host activity:
 * init installs and observes its LiveData, and the submit handler calls it on an IO coroutine.
 * Each dismissal the fragment performs is preceded by onMarkTagDismissed on a ComicsReaderActivity
 * host, true after a successful submit and false otherwise.
 */
package com.elnonix.manga.comics_reader.mark_tag

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.databinding.FragmentMarkTagBinding
import com.elnonix.manga.libbase.BaseDialogFragment
import com.elnonix.manga.libbase.model.ModelTags
import android.text.style.ImageSpan
import com.elnonix.manga.libbase.util.KeyboardUtils
import ab.NumberFormatter
import com.elnonix.manga.comics_reader.ModelBookDetail
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.libbase.view.CustomDialog
import unnamed.ToastUtils
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.view.MaxHeightFlexLayoutManager
import com.elnonix.manga.view.ReceiveCoinsDialog
import jsonutil.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.util.regex.Pattern
import com.beldelio.eventlog.SideWalkLog

class MarkTagFragment :
    BaseDialogFragment<FragmentMarkTagBinding>(FragmentMarkTagBinding::inflate) {

    private val binding get() = getBinding()

    /** The book part of the tag dialog's logs. */
    private fun bookInfo(detail: ModelBookDetail) = "p14=${detail.mangaId}|||p16=${detail.mangaName}"

    override fun destroy() {}

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Comic and chapter identity copied from the fragment arguments in init and passed unchanged
     * to submitTags; mangaId also keys the read-chapter lookup in closeDialog.
     */
    private var mangaId = ""
    private var mangaName = ""
    private var comicsCnName = ""
    private var chapterId = ""
    private var chapterName = ""
    /**
     * Reward offered for tagging; above zero it makes init show the reward hint, and hideInputMode
     * brings the hint back each time typing mode ends.
     */
    private var taskGift = 0f

    private val adapter = MarkTagAdapter()
    /**
     * Holds a start timestamp while the dialog is resumed and the elapsed milliseconds while
     * paused, so now minus startTime counts only resumed time: resumed at 1000, paused at 4000
     * (3000 kept), resumed at 10000 (7000 stored), submitted at 12000 gives 5000 ms.
     */
    private var startTime: Long = 0

    override fun setListener() {
        binding?.apply {
            ivClose.setOnClickListener {
                activity.apply {
                    if (this is ComicsReaderActivity) {
                        presenter?.bookDetail?.let { detail ->
                            EventLog(
                                1, "2.67.1",
                                preMdl, preMdlID,
                                p = bookInfo(detail)
                            ).apply {
                                SideWalkLog.logEvent(this)
                            }
                        }
                    }
                }
                closeDialog()
            }
            tvSubmit.setOnClickListener {
                val readerActivity = activity as? ComicsReaderActivity
                if (readerActivity != null) {
                    // Submit and the tag list stay disabled until the observer in init gets a
                    // failed result and turns them back on; a success dismisses the dialog
                    // instead, which keeps repeated taps from starting another submission.
                    it.isEnabled = false
                    binding?.rvTags?.isEnabled = false
                    // Copied so that later changes to the adapter's selection do not alter the
                    // list being submitted.
                    val tags = adapter.selectedTags.toMutableList()
                    // time spent on the page, in tenths of a second
                    val duration = (System.currentTimeMillis() - startTime) / 100
                    showProgress()
                    launch(Dispatchers.IO) {
                        // Duplicates are dropped by trimmed name, keeping the first occurrence,
                        // and tags with a null name are skipped; selecting " Action" and "Action"
                        // submits only the first.
                        val uniqueTags = ArrayList<ModelTags>()
                        val nameList = ArrayList<String>()
                        tags.forEach {
                            val tag = it.name
                            if (tag != null && !nameList.contains(tag.trim())) {
                                nameList.add(tag.trim())
                                uniqueTags.add(it)
                            }
                        }
                        // Using the activity as owner returns the same MarkTagViewModel instance
                        // that init wired to its LiveData, so results set on that LiveData reach
                        // the observer there.
                        val viewModelProvider = ViewModelProvider(readerActivity, ViewModelProvider.NewInstanceFactory())
                        val viewModel = viewModelProvider[MarkTagViewModel::class.java]
                        // duration is in tenths of a second, so dividing by 10.0 gives seconds
                        // with one decimal: 53 becomes 5.3.
                        viewModel.submitTags(mangaId, mangaName, comicsCnName, chapterId, chapterName, uniqueTags, duration / 10.0)
                    }
                    // Logged as soon as the request is started, independent of its outcome.
                    readerActivity.presenter?.bookDetail?.let { detail ->
                        EventLog(
                            1, "2.67.3",
                            readerActivity.preMdl, readerActivity.preMdlID,
                            p = "${bookInfo(detail)}|||p316=${duration / 10.0}s"
                        ).apply {
                            SideWalkLog.logEvent(this)
                        }
                    }
                }
            }
            // Treats both the keyboard's Send action and an Enter key event as submit, and
            // consumes the event in either case.
            etInput.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // An Enter key press delivers a down and an up event; only the down one, or a
                    // null event from an editor action, adds the tag, so one press adds one tag.
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        submitTag()
                    }
                    true
                } else {
                    false
                }
            }
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every change runs here, including the clear() calls in submitTag and
                    // hideInputMode: the text goes to the adapter, the counter shows its length
                    // against 30, and the list scrolls to its last item.
                    val content = s?.toString() ?: ""
                    adapter.input(content)
                    binding?.tvInputProgress?.text = "${content.length}/30"
                    binding?.rvTags?.layoutManager?.scrollToPosition(adapter.itemCount - 1)
                }
            })
            ivInputAdd.setOnClickListener {
                submitTag()
            }
            // Any scroll state change, including the start of a drag, leaves typing mode and hides
            // the keyboard.
            rvTags.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    hideInputMode()
                }
            })
            root.setOnTouchListener { _, _ ->
                updateLayout()
                // Returning false leaves the touch unconsumed, so the root still handles it; the
                // listener only re-anchors the scroll position.
                false
            }
        }
        // Runs on every global layout pass of the fragment view, such as one caused by showing the
        // input box, to keep the last item visible.
        view?.viewTreeObserver?.addOnGlobalLayoutListener {
            updateLayout()
        }
        adapter.listener = object : MarkTagAdapter.AddTagListener {
            override fun onSelectionChanged(count: Int) {
                binding?.apply {
                    // Submit is enabled only while at least one tag is selected; init starts it
                    // disabled.
                    tvSubmit.isEnabled = count > 0
                }
            }

            override fun onAddClick() {
                // hasMore and footerText are set before notifyItemChanged so the refreshed last
                // item is bound with them; the list then scrolls to it and typing mode opens.
                adapter.apply {
                    hasMore = true
                    footerText = ""
                    notifyItemChanged(itemCount - 1)
                }
                binding?.rvTags?.layoutManager?.scrollToPosition(adapter.itemCount - 1)
                showInputMode()
                activity.apply {
                    if (this is ComicsReaderActivity) {
                        presenter?.bookDetail?.let { detail ->
                            EventLog(
                                1, "2.67.2",
                                preMdl, preMdlID,
                                p = bookInfo(detail)
                            ).apply {
                                SideWalkLog.logEvent(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates the trimmed input and, if accepted, appends it as a new selected tag with id 0.
     * The same toast covers all three rejections: blank input, no ASCII letter, or a character in
     * the excluded symbol ranges.
     */
    private fun submitTag() {
        val tags = mutableListOf<ModelTags>()
        val tag = binding?.etInput?.text?.toString()?.trim() ?: ""
        if (tag.isBlank()) {
            ToastUtils.show(R.string.keywords_must_have_number_or_letter)
            return
        }
        if (!Pattern.compile(".*[a-zA-Z].*").matcher(tag).matches()) {
            ToastUtils.show(R.string.keywords_must_have_number_or_letter)
            return
        }
        // reject emoji and other symbol characters
        if (Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
            ).matcher(tag).find()
        ) {
            ToastUtils.show(R.string.keywords_must_have_number_or_letter)
            return
        }
        // Clearing triggers afterTextChanged, which sends an empty string to the adapter and
        // resets the counter.
        binding?.etInput?.text?.clear()
        // page counts tags added since init, starting at 0; when it is already 9, the tenth
        // addition closes typing mode before the tag is added.
        if (adapter.page >= 9) {
            hideInputMode()
        }
        // The new tag is both listed and selected, and reporting the new selection size through
        // the listener enables submit.
        ModelTags(0L, tag).apply {
            adapter.tags.add(this)
            tags.add(this)
            adapter.selectedTags.addAll(tags)
            adapter.page++
            adapter.notifyItemInserted(adapter.itemCount - 1)
            adapter.input("")
            adapter.listener?.onSelectionChanged(adapter.selectedTags.size)
            binding?.rvTags?.layoutManager?.scrollToPosition(adapter.itemCount - 1)
        }
    }

    private fun updateLayout() {
        // keep the input item in view while the input box is shown
        binding?.apply {
            if (clInput.isVisible) {
                rvTags.layoutManager?.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * Leaves typing mode: the reward hint returns only when taskGift is positive, since init hides
     * it otherwise, and the footer state is reset before its item is redrawn.
     */
    private fun hideInputMode() {
        binding?.apply {
            if (taskGift > 0f) {
                tvGemsLimit.visibility = View.VISIBLE
                ivGemsLimit.visibility = View.VISIBLE
            }
            tvSubmit.visibility = View.VISIBLE
            clInput.visibility = View.GONE
            etInput.text.clear()
            adapter.hasMore = false
            adapter.footerText = ""
            adapter.notifyItemChanged(adapter.itemCount - 1)
            KeyboardUtils.hideKeyboard(etInput)
        }
    }

    /**
     * Typing mode hides the reward hint and the submit button, so submitting requires leaving it
     * through hideInputMode first.
     */
    private fun showInputMode() {
        binding?.apply {
            tvGemsLimit.visibility = View.GONE
            ivGemsLimit.visibility = View.GONE
            tvSubmit.visibility = View.GONE
            clInput.visibility = View.VISIBLE
            KeyboardUtils.showSoftInput(etInput)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the style to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.dialogDim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard;
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog?.window?.setWindowAnimations(0)
        val window = dialog?.window
        // The direct flag assignment is a fallback used only on API 23 and above when neither
        // StatusBarUtil call reports success.
        if (!StatusBarUtil.setLightSystemBars(window, true) && !StatusBarUtil.setDarkSystemBars(
                window, true
            ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ) {
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // The back key is consumed and routed through closeDialog, so it follows the same
        // confirm-or-close path as the close button.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeDialog()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return view
    }

    override fun onPause() {
        // Turns startTime from a timestamp into the elapsed time so far; onResume converts it
        // back.
        startTime = System.currentTimeMillis() - startTime
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (binding?.clInput?.isVisible == true) {
            showInputMode()
        }
        // 0 marks the first resume, so timing starts now; otherwise the saved elapsed time is
        // subtracted from now so counting continues where it stopped.
        startTime = if (startTime <= 0) {
            System.currentTimeMillis()
        } else {
            System.currentTimeMillis() - startTime
        }
    }

    override fun init() {
        binding?.apply {
            tvSubmit.isEnabled = false
            val data = ArrayList<ModelTags>()
            arguments?.apply {
                // Missing keys fall back to empty strings, and to 0 for taskGift.
                mangaId = getString("manga_id", "")
                mangaName = getString("manga_name", "")
                comicsCnName = getString("comicsCnName", "")
                chapterId = getString("chapter_id", "")
                chapterName = getString("chapterName", "")
                taskGift = getFloat("taskGift", 0f)
                val jsonData = getString("tags", "")
                try {
                    // The element type comes from TagListTypeToken's generic superclass,
                    // Collection<ModelTags>; raw Collection is used if no type argument is found.
                    // Any exception while parsing leaves data empty, and the dialog opens with no
                    // preset tags.
                    val genericSuperclass = TagListTypeToken::class.java.genericSuperclass
                    val type = (if (genericSuperclass != null) {
                        (genericSuperclass as ParameterizedType).actualTypeArguments?.firstOrNull()
                    } else {
                        null
                    }) ?: Collection::class.java
                    val list = JsonUtil.moshi.adapter<Collection<ModelTags>>(type).fromJson(jsonData!!)
                    data.addAll(list!!)
                } catch (e: Exception) {
                }
            }

            (activity as? ComicsReaderActivity)?.apply {
                // Exposure event, logged on each init when the book detail is available.
                presenter?.bookDetail?.let { detail ->
                    EventLog(
                        4, "2.67",
                        preMdl, preMdlID,
                        p = bookInfo(detail)
                    ).apply {
                        SideWalkLog.logEvent(this)
                    }
                }
            }

            tvTitle.text = mangaName

            // 210 dp converted to pixels with rounding: density 3.0 gives 630.5, stored as 630,
            // and the value is passed to MaxHeightFlexLayoutManager for the wrapping tag rows.
            val maxHeight = (root.context.resources.displayMetrics.density * 210f + 0.5f).toInt()
            val layoutManager = MaxHeightFlexLayoutManager(root.context, maxHeight, true)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.FLEX_START
            rvTags.layoutManager = layoutManager

            adapter.apply {
                tags.clear()
                tags.addAll(data)
                // page restarts at 0 so the limit in submitTag counts only tags added in this
                // dialog.
                page = 0
                notifyDataSetChanged()
            }
            rvTags.adapter = adapter

            tvSubmit.setText(R.string.done)
            if (taskGift > 0f) {
                // The icon replaces the middle of the three spaces after the prefix: for a
                // four-character prefix the span covers index 5 to 6, leaving one space on each
                // side.
                val fixedIcon = ImageSpan(root.context, R.drawable.ic_mark_tag_gift, ImageSpan.ALIGN_CENTER)
                val prefix = getString(R.string.Earn)
                val text = "$prefix   ${
                    getString(R.string.have_task_after_download, NumberFormatter.formatCount(taskGift, false))
                }"
                val span = SpannableString(text)
                span.setSpan(fixedIcon, prefix.length + 1, prefix.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvGemsLimit.text = span
                tvGemsLimit.visibility = View.VISIBLE
                ivGemsLimit.visibility = View.VISIBLE
            } else {
                tvGemsLimit.visibility = View.GONE
                ivGemsLimit.visibility = View.GONE
            }
        }
        activity?.let { fragmentActivity ->
            val viewModelProvider = ViewModelProvider(fragmentActivity, ViewModelProvider.NewInstanceFactory())
            val viewModel = viewModelProvider[MarkTagViewModel::class.java]
            // A fresh LiveData is attached to the activity-scoped view model on every init and
            // observed with the fragment as lifecycle owner.
            val liveData = MutableLiveData<BaseViewModel.Result<Float>>()
            viewModel.data = liveData
            liveData.observe(this) { result ->
                if (result.isSuccess()) {
                    // On success, a positive gift opens the coin dialog with any error from
                    // showing it ignored, a gift of zero or less shows a thank-you toast, and a
                    // null gift shows neither; the fragment then dismisses and reports true.
                    hideProgress()
                    result.data?.let { gift ->
                        if (gift > 0f) {
                            val dialog = ReceiveCoinsDialog(fragmentActivity, R.style.dlg_transparent)
                            dialog.message = getString(R.string.what_tag)
                            dialog.coinCount = gift
                            dialog.rewardType = 3
                            dialog.expireTime = 0L
                            dialog.sourcePage = "mark_tag"
                            try {
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            } catch (e: Exception) {
                            }
                        } else {
                            ToastUtils.show(R.string.thank_you_of_submission)
                        }
                    }
                    dismissAllowingStateLoss()
                    (fragmentActivity as? ComicsReaderActivity)?.onMarkTagDismissed(true)
                } else {
                    // On failure, the controls disabled by the submit handler are re-enabled so
                    // the user can try again.
                    hideProgress()
                    ToastUtils.show(result.errorMsg)
                    binding?.rvTags?.isEnabled = true
                    binding?.tvSubmit?.isEnabled = true
                }
            }
        }
    }

    override fun afterInit() {
    }

    /**
     * Both prompt buttons report false to the reader activity and dismiss; only confirm also calls
     * onCloseConfirmed, and the two log different events.
     */
    private fun closeDialog() {
        launch(Dispatchers.IO) {
            // The count is read on IO; from 2 rows upward a confirm prompt is shown before closing,
            // otherwise the fragment closes at once. The markTag table the tree names exists
            // nowhere: the chapters of this comic read (comics_read_chapter) are counted.
            val count = AppDatabase.instance.comicsReadChapterDao().getReadChapterIndex(mangaId).size
            if (count >= 2) {
                launch(Dispatchers.Main) {
                    context?.let {
                        CustomDialog.create(
                            it,
                            getString(R.string.you_like_this_comic),
                            getString(R.string.you_like_this_comic_content),
                            getString(R.string.yes),
                            getString(R.string.no),
                            object : CustomDialog.DialogListener {
                                override fun onConfirm() {
                                    activity.apply {
                                        if (this is ComicsReaderActivity) {
                                            ViewModelProvider(
                                                this, ViewModelProvider.NewInstanceFactory()
                                            )[MarkTagViewModel::class.java].onCloseConfirmed()
                                            onMarkTagDismissed(false)
                                            presenter?.bookDetail?.let { detail ->
                                                EventLog(
                                                    1, "2.67.5",
                                                    preMdl, preMdlID,
                                                    p = bookInfo(detail)
                                                ).apply {
                                                    SideWalkLog.logEvent(this)
                                                }
                                            }
                                        }
                                    }
                                    dismissAllowingStateLoss()
                                }

                                override fun cancel() {
                                    activity.apply {
                                        if (this is ComicsReaderActivity) {
                                            onMarkTagDismissed(false)
                                            presenter?.bookDetail?.let { detail ->
                                                EventLog(
                                                    1, "2.67.6",
                                                    preMdl, preMdlID,
                                                    p = bookInfo(detail)
                                                ).apply {
                                                    SideWalkLog.logEvent(this)
                                                }
                                            }
                                        }
                                    }
                                    dismissAllowingStateLoss()
                                }
                            }, false
                        ).show()
                        // Logged right after the confirm prompt is shown.
                        activity.apply {
                            if (this is ComicsReaderActivity) {
                                presenter?.bookDetail?.let { detail ->
                                    EventLog(
                                        4, "2.67.4",
                                        preMdl, preMdlID,
                                        p = bookInfo(detail)
                                    ).apply {
                                        SideWalkLog.logEvent(this)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // UI work has to leave the IO coroutine, so the plain close runs on the main
                // dispatcher.
                launch(Dispatchers.Main) {
                    activity.apply {
                        if (this is ComicsReaderActivity) {
                            onMarkTagDismissed(false)
                        }
                    }
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
