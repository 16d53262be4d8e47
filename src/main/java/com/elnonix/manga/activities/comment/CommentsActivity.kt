package com.elnonix.manga.activities.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import unnamed.ActivityNavigator
import ja.ClickListenerWrapper
import ma.ApiRequest
import app.comics.core.common.http.BaseRequest
import ua.GsonHolder
import unnamed.ToastUtils
import ab.DisplayUtils
import com.elnonix.manga.libbase.util.RegionHelper
import app.comics.core.common.utils.UIUtils
import com.elnonix.manga.model.comment.ModelComment as Comment
import app.comics.core.model.TopicInfo
import app.comics.core.ui.topic.TopicClickHandler
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityCommentsBinding
import com.elnonix.manga.fragments.comment.CommentsFragment
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.MuteDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommentsActivity : BaseActivity<ActivityCommentsBinding>() {

    companion object {
        const val EXTRAS_MANGA_ID = "manga_id"
        const val EXTRAS_MANGA_NAME = "manga_name"
        const val EXTRAS_MANGA_COVER = "manga_cover"
        const val EXTRAS_MANGA_PIC = "manga_pic"
        const val EXTRAS_CHAPTER_ID = "chapter_id"
        const val EXTRAS_CHAPTER_NAME = "chapter_name"
        const val EXTRAS_CHAPTER_COVER = "chapter_cover"
        const val EXTRAS_CHAPTER_INDEX = "chapter_index"
        const val EXTRAS_CHAPTER_NAME_INFO = "chapter_name_info"
        const val EXTRAS_AUTHOR = "author"
        const val EXTRAS_COMMENT = "comment"
        const val EXTRAS_SCROLL_POSITION = "scroll_position"

        const val TYPE_CHAPTER = 0
        const val TYPE_HOTTEST = 1
        const val TYPE_UPDATED = 2

        fun start(
            context: Context,
            mangaId: String,
            mangaName: String?,
            mangaCover: String?,
            mangaPic: String?,
            chapterId: String?,
            chapterName: String?,
            chapterNameInfo: String?,
            chapterCover: String?,
            chapterIndex: Int,
            author: String?,
            scrollPosition: Int,
            mdl: String,
            mdlID: String
        ) {
            val intent = Intent(context, CommentsActivity::class.java).apply {
                putExtra(EXTRAS_MANGA_ID, mangaId)
                putExtra(EXTRAS_MANGA_NAME, mangaName)
                putExtra(EXTRAS_MANGA_COVER, mangaCover)
                putExtra(EXTRAS_MANGA_PIC, mangaPic)
                putExtra(EXTRAS_CHAPTER_ID, chapterId)
                putExtra(EXTRAS_CHAPTER_NAME, chapterName)
                putExtra(EXTRAS_CHAPTER_COVER, chapterCover)
                putExtra(EXTRAS_CHAPTER_INDEX, chapterIndex)
                putExtra(EXTRAS_CHAPTER_NAME_INFO, chapterNameInfo)
                putExtra(EXTRAS_AUTHOR, author)
                putExtra(EXTRAS_SCROLL_POSITION, scrollPosition)
            }
            ActivityNavigator.openPage(context, intent, false, mdl, mdlID)
        }
    }

    @JvmField
    var mangaId: String? = null
    private var mangaName: String? = null
    private var mangaCover: String? = null
    private var mangaPic: String? = null
    private var chapterId: String? = null
    private var mangaChapterName: String? = null
    private var mangaChapterCover: String? = null
    private var mangaChapterNameInfo: String? = null
    private var chapterIndex = 1
    private var author: String? = null
    private var scrollPosition: Int = 0

    private var isShowChapter = false

    private var sortPopup: PopupWindow? = null

    private var fmChapter: CommentsFragment? = null
    private var fmHottest: CommentsFragment? = null
    private var fmUpdated: CommentsFragment? = null

    /**
     * Comments posted in this session, newest first. back() sends them as the result.
     */
    val commentList = ArrayList<Comment>()

    /**
     * Holds one of the TYPE_ values for the tab currently shown, or -1 before the first attach.
     */
    private var lastType = -1

    private var replyMode = false
    private var replyCommentId: String? = null

    override fun initCustom() {
        DisplayUtils.setStatusBarTransparent(this)
        toolbar?.setTitle(R.string.comics_comment)

        mangaId = intent.getStringExtra(EXTRAS_MANGA_ID)
        mangaName = intent.getStringExtra(EXTRAS_MANGA_NAME)
        mangaCover = intent.getStringExtra(EXTRAS_MANGA_COVER)
        mangaPic = intent.getStringExtra(EXTRAS_MANGA_PIC)
        chapterId = intent.getStringExtra(EXTRAS_CHAPTER_ID)
        mangaChapterCover = intent.getStringExtra(EXTRAS_CHAPTER_COVER)
        mangaChapterNameInfo = intent.getStringExtra(EXTRAS_CHAPTER_NAME_INFO)
        mangaChapterName =
            intent.getStringExtra(EXTRAS_CHAPTER_NAME)
        // Defaults apply when the extras are missing: chapter index 1 and scroll position 0.
        chapterIndex = intent.getIntExtra(EXTRAS_CHAPTER_INDEX, 1)
        author = intent.getStringExtra(EXTRAS_AUTHOR)
        scrollPosition = intent.getIntExtra(EXTRAS_SCROLL_POSITION, 0)
        // Chapter mode needs a non-blank chapter id. A null or blank id falls back to the hottest
        // tab.
        isShowChapter = !chapterId.isNullOrBlank()

        binding.llCommentsInput.isFocusable = true
        binding.llCommentsInput.isFocusableInTouchMode = true

        restoreFragment(isShowChapter)
        if (isShowChapter) {
            binding.tvSortType.setText(R.string.chapter_comments)
            attach(TYPE_CHAPTER)
        } else {
            binding.tvSortType.setText(R.string.top_hottest)
            attach(TYPE_HOTTEST)
        }
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun setListener() {
        super.setListener()

        // The input grows to 5 lines while focused and shrinks back to 1 when focus is lost.
        binding.etCommentsInput.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    binding.etCommentsInput.setLines(5)
                } else {
                    binding.etCommentsInput.setLines(1)
                }
            }

        binding.etCommentsInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The send button looks active for any non-empty text, but comment() still rejects
                // whitespace-only input.
                binding.tvCommentsSend.isSelected = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Returning false lets the touch keep going to the content below, so scrolling still works
        // while the keyboard is dismissed.
        binding.flContainer.setOnTouchListener { _, _ ->
            hideSoftInput()
            false
        }
        binding.header.setOnTouchListener { _, _ ->
            hideSoftInput()
            false
        }

        // send
        binding.tvCommentsSend.setOnClickListener(ClickListenerWrapper {
            comment()
        })

        // sort type
        binding.tvSortType.setOnClickListener(ClickListenerWrapper {
            showSortTypePopup(it)
        })
    }

    private fun comment() {
        // Trimming with it <= ' ' strips control characters as well as spaces. The 900-character
        // limit is checked after trimming.
        val content = binding.etCommentsInput.text?.toString()?.trim { it <= ' ' } ?: ""
        if (content.isBlank()) {
            ToastUtils.showToast(R.string.empty_comment)
            return
        } else if (content.length > 900) {
            ToastUtils.showToast(R.string.comment_too_long)
            return
        }
        // Reply mode is set by onCommentReplyClick and posts to the reply endpoint with the target
        // commentId and type 1. Otherwise a new comment is posted.
        if (replyMode) {
            showProgress()
            val request = ApiRequest("api/v3/comment/reply")
            request.setTag(httpTag)
            request.addParam("commentId", replyCommentId)
            request.addParam("content", content)
            request.addParam("type", 1)
            request.callback = object : BaseRequest.ApiCallback() {
                override fun onError(code: Int, msg: String, flag: Boolean) {
                    postOnUiThread {
                        hideProgress()

                        ToastUtils.showToast(msg)
                    }
                }

                override fun onSuccess(response: String) {
                    val type = object : TypeToken<MuteDialog.Result>() {}.type
                    val entity =
                        GsonHolder.gson.fromJson<MuteDialog.Result>(
                            response,
                            type
                        )
                    postOnUiThread {
                        hideProgress()

                        // Code 1000 means the post was accepted and 2005 means the user is muted,
                        // which opens MuteDialog with the mute details. Any other code shows the
                        // server's msg, or a network error text when msg is null.
                        when (entity.code) {
                            1000 -> {
                                binding.etCommentsInput.text.clear()
                                // hideSoftInput() also leaves reply mode and restores the default
                                // hint, but only while the input still has focus.
                                hideSoftInput()
                                ToastUtils.showToast(R.string.send_success)
                                fmChapter?.refresh()
                                fmHottest?.refresh()
                                fmUpdated?.refresh()
                            }

                            2005 -> {
                                MuteDialog.show(
                                    this@CommentsActivity,
                                    entity.muteInfo
                                )
                            }

                            else -> {
                                ToastUtils.showToast(
                                    entity.msg ?: getString(R.string.error_load_data_network)
                                )
                            }
                        }
                    }
                }
            }
            request.execute()
        } else {
            showProgress()
            val request = ApiRequest("api/v3/comment")
            request.setTag(httpTag)
            request.addParam("mangaId", mangaId)
            request.addParam("mangaName", mangaName)
            request.addParam("mangaCover", mangaCover)
            request.addParam("mangaPic", mangaPic)
            request.addParam("chapterId", chapterId)
            request.addParam("mangaChapterIndex", chapterIndex)
            request.addParam("mangaChapterName", mangaChapterName)
            request.addParam("mangaChapterCover", mangaChapterCover)
            request.addParam("mangaChapterNameInfo", mangaChapterNameInfo)
            request.addParam("author", author)
            request.addParam("content", content)
            // Type 2 marks a chapter comment and type 1 a comic comment. This follows
            // isShowChapter, not the tab being viewed.
            request.addParam("type", if (isShowChapter) 2 else 1)
            request.callback = object : BaseRequest.ApiCallback() {
                override fun onError(code: Int, msg: String, flag: Boolean) {
                    postOnUiThread {
                        hideProgress()
                        ToastUtils.showToast(msg)
                    }
                }

                override fun onSuccess(response: String) {
                    val type = object : TypeToken<Comment>() {}.type
                    val entity =
                        GsonHolder.gson.fromJson<Comment>(
                            response,
                            type
                        )
                    postOnUiThread {
                        hideProgress()
                        when (entity.code) {
                            1000 -> {
                                binding.etCommentsInput.text.clear()
                                UIUtils.hideKeyboard(binding.etCommentsInput)
                                ToastUtils.showToast(R.string.send_success)
                                fmChapter?.refresh()
                                fmHottest?.refresh()
                                fmUpdated?.refresh()
                                // Only new comments are recorded, newest first, so back() can
                                // return them to the caller. Replies are not added.
                                commentList.add(0, entity)
                            }

                            2005 -> {
                                MuteDialog.show(
                                    this@CommentsActivity,
                                    entity.muteInfo
                                )
                            }

                            else -> {
                                ToastUtils.showToast(entity.msg ?: getString(R.string.error_load_data_network))
                            }
                        }
                    }
                }
            }
            request.execute()
        }
    }

    override fun initData() {
        // The topic row is only requested when RegionHelper reports the region as not restricted.
        if (!RegionHelper.isRestricted()) {
            loadTopic()
        }
    }

    /**
     * Shows the tab for inType in one transaction. The fragment is created and tagged on first use
     * and reused after that. The early return stops a repeat pick of the current tab from
     * re-running the transaction.
     */
    private fun attach(inType: Int) {
        if (inType == lastType) {
            return
        }

        val ft = supportFragmentManager.beginTransaction()
        when (inType) {
            TYPE_CHAPTER -> {
                fmChapter?.let {
                    replace(ft, lastType, it)
                } ?: let {
                    val fmChapter = CommentsFragment().apply {
                        // The chapter tab also gets the caller's scroll position. Chapter and
                        // hottest both use sort_type 2, and updated uses 1.
                        this.arguments = Bundle().apply {
                            putString("manga_chapter_id", chapterId)
                            putString(EXTRAS_MANGA_ID, mangaId)
                            putInt("sort_type", 2)
                            putInt(EXTRAS_SCROLL_POSITION, scrollPosition)
                        }
                    }
                    // The fragment has to be added before replace() in the same transaction,
                    // because replace() sets its max lifecycle and shows it.
                    ft.add(R.id.flContainer, fmChapter, "chapter")
                    replace(ft, lastType, fmChapter)
                    this.fmChapter = fmChapter
                }
            }

            TYPE_HOTTEST -> {
                fmHottest?.let {
                    replace(ft, lastType, it)
                } ?: let {
                    val fmHottest = CommentsFragment().apply {
                        this.arguments = Bundle().apply {
                            putString(EXTRAS_MANGA_ID, mangaId)
                            putInt("sort_type", 2)
                        }
                    }
                    ft.add(R.id.flContainer, fmHottest, "hottest")
                    replace(ft, lastType, fmHottest)
                    this.fmHottest = fmHottest
                }
            }

            TYPE_UPDATED -> {
                fmUpdated?.let {
                    replace(ft, lastType, it)
                } ?: let {
                    val fmUpdated = CommentsFragment().apply {
                        this.arguments = Bundle().apply {
                            putString(EXTRAS_MANGA_ID, mangaId)
                            putInt("sort_type", 1)
                        }
                    }
                    ft.add(R.id.flContainer, fmUpdated, "updated")
                    replace(ft, lastType, fmUpdated)
                    this.fmUpdated = fmUpdated
                }
            }
        }
        // Allows committing after state is saved, at the cost of possibly losing this switch.
        ft.commitAllowingStateLoss()
        // lastType is updated only after the commit, so replace() above still sees the previous
        // tab.
        lastType = inType
    }

    /**
     * Hides whichever fragment matches lastType and caps it at STARTED, then shows newFragment and
     * lets it reach RESUMED, so only the visible tab is ever resumed. A lastType of -1 hides
     * nothing.
     */
    private fun replace(ft: FragmentTransaction, lastType: Int, newFragment: Fragment) {
        when (lastType) {
            TYPE_CHAPTER -> {
                fmChapter?.let {
                    ft.setMaxLifecycle(it, Lifecycle.State.STARTED)
                    ft.hide(it)
                }
            }

            TYPE_HOTTEST -> {
                fmHottest?.let {
                    ft.setMaxLifecycle(it, Lifecycle.State.STARTED)
                    ft.hide(it)
                }
            }

            TYPE_UPDATED -> {
                fmUpdated?.let {
                    ft.setMaxLifecycle(it, Lifecycle.State.STARTED)
                    ft.hide(it)
                }
            }
        }
        ft.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
        ft.show(newFragment)
    }

    /**
     * After the activity is recreated, the tagged fragments are still held by the FragmentManager.
     * Looking them up by tag lets attach() reuse them instead of adding duplicates. All of them
     * start hidden, and since lastType is back to -1, attach() then shows only one.
     */
    private fun restoreFragment(isChapter: Boolean) {
        val ft = supportFragmentManager.beginTransaction()
        // The chapter tab is only looked up when a chapter id was passed, so fmChapter stays null
        // otherwise.
        if (isChapter) {
            fmChapter = supportFragmentManager.findFragmentByTag("chapter") as? CommentsFragment
            fmChapter?.let {
                ft.hide(it)
            }
        }
        fmHottest = supportFragmentManager.findFragmentByTag("hottest") as? CommentsFragment
        fmHottest?.let {
            ft.hide(it)
        }
        fmUpdated = supportFragmentManager.findFragmentByTag("updated") as? CommentsFragment
        fmUpdated?.let {
            ft.hide(it)
        }
        ft.commitAllowingStateLoss()
    }

    private fun showSortTypePopup(view: View) {
        // The popup is built once and reused. Its width is twice the sort label's measured width
        // at first open.
        if (sortPopup == null) {
            val contentView = View.inflate(this, R.layout.layout_popup_comment_sort_type, null)
            val tvChapter = contentView.findViewById<TextView>(R.id.tv_chapter)
            tvChapter.setOnClickListener(ClickListenerWrapper {
                binding.tvSortType.text = (it as TextView).text
                attach(TYPE_CHAPTER)
                sortPopup?.apply {
                    // Any exception from dismiss() is swallowed so that a tab switch still
                    // completes.
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (ignore: Exception) {
                    }
                }
            })
            val tvHottest = contentView.findViewById<TextView>(R.id.tvHottest)
            tvHottest.setOnClickListener(ClickListenerWrapper {
                binding.tvSortType.text = (it as TextView).text
                attach(TYPE_HOTTEST)
                sortPopup?.apply {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (ignore: Exception) {
                    }
                }
            })
            val tvUpdated = contentView.findViewById<TextView>(R.id.tvUpdated)
            tvUpdated.setOnClickListener(ClickListenerWrapper {
                binding.tvSortType.text = (it as TextView).text
                attach(TYPE_UPDATED)
                sortPopup?.apply {
                    try {
                        if (isShowing) {
                            dismiss()
                        }
                    } catch (ignore: Exception) {
                    }
                }
            })
            // Without a chapter id there are no chapter comments, so the chapter option and its
            // divider are hidden.
            if (!isShowChapter) {
                contentView.findViewById<View>(R.id.dash).visibility = View.GONE
                tvChapter.visibility = View.GONE
            }
            sortPopup =
                PopupWindow(
                    contentView,
                    (binding.tvSortType.measuredWidth * 2),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                ).apply {
                    isTouchable = true
                }
            sortPopup?.isOutsideTouchable = true
            // A non-null background drawable is what lets an outside touch dismiss the popup.
            sortPopup?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
        }
        sortPopup?.showAsDropDown(view)
    }

    private fun loadTopic() {
        val request = ApiRequest("api/new/book/subinfo")
        request.setTag(httpTag)
        request.addParam("mangaId", mangaId)
        request.callback = object : BaseRequest.ApiCallback() {
            // A failure leaves the topic row in its initial state, with no message shown.
            override fun onError(code: Int, msg: String, flag: Boolean) {

            }

            override fun onSuccess(response: String) {
                val type = object : TypeToken<TopicInfo>() {}.type
                val topicInfo =
                    GsonHolder.gson.fromJson<TopicInfo>(
                        response,
                        type
                    )
                // The flag lookup reads the database, so it runs on the IO dispatcher. The views
                // are only touched after posting back to the UI thread.
                launch(Dispatchers.IO) {
                    // Unread count is total minus read, and a missing flag row counts as 0 read.
                    // Example: total 20, read 5 gives 15. Total 12, read 15 gives -3, which is
                    // clamped to 0 and hides the badge.
                    var diff = topicInfo.totalCount - (AppDatabase.db.comicsFlagDao()
                        .queryFlag(mangaId)?.readCount ?: 0L)
                    if (diff < 0L) {
                        diff = 0L
                    }
                    postOnUiThread {
                        if (topicInfo.isShow) {
                            binding.tvTopicTitle.text = "# " + topicInfo.title
                            if (topicInfo.userCount == 0L) {
                                binding.tvTopicUserCount.setText(R.string.post_new_topic)
                            } else {
                                binding.tvTopicUserCount.text =
                                    getString(
                                        R.string.topic_discuss_persons,
                                        UIUtils.formatCount(topicInfo.userCount)
                                    )
                            }
                            if (diff > 0L) {
                                binding.tvUnreadCount.visibility = View.VISIBLE
                                binding.tvUnreadCount.text = UIUtils.format(diff)
                            } else {
                                binding.tvUnreadCount.visibility = View.GONE
                            }
                            binding.llTopic.setOnClickListener(ClickListenerWrapper(
                                TopicClickHandler(this@launch, this@CommentsActivity, topicInfo)
                            ))
                            binding.llTopic.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        request.execute()
    }

    /**
     * Does nothing unless the input is focused. Otherwise it closes the keyboard and resets reply
     * state, so the next send posts a new comment.
     */
    fun hideSoftInput() {
        if (!binding.etCommentsInput.isFocused) {
            return
        }
        UIUtils.hideKeyboard(binding.etCommentsInput)
        replyMode = false
        replyCommentId = ""
        binding.etCommentsInput.setHint(R.string.reply_comment_hint)
    }

    /**
     * Closing the keyboard before pausing also cancels any half-started reply.
     */
    override fun onPause() {
        hideSoftInput()
        super.onPause()
    }

    override fun destroy() {

    }

    /**
     * The back key is caught on ACTION_DOWN so that it always goes through back() and the activity
     * result gets set.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
                back()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returns RESULT_OK with the posted comments as JSON, plus the chapter index and id, only when
     * at least one comment was posted here. Otherwise returns RESULT_CANCELED.
     */
    override fun back() {
        if (commentList.isNotEmpty()) {
            val intent = Intent()
            val json = GsonHolder.toJson(commentList)
            intent.putExtra(EXTRAS_COMMENT, json)
            intent.putExtra(EXTRAS_CHAPTER_INDEX, chapterIndex)
            intent.putExtra(EXTRAS_CHAPTER_ID, chapterId)
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * Switches the next send to a reply to commentId and names the target user in the hint.
     */
    fun onCommentReplyClick(commentId: String, userNickName: String) {
        binding.etCommentsInput.hint = (getString(R.string.reply_some_one, userNickName))
        replyCommentId = commentId
        replyMode = true
        UIUtils.showKeyboard(binding.etCommentsInput)
    }
}
