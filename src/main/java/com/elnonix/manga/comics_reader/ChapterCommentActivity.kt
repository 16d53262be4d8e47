/*
 * Lets a reader write a comment on a manga chapter and post it to the server. initCustom copies
 * manga and chapter details from the launching Intent into fields. onCreateOptionsMenu turns the
 * toolbar action into a Send button that starts disabled, and the text watcher from setListener
 * enables it while the input is non-blank. Tapping Send shows progress and calls comment, which
 * posts the fields with the typed text. On code 1000 it hands the new comment, chapter index and
 * chapter id back to the caller through setResult and finishes.
 */
package com.elnonix.manga.comics_reader

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elnonix.manga.databinding.ActivityReviewsBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.model.toJson
import com.elnonix.manga.model.comment.ModelComment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MaxLengthInputFilter
import com.elnonix.manga.R
import ab.NumberFormatter.Companion.hideKeyboard
import unnamed.setClickCallback
import unnamed.setLightStatusBarIfDark
import unnamed.showMuteDialog
import unnamed.toastOnUi

class ChapterCommentActivity : BaseActivity<ActivityReviewsBinding>(ActivityReviewsBinding::inflate) {

    companion object {
        const val NO_VALUE = 0
    }

    private var mangaId: String? = null
    private var mangaName: String? = null
    private var mangaCover: String? = null
    private var mangaPic: String? = null

    private var chapterId: String? = null
    private var chapterName: String? = null
    private var chapterCover: String? = null
    private var chapterNameInfo: String? = null
    /**
     * Defaults to 1 both here and when the extra is absent, so a chapter index is always sent,
     * unlike the nullable fields.
     */
    private var chapterIndex = 1

    private var author: String? = null

    override fun initCustom() {
        // 状态栏文字黑色
        setLightStatusBarIfDark(true)
        toolbar?.setTitle(R.string.comment)

        // Assigning the array replaces any filters already set on the field, so
        // MaxLengthInputFilter is the only one in effect.
        binding.etReviewsInput.filters = arrayOf<InputFilter>(MaxLengthInputFilter())

        // A missing extra leaves its field null, and comment() then leaves that parameter out of
        // the request entirely.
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
    }

    override fun initData() {
    }

    override fun setListener() {
        super.setListener()

        // The send button is only enabled while there is text to send
        binding.etReviewsInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The safe calls make this a no-op if the menu is not yet inflated or has no
                // action view. Text of only spaces counts as blank, so "  " keeps Send disabled.
                toolbar?.menu?.findItem(R.id.menu_brand_yellow_button)?.actionView
                    ?.findViewById<TextView>(R.id.tv_title)?.isEnabled = !s.isNullOrBlank()
            }
        })
    }

    /**
     * No result is set, so the caller gets the default RESULT_CANCELED.
     */
    override fun back() {
        finish()
    }

    override fun supportToolBar() = true

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.menu_brand_yellow_button, menu)
            val item = menu.findItem(R.id.menu_brand_yellow_button)
            item?.run {
                actionView?.findViewById<TextView>(R.id.tv_title)?.run {
                    setText(R.string.send)
                }
            }
            item?.run {
                actionView?.findViewById<TextView>(R.id.tv_title)?.run {
                    // The button is only enabled later by the text watcher, so text present before
                    // the menu exists leaves Send disabled until the next edit.
                    isEnabled = false
                }
            }
            item?.run {
                actionView?.run {
                    // The text is read when the button is tapped. Progress shown here is hidden in
                    // both the success and failure callbacks.
                    setClickCallback {
                        val content = "${binding.etReviewsInput.text}"
                        showProgress()
                        comment(content)
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun comment(content: String) {
        lifecycleScope.launch {
            // Nullable fields are added only when set, while mangaChapterIndex, content and type
            // are always sent.
            val request = APIBuilder("api/v3/comment")
            mangaId?.let { request.params["mangaId"] = it }
            mangaName?.let { request.params["mangaName"] = it }
            mangaCover?.let { request.params["mangaCover"] = it }
            mangaPic?.let { request.params["mangaPic"] = it }
            chapterId?.let { request.params["chapterId"] = it }
            request.params["mangaChapterIndex"] = chapterIndex
            chapterName?.let { request.params["mangaChapterName"] = it }
            chapterCover?.let { request.params["mangaChapterCover"] = it }
            chapterNameInfo?.let { request.params["mangaChapterNameInfo"] = it }
            author?.let { request.params["author"] = it }
            request.params["content"] = content
            request.params["type"] = 2
            request.listener = object : HttpRequest.ResponseListener() {
                override suspend fun success(response: String) {
                    // Parsing happens off the main thread, and only the UI updates switch to
                    // Dispatchers.Main.
                    val model = fromJson<ModelComment>(response)
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        // Code 1000 clears the input and returns the result, and 2005 hands the
                        // model to showMuteDialog. Any other code shows the server's msg or the
                        // network error string if msg is null.
                        when (model.code) {
                            1000 -> {
                                binding.etReviewsInput.text.clear()

                                hideKeyboard(binding.etReviewsInput)

                                toastOnUi(R.string.sent)
                                val data = Intent()
                                // The single comment is wrapped in a list, so the caller decodes
                                // the "comment" extra as List<ModelComment>.
                                val jsonStr = toJson<List<ModelComment>>(arrayListOf(model))
                                data.putExtra("comment", jsonStr)
                                data.putExtra("chapter_index", chapterIndex)
                                data.putExtra("chapter_id", chapterId)
                                setResult(RESULT_OK, data)
                                finish()
                            }
                            2005 -> showMuteDialog(model)
                            else -> toastOnUi(model.msg ?: getString(R.string.error_load_data_network))
                        }
                    }
                }

                // The input text is kept, so the user can tap Send again. shouldCheckNetwork is
                // ignored.
                override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        toastOnUi(msg)
                    }
                }
            }
            // The listener is attached before the call, so both callbacks are in place when the
            // response arrives.
            request.post()
        }
    }

    /**
     * The request coroutine runs in lifecycleScope, which is cancelled with the activity, so
     * nothing is released here.
     */
    override fun destroy() {

    }
}
