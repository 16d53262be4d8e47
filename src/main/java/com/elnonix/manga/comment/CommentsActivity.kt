/*
 * Runs a comic's comment screen: up to three CommentsFragment lists (chapter, hottest, updated)
 * share one container, and an input bar at the bottom posts a new comment or a reply. initCustom
 * reads the intent extras and re-finds fragments by tag. It then opens the chapter tab when a
 * chapter id is present, else the hottest tab. selectTab and switchFragment swap tabs by hiding
 * the old fragment and capping its lifecycle. submit checks the text and comment() posts it to one
 * of two endpoints, chosen by the reply state that onCommentReplyClick sets and resetReplyState
 * clears. back() returns the comments list to the caller as JSON, with the chapter index and id.
 */
package com.elnonix.manga.comment

import unnamed.startActivityWithAnim
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityCommentsBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.HttpApiBuilder
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.comment.ModelComment
import kotlinx.coroutines.CancellationException
import java.lang.reflect.ParameterizedType
import unnamed.AndroidViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ab.NumberFormatter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.elnonix.manga.libbase.view.MuteDialog
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils
import unnamed.CommentSortAction

class CommentsActivity : BaseActivity<ActivityCommentsBinding>(ActivityCommentsBinding::inflate) {
    companion object {
        const val DEFAULT_TAB = 0

        /** Opens a comic's comments, at [chapterId]'s when one is given, with the extras the screen reads. */
        fun openComments(
            activity: Activity, mangaId: String, name: String?, cover: String?, coverHRec: String?, chapterId: String?,
            chapterName: String?, chapterIndex: Int, toAuthor: String?, preMdl: String = "", preMdlID: String = ""
        ) = activity.startActivityWithAnim(
            Intent(activity, CommentsActivity::class.java).putExtra("manga_id", mangaId).putExtra("manga_name", name)
                .putExtra("manga_cover", cover).putExtra("manga_pic", coverHRec).putExtra("chapter_id", chapterId)
                .putExtra("chapter_name", chapterName).putExtra("chapter_index", chapterIndex).putExtra("author", toAuthor),
            preMdl = preMdl, preMdlID = preMdlID
        )
    }

    /**
     * Set in initCustom when the chapter id is not blank. It picks the first tab and the "type"
     * that comment() sends (2 with a chapter, 1 without).
     */
    @JvmField
    internal var hasChapter = false
    /**
     * One cached fragment per tab. Each is built on its tab's first selection and after that only
     * shown or hidden. After recreation initCustom re-finds them by their tags.
     */
    var hottestFragment: CommentsFragment? = null
    var updatedFragment: CommentsFragment? = null
    var chapterFragment: CommentsFragment? = null

    private var mangaId: String? = null
    private var mangaName: String? = null
    private var mangaCover: String? = null
    private var mangaPic: String? = null
    private var chapterId: String? = null
    private var chapterName: String? = null
    private var chapterCover: String? = null
    private var chapterNameInfo: String? = null
    private var author: String? = null
    /**
     * back() returns this list as JSON when it is non-empty. When it is empty the result is
     * RESULT_CANCELED.
     */
    val comments = arrayListOf<ModelComment>()
    /**
     * Read from the "chapter_index" extra, defaulting to 1. It is sent as mangaChapterIndex and
     * returned by back().
     */
    var chapterIndex = 1
    /**
     * Read from the "scroll_position" extra, which openComments does not put, so it is 0 when
     * opened that way. Only the chapter tab's fragment receives it.
     */
    private var scrollPosition = 0

    /**
     * Set together with replyCommentId by onCommentReplyClick and cleared by resetReplyState.
     * comment() reads it to choose the reply endpoint.
     */
    var isReplying = false
        private set
    var replyCommentId: String? = null
        private set
    @JvmField
    var popupWindow: PopupWindow? = null
    /**
     * Starts at -1, so the first selectTab never returns early and switchFragment has no earlier
     * tab to hide.
     */
    private var currentTab = -1

    // Tabs: 0 = chapter comments, 1 = hottest, 2 = updated
    fun selectTab(tab: Int) {
        if (tab == currentTab) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        // Tab switches stay off the back stack, so the back key goes to back() rather than to the
        // previous tab.
        transaction.disallowAddToBackStack()

        when (tab) {
            // Tabs 0 and 1 both pass sort_type 2 and tab 2 passes 1. The chapter tab also carries
            // the chapter id and scroll position.
            0 -> {
                val fragment = chapterFragment
                if (fragment != null) {
                    switchFragment(transaction, currentTab, fragment)
                } else {
                    val fragment1 = CommentsFragment()
                    fragment1.arguments = Bundle().apply {
                        putString("manga_chapter_id", chapterId)
                        putString("manga_id", mangaId)
                        putInt("sort_type", 2)
                        putInt("scroll_position", scrollPosition)
                    }
                    // The tag lets initCustom find this fragment again after the activity is
                    // recreated.
                    transaction.add(R.id.fl_container, fragment1, "chapter")
                    switchFragment(transaction, currentTab, fragment1)
                    chapterFragment = fragment1
                }
            }

            1 -> {
                val fragment = hottestFragment
                if (fragment != null) {
                    switchFragment(transaction, currentTab, fragment)
                } else {
                    val fragment1 = CommentsFragment()
                    fragment1.arguments = Bundle().apply {
                        putString("manga_id", mangaId)
                        putInt("sort_type", 2)
                    }
                    transaction.add(R.id.fl_container, fragment1, "hottest")
                    switchFragment(transaction, currentTab, fragment1)
                    hottestFragment = fragment1
                }
            }

            2 -> {
                val fragment = updatedFragment
                if (fragment != null) {
                    switchFragment(transaction, currentTab, fragment)
                } else {
                    val fragment1 = CommentsFragment()
                    fragment1.arguments = Bundle().apply {
                        putString("manga_id", mangaId)
                        putInt("sort_type", 1)
                    }
                    transaction.add(R.id.fl_container, fragment1, "updated")
                    switchFragment(transaction, currentTab, fragment1)
                    updatedFragment = fragment1
                }
            }
        }
        // Nothing in the branches takes effect until this commit. currentTab changes only after
        // the transaction is built, so switchFragment above still saw the tab being left.
        transaction.commitAllowingStateLoss()
        currentTab = tab
    }

    /**
     * Acts only while the input has focus, so an unfocused input keeps any reply state. It sets
     * replyCommentId to "" rather than null.
     */
    fun resetReplyState() {
        if (binding.etCommentsInput.isFocused) {
            NumberFormatter.hideSoftInput(binding.etCommentsInput)
            isReplying = false
            replyCommentId = ""
            binding.etCommentsInput.setHint(R.string.comment_hint)
        }
    }

    /**
     * Here tab is the tab being left. Its fragment is capped at STARTED and hidden, while
     * showFragment may reach RESUMED, so only the visible list is resumed. With tab -1, as on the
     * first call, nothing is hidden.
     */
    fun switchFragment(
        transaction: androidx.fragment.app.FragmentTransaction,
        tab: Int,
        showFragment: Fragment
    ) {
        when (tab) {
            0 -> {
                chapterFragment?.let { transaction.setMaxLifecycle(it, Lifecycle.State.STARTED) }
                chapterFragment?.let { transaction.hide(it) }
            }

            1 -> {
                hottestFragment?.let { transaction.setMaxLifecycle(it, Lifecycle.State.STARTED) }
                hottestFragment?.let { transaction.hide(it) }
            }

            2 -> {
                updatedFragment?.let { transaction.setMaxLifecycle(it, Lifecycle.State.STARTED) }
                updatedFragment?.let { transaction.hide(it) }
            }
        }
        transaction.setMaxLifecycle(showFragment, Lifecycle.State.RESUMED)
        transaction.show(showFragment)
    }

    override fun back() {
        // The result is built off the main thread, and the JSON step moves to Dispatchers.Default.
        launch(Dispatchers.IO) {
            if (comments.isEmpty()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                val intent = Intent()
                val dataToString = comments.let { data ->
                    withContext(Dispatchers.Default) {
                        var json: String? = null
                        try {
                            // The anonymous subclass keeps its type argument in its generic
                            // superclass, so first() yields List<ModelComment> rather than an
                            // erased List for the Moshi adapter.
                            val type = (object : MoshiTypeReference<List<ModelComment>>() {}.javaClass
                                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                            json = GsonUtil.getMoshi().adapter<Any>(type).toJson(data)
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so the coroutine still stops. Any other
                            // error is printed and leaves json null.
                            if (e is CancellationException) {
                                throw e
                            }
                            e.printStackTrace()
                        }
                        // On a serialization failure the "comment" extra is an empty string, yet
                        // the result is still RESULT_OK.
                        json ?: ""
                    }
                }
                intent.putExtra("comment", dataToString)
                intent.putExtra("chapter_index", chapterIndex)
                intent.putExtra("chapter_id", chapterId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun destroy() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.comments)

        // The chapter_cover, chapter_name_info and scroll_position extras are not put by
        // openComments, so they stay null or 0 when the screen is opened that way.
        mangaId = intent.getStringExtra("manga_id")
        mangaName = intent.getStringExtra("manga_name")
        mangaCover = intent.getStringExtra("manga_cover")
        mangaPic = intent.getStringExtra("manga_pic")
        chapterId = intent.getStringExtra("chapter_id")
        chapterCover = intent.getStringExtra("chapter_cover")
        chapterNameInfo = intent.getStringExtra("chapter_name_info")
        chapterName = intent.getStringExtra("chapter_name")
        chapterIndex = intent.getIntExtra("chapter_index", 1)
        author = intent.getStringExtra("author")
        scrollPosition = intent.getIntExtra("scroll_position", 0)

        // An empty or blank chapter id counts as no chapter.
        hasChapter = !chapterId.isNullOrBlank()

        binding.llCommentsInput.isFocusable = true
        binding.llCommentsInput.isFocusableInTouchMode = true

        val hasChapter = hasChapter
        val transaction = supportFragmentManager.beginTransaction()
        transaction.disallowAddToBackStack()

        // After recreation, restored fragments are all hidden first so that selectTab shows
        // exactly one. The chapter fragment is looked up only when a chapter is present.
        if (hasChapter) {
            chapterFragment =
                supportFragmentManager.findFragmentByTag("chapter") as? CommentsFragment
            chapterFragment?.let { transaction.hide(it) }
        }
        hottestFragment =
            supportFragmentManager.findFragmentByTag("hottest") as? CommentsFragment
        hottestFragment?.let { transaction.hide(it) }
        updatedFragment =
            supportFragmentManager.findFragmentByTag("updated") as? CommentsFragment
        updatedFragment?.let { transaction.hide(it) }

        // This commit runs before selectTab starts its own transaction. currentTab is back at -1
        // after recreation, so selectTab always proceeds.
        transaction.commitAllowingStateLoss()

        // The sort label matches the first tab: the chapter label with a chapter, "hottest"
        // without.
        if (hasChapter) {
            binding.tvSortType.setText(R.string.comment_chapter)
            selectTab(0)
        } else {
            binding.tvSortType.setText(R.string.hottest)
            selectTab(1)
        }
    }

    override fun initData() {
    }

    /**
     * The reply state is dropped and the keyboard hidden before pausing, but only if the input is
     * focused.
     */
    override fun onPause() {
        resetReplyState()
        super.onPause()
    }

    override fun setListener() {
        super.setListener()
        // The input grows to 5 lines while focused and shrinks to 1 when it loses focus.
        binding.etCommentsInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            binding.etCommentsInput.setLines(if (hasFocus) 5 else 1)
        }
        binding.etCommentsInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The send button looks active for any text; submit still refuses blank input.
                binding.tvCommentsSend.isSelected = !s.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Touches outside the input end a half-started reply and pass on, so the list still
        // scrolls.
        binding.flContainer.setOnTouchListener { _, _ ->
            resetReplyState()
            // Returning false leaves the touch unconsumed.
            false
        }
        binding.header.setOnTouchListener { _, _ ->
            resetReplyState()
            false
        }
        UiUtils.setClickCallback(binding.tvCommentsSend) { submit() }
        UiUtils.setClickCallback(binding.tvSortType, CommentSortAction(this, 0))
    }

    /**
     * The send button: the input without surrounding blanks (characters up to ' '), refused when
     * blank or longer than 900 characters, else posted with the progress shown.
     */
    private fun submit() {
        // A null text becomes "". The 900 limit applies after trimming, so 895 letters padded with
        // 10 spaces pass.
        val content = binding.etCommentsInput.text?.toString()?.trim { it <= ' ' } ?: ""
        if (content.isBlank()) {
            ToastUtils.showToast(StringResourceIds.comment_submit_empty)
        } else if (content.length > 900) {
            ToastUtils.showToast(StringResourceIds.hint_content_long)
        } else {
            // The progress stays up until onPostSuccess, showMute or showError hides it.
            showProgress()
            comment(content)
        }
    }

    /** Switches the next send to a reply to [commentId] and names its writer in the hint. */
    fun onCommentReplyClick(commentId: String, userNickName: String) {
        binding.etCommentsInput.hint = getString(R.string.reply_hint, userNickName)
        replyCommentId = commentId
        isReplying = true
        // The hint and id set above are what comment() reads next when isReplying is true.
        NumberFormatter.showSoftInput(binding.etCommentsInput)
    }

    /** A reply was posted: the input is emptied and every tab's list reloads. */
    fun onPostSuccess() {
        hideProgress()
        // The text is cleared before resetReplyState, which only resets while the input still has
        // focus.
        binding.etCommentsInput.text?.clear()
        resetReplyState()
        ToastUtils.showToast(R.string.sent)
        refreshLists()
    }

    /** The poster is muted: until when. */
    fun showMute(mute: MuteDialog.ModelMute) {
        hideProgress()
        // Only the mute's expireTime reaches the dialog.
        MuteDialog.show(this, mute.expireTime)
    }

    /** A request failed: its message. */
    fun showError(msg: String?) {
        hideProgress()
        // The message is passed as given, even if null.
        ToastUtils.show(msg)
    }

    /**
     * Only tabs already opened reload. A tab not yet opened loads when selectTab first creates it.
     */
    internal fun refreshLists() {
        chapterFragment?.loadData()
        hottestFragment?.loadData()
        updatedFragment?.loadData()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    fun comment(content: String?) {
        // The request is built on Dispatchers.Default.
        launch(Dispatchers.Default) {
            if (isReplying) {
                // A reply sends only the target comment id, the content and type 1. No comic or
                // chapter fields are sent.
                HttpApiBuilder("api/v3/comment/reply").apply {
                    params {
                        replyCommentId?.let { value -> addParam("commentId", value) }
                        content?.let { value -> addParam("content", value) }
                        addParam("type", 1)
                    }
                    callback = CommentPostCallback(this@CommentsActivity)
                }.post()
            } else {
                HttpApiBuilder("api/v3/comment").apply {
                    params {
                        // Each null field is left out of the request rather than sent empty.
                        // mangaChapterIndex and type are always sent.
                        mangaId?.let { value -> addParam("mangaId", value) }
                        mangaName?.let { value -> addParam("mangaName", value) }
                        mangaCover?.let { value -> addParam("mangaCover", value) }
                        mangaPic?.let { value -> addParam("mangaPic", value) }
                        chapterId?.let { value -> addParam("chapterId", value) }
                        addParam("mangaChapterIndex", chapterIndex)
                        chapterName?.let { value -> addParam("mangaChapterName", value) }
                        chapterCover?.let { value -> addParam("mangaChapterCover", value) }
                        chapterNameInfo?.let { value -> addParam("mangaChapterNameInfo", value) }
                        author?.let { value -> addParam("author", value) }
                        content?.let { value -> addParam("content", value) }
                        // Type 2 marks a comment on a chapter and 1 a comment on the comic,
                        // following hasChapter from initCustom.
                        addParam("type", if (hasChapter) 2 else 1)
                    }
                    callback = CommentResultCallback(this@CommentsActivity)
                }.post()
            }
        }
    }
}
