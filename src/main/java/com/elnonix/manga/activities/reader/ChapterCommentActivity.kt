/*
 * Lets the user write a comment on a manga chapter, posts it together with the manga and chapter
 * details it was started with, and returns the created comment to the caller. initCustom copies
 * the intent extras into fields before the toolbar menu can trigger comment(), which sends them
 * unchanged. comment() checks the text, shows progress and sends the request. Both network
 * callbacks post their UI work through postOnUiThread. On success the activity sets an OK result
 * holding the parsed comment and the chapter index, then finishes.
 */
package com.elnonix.manga.activities.reader

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.Menu
import android.widget.EditText
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ToastUtils
import ma.ApiRequest
import common.app.core.base.http.HttpCallbacks
import ua.GsonHolder
import app.shared.core.base.util.CountFormatter
import e.a.a.b.r.MaxLengthFilter
import com.elnonix.manga.model.comment.ModelComment as Comment

class ChapterCommentActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_chapter_comment

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        toolbar?.setTitle(R.string.reviews)

        // The filter caps typing at 900 characters, and comment() checks the same limit again
        // after trimming.
        findViewById<EditText>(R.id.et_reviews_input).filters = arrayOf<InputFilter>(MaxLengthFilter(900))
        mangaId = intent.getStringExtra(EXTRAS_MANGA_ID)
        mangaName = intent.getStringExtra(EXTRAS_MANGA_NAME)
        mangaCover = intent.getStringExtra(EXTRAS_MANGA_COVER)
        mangaPic = intent.getStringExtra(EXTRAS_MANGA_PIC)
        chapterId = intent.getStringExtra(EXTRAS_CHAPTER_ID)
        mangaChapterCover = intent.getStringExtra(EXTRAS_CHAPTER_COVER)
        mangaChapterNameInfo = intent.getStringExtra(EXTRAS_CHAPTER_NAME_INFO)
        mangaChapterName = intent.getStringExtra(EXTRAS_CHAPTER_NAME)
        // Falls back to 1 when the extra is missing, matching the field's default.
        chapterIndex = intent.getIntExtra(EXTRAS_CHAPTER_INDEX, 1)
        author = intent.getStringExtra(EXTRAS_AUTHOR)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_review, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()
        // Returns false for every item, and only the review item starts a submission.
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_item_review) {
                comment()
            }
            false
        }
    }

    private fun comment() {
        // The predicate trims every leading and trailing character with a code at or below space,
        // control characters included, so "  hi\n" becomes "hi". Null text becomes an empty
        // string.
        val content = findViewById<EditText>(R.id.et_reviews_input).text?.toString()?.trim { it <= ' ' }
                ?: ""
        if (content.isBlank()) {
            ToastUtils.showToast(R.string.reviews_empty_hint)
            return
        } else if (content.length > 900) {
            ToastUtils.showToast(R.string.reviews_length_exceeded)
            return
        }

        // Progress is shown before the request, and both the error and success callbacks hide it
        // again.
        showProgress()
        ApiRequest("api/v3/comment").apply {
            tag = httpTag
            setParams("mangaId", mangaId)
            setParams("mangaName", mangaName)
            setParams("mangaCover", mangaCover)
            setParams("mangaPic", mangaPic)
            setParams("chapterId", chapterId)
            setParams("mangaChapterIndex", chapterIndex)
            setParams("mangaChapterName", mangaChapterName)
            setParams("mangaChapterCover", mangaChapterCover)
            setParams("mangaChapterNameInfo", mangaChapterNameInfo)
            setParams("author", author)
            setParams("content", content)
            setParams("type", 2)

            listener = object : HttpCallbacks.ApiListener() {
                override fun error(code: Int, msg: String, detail: Boolean) {
                    postOnUiThread({
                        hideProgress()
                        ToastUtils.showToast(msg)
                    })
                }

                override fun success(response: String) {
                    // The response is parsed before posting to the UI thread, using
                    // CommentTypeToken to supply the model type to Gson.
                    val comment = GsonHolder.gson.fromJson<Comment>(response, CommentTypeToken().type)
                    postOnUiThread({
                        findViewById<EditText>(R.id.et_reviews_input).text.clear()
                        hideProgress()
                        CountFormatter.delete(findViewById(R.id.et_reviews_input))
                        ToastUtils.showToast(R.string.reviews_success)
                        val data = Intent()
                        // The single comment is wrapped in a list and serialized to JSON, and the
                        // caller also gets back the chapter index it passed in.
                        data.putExtra("comment", GsonHolder.toJson(listOf(comment)))
                        data.putExtra("chapter_index", chapterIndex)
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    })
                }
            }
            request()
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initData() {
    }

    /**
     * Filled in initCustom from the extras, and any of them stays null if its extra was not
     * supplied; comment() sends them as they are.
     */
    private var mangaId: String? = null
    private var mangaName: String? = null
    private var mangaCover: String? = null
    private var mangaPic: String? = null
    private var chapterId: String? = null
    private var mangaChapterCover: String? = null
    private var mangaChapterNameInfo: String? = null
    private var mangaChapterName: String? = null
    private var chapterIndex = 1
    private var author: String? = null

    /**
     * Intent extra keys that callers use to pass manga and chapter details to initCustom.
     */
    companion object {
        const val EXTRAS_MANGA_ID = "manga_id"
        const val EXTRAS_MANGA_NAME = "manga_name"
        const val EXTRAS_MANGA_COVER = "manga_cover"
        const val EXTRAS_MANGA_PIC = "manga_pic"
        const val EXTRAS_CHAPTER_ID = "chapter_id"
        const val EXTRAS_CHAPTER_COVER = "chapter_cover"
        const val EXTRAS_CHAPTER_NAME_INFO = "chapter_name_info"
        const val EXTRAS_CHAPTER_NAME = "chapter_name"
        const val EXTRAS_CHAPTER_INDEX = "chapter_index"
        const val EXTRAS_AUTHOR = "author"
    }
}
