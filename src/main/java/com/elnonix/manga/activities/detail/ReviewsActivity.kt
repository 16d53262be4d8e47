/*
 * Lets the user write a review of one manga and post it. initCustom() reads the manga's id, name,
 * cover, picture and author from the launching intent into fields, and limits the input box to 900
 * characters. The toolbar's submit item calls submit(), which trims and checks the text, shows
 * progress and posts it with those fields to "api/v3/comment". Both callbacks switch to the UI
 * thread. On success the screen returns RESULT_OK and closes; on error it shows the server's
 * message and stays open.
 */
package com.elnonix.manga.activities.detail

import android.app.Activity
import android.text.InputFilter
import android.view.Menu
import android.widget.EditText
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import ma.ApiRequest
import common.app.core.base.http.HttpCallbacks
import android.text.InputFilter.LengthFilter as MaxLengthFilter
import com.elnonix.manga.databinding.ActivityReviewsBinding
import unnamed.ToastUtils

/**
 * 详情页评论录入
 */
class ReviewsActivity : BaseActivity<ActivityReviewsBinding>(ActivityReviewsBinding::inflate) {
    /**
     * Set once in initCustom() from the intent extras. A missing extra leaves "", and submit()
     * still sends "" as that parameter's value.
     */
    private var mangaId = ""
    private var mangaName = ""
    private var mangaCover = ""
    private var mangaPic = ""
    private var author = ""

    fun layoutId(): Int {
        return R.layout.activity_reviews
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    override fun initCustom() {
        // Each extra falls back to "" when it is absent, so none of the values passed to addParam
        // in submit() is null.
        mangaId = intent.getStringExtra(EXTRAS_MANGA_ID) ?: ""
        mangaName = intent.getStringExtra(EXTRAS_MANGA_NAME) ?: ""
        mangaCover = intent.getStringExtra(EXTRAS_MANGA_COVER) ?: ""
        mangaPic = intent.getStringExtra(EXTRAS_MANGA_PIC) ?: ""
        author = intent.getStringExtra(EXTRAS_MANGA_AUTHOR) ?: ""

        toolbar?.setTitle(R.string.review)

        val etInput = findViewById<EditText>(R.id.et_reviews_input)!!
        // The filter stops typing past 900 characters. submit() checks the trimmed text against
        // the same limit of 900.
        etInput.filters =
            arrayOf<InputFilter>(MaxLengthFilter(900))
    }

    override fun initData() {
    }

    override fun destroy() {
        // no-op
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.submit_menu, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun setListener() {
        super.setListener()

        // Only the submit item posts the review. The listener returns false for every item, so it
        // never reports the click as handled.
        toolbar?.setOnMenuItemClickListener {
            if (it.itemId == R.id.submit) {
                submit()
            }
            false
        }
    }

    override fun back() {
        finish()
    }

    private fun submit() {
        val etInput = findViewById<EditText>(R.id.et_reviews_input)!!
        // trim removes leading and trailing characters whose code is at or below a space, so "  \n
        // hi " becomes "hi". If the text is null, content becomes "".
        val content = etInput.text?.toString()?.trim { it <= ' ' } ?: ""
        if (content.isBlank()) {
            ToastUtils.show(R.string.comment_cannot_empty)
            return
        }
        if (content.length > 900) {
            ToastUtils.show(R.string.comment_exceed_tip)
            return
        }

        // Both callbacks call hideProgress(), so the dialog closes whether the post succeeds or
        // fails.
        showProgress()
        val request = ApiRequest("api/v3/comment")
        request.setTag(getHttpTag())
        request.addParam("mangaId", mangaId)
        request.addParam("mangaName", mangaName)
        request.addParam("mangaCover", mangaCover)
        request.addParam("mangaPic", mangaPic)
        // The review is not tied to a chapter: all chapter fields are sent empty, the chapter
        // index is "0" and type is 1.
        request.addParam("chapterId", "")
        request.addParam("mangaChapterIndex", "0")
        request.addParam("mangaChapterName", "")
        request.addParam("mangaChapterCover", "")
        request.addParam("mangaChapterNameInfo", "")
        request.addParam("author", author)
        request.addParam("content", content)
        request.addParam("type", 1)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                // The toast and progress changes run through postOnUiThread.
                postOnUiThread {
                    hideProgress()
                    ToastUtils.showMessage(msg)
                }
            }

            override fun onSuccess(response: String) {
                postOnUiThread {
                    hideProgress()
                    ToastUtils.show(R.string.comment_success)
                    // Only a successful post sets a result. Backing out or an error leaves the
                    // activity's default result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        request.execute()
    }

    /**
     * Extra keys a caller must use when launching this screen; initCustom() reads each of them.
     */
    companion object {
        const val EXTRAS_MANGA_ID = "manga_id"
        const val EXTRAS_MANGA_NAME = "manga_name"
        const val EXTRAS_MANGA_COVER = "manga_cover"
        const val EXTRAS_MANGA_PIC = "manga_pic"
        const val EXTRAS_MANGA_AUTHOR = "manga_author"
    }
}
