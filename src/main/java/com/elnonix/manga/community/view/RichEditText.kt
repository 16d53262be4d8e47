/*
 * Builds a post editor as a ScrollView over a vertical LinearLayout. Child 0 is the title header,
 * and child i + 1 always mirrors contents[i]. Text entries (type 1) use KeyEventEditText and other
 * types show an image. addContentItem and removeContentItem keep the list, the views and the text
 * counter in step. focusItem takes container child indexes, and insertImages splits the focused
 * text at the cursor before placing image items.
 */
package com.elnonix.manga.community.view

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R
import com.elnonix.manga.community.model.post.ModelPostContentLocal
import com.elnonix.manga.libbase.ViewClickUtils
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.ScreenUtils

class RichEditText : ScrollView {
    /**
     * Holds the header at child 0, followed by one child per contents entry in the same order.
     */
    var container: LinearLayout? = null
        private set
    /**
     * Entries are edited in place by the text watchers, so their content always holds the current
     * text.
     */
    val contents = mutableListOf<ModelPostContentLocal>()
    /** Text items replayed so far when a draft is restored (PostActivity). */
    var textItemCount = 0
    /**
     * Despite its name, this holds the title field from the header, not a body item.
     */
    var contentEditText: EditText? = null
        private set
    private var titleCountView: TextView? = null
    /**
     * Holds the trimmed title, refreshed on every edit; the counter shows its length against 60.
     */
    var title = ""
        private set
    /**
     * Raised by insertImages and lowered by removeContentItem for types above 1; addContentItem
     * alone does not change it.
     */
    var imgCount = 0
    /**
     * Sum of the lengths of all text entries, maintained by deltas rather than recomputed.
     */
    var txtCount = 0
        private set
    /**
     * The body text item that last had focus, used by insertImages to choose where to split. It is
     * cleared when the title gains focus or when that item loses focus.
     */
    private var focusedItem: View? = null

    interface ContentChangeListener

    fun setOnContentChangeListener(listener: ContentChangeListener) {
        // The listener is accepted but not kept.
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Fill-viewport stretches the container to the full height, so the empty space below the
        // items still takes the container click.
        isFillViewport = true
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(container)
        // header
        val header = inflate(context, R.layout.item_post_content_header, null)
        titleCountView = header.findViewById<TextView>(R.id.tv_title_num)
        titleCountView?.run {
            text = resources.getString(R.string.num_progress, title.length, 60)
        }
        val titleEditText = header.findViewById<View>(R.id.edt_content_text) as EditText
        contentEditText = titleEditText
        titleEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                title = s?.toString()?.trim() ?: ""
                titleCountView?.text =
                    resources.getString(R.string.num_progress, title.length, 60)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        contentEditText?.setOnTouchListener { _, event ->
            // Lets the title scroll on its own while it is touched.
            requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP)
            false
        }
        contentEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusedItem = null
            }
        }
        container?.addView(header)
        // first item
        addContentItem(ModelPostContentLocal(1, ""), 0)

        container?.run {
            ViewClickUtils.setClickListener(this) {
                // contents.size is the child index of the last entry, so with 3 entries child 3
                // (contents[2]) is focused. If that entry is an image, nothing is focused.
                focusItem(contents.size, false)
            }
        }
    }

    /**
     * position must lie in 0..contents.size; the view goes to position + 1 because of the header.
     */
    fun addContentItem(content: ModelPostContentLocal, position: Int) {
        contents.add(position, content)
        if (content.type == 1) { //Text
            val item = inflate(context, R.layout.item_post_content_text, null)
            val contentEditText = item.findViewById<KeyEventEditText>(R.id.edt_content_text)!!
            contentEditText.setText(content.content)
            // The initial length is counted before the watcher is attached, so setText above is
            // not counted twice.
            txtCount += content.content?.length ?: 0
            checkEmptyText()
            contentEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val text = contentEditText.text.toString()
                    // Updated by delta against the stored text before it is replaced. For example,
                    // "abc" becoming "abcd" adds 1.
                    txtCount += text.length - (content.content?.length ?: 0)
                    content.content = text
                    checkEmptyText()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            contentEditText.setDeleteEventListener(object : KeyEventEditText.DeleteListener {
                override fun onDelete() {
                    // The first entry is never removed. Removing contents[index] then focuses
                    // child index, which is contents[index - 1], the entry above.
                    val index = contents.indexOf(content)
                    if (index > 0 && contentEditText.text.isNullOrEmpty()) {
                        removeContentItem(content)
                        focusItem(index, false)
                    }
                }
            })
            contentEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    focusedItem = item
                } else if (focusedItem == item) {
                    focusedItem = null
                }
            }
            // The placeholder hint appears only when this is the sole entry at creation time.
            if (contents.size <= 1) {
                contentEditText.setHint(R.string.post_content_hint)
            } else {
                contentEditText.hint = ""
            }
            container?.addView(item, position + 1)
        } else {
            val item = inflate(context, R.layout.item_post_content_img, null)
            val imgView = item.findViewById<SimpleDraweeView>(R.id.iv_content_img)!!
            val uri = Uri.parse(content.localUri ?: "")
                ?: Uri.EMPTY
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).apply {
                setProgressiveRenderingEnabled(true)
            }
            // Only dimensions are read. If decoding fails or yields no positive height, the ratio
            // falls back to 1.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val whRatio = if (bounds.outHeight > 0) {
                1f * bounds.outWidth / bounds.outHeight
            } else {
                1f
            }
            // The image is half the screen width less 16dp margins. For example, at 1080px and
            // density 3, (1080 - 96) / 2 = 492. A 1000x500 image has ratio 2 and so a height of
            // 246.
            val layoutWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 16f) * 2) / 2
            imgView.layoutParams = imgView.layoutParams.apply {
                width = layoutWidth
                height = (layoutWidth / whRatio).toInt()
            }
            ImageLoader.loadImage(
                imgView,
                uri.toString(),
                layoutWidth,
                whRatio
            )
            // Set after ImageLoader.loadImage, this controller carries the progressive request and
            // reuses the previous controller.
            imgView.controller = Fresco.newDraweeControllerBuilder().let {
                it.setOldController(imgView.controller)
                it.setImageRequest(requestBuilder.build())
                it.build()
            }
            ViewClickUtils.setClickListener(item.findViewById<View>(R.id.iv_delete)!!) {
                removeContentItem(content)
            }
            ViewClickUtils.setClickListener(item) {
                // Child indexOf + 2 is the entry just after this image, so tapping the image
                // focuses it when it is text.
                focusItem(contents.indexOf(content) + 2, false)
            }
            container?.addView(item, position + 1)
        }
    }

    private fun checkEmptyText() {
        if (contents.size <= 1) {
            contents[0].content?.isBlank()
        }
    }

    /**
     * The content must be present in contents, because its index picks the view at index + 1.
     */
    fun removeContentItem(content: ModelPostContentLocal) {
        contents.indexOf(content).run {
            container?.removeViewAt(this + 1)
            contents.remove(content)
            if (content.type > 1) {
                imgCount--
            } else {
                txtCount -= (content.content?.length ?: 0)
            }
            checkEmptyText()
        }
    }

    /**
     * position is a container child index. 0 is the title, and children without edt_content_text
     * are skipped silently. The hint of the focused field is cleared.
     */
    fun focusItem(position: Int, delayed: Boolean) {
        try {
            val item = container?.getChildAt(position)
            val focusEditText = item?.findViewById<EditText>(R.id.edt_content_text)
            focusEditText?.hint = ""
            if (delayed) {
                // The 200ms delay is requested by insertImages, which has just added the target
                // view.
                postDelayed({
                    focusEditText?.let { DisplayUtil.showSoftInput(it) }
                }, 200)
            } else {
                focusEditText?.let { DisplayUtil.showSoftInput(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun insertImages(images: List<Uri>) {
        // By default, images go before the last entry. With one empty text item they land at index
        // 0, above it.
        var addIndex = contents.size - 1
        focusedItem?.apply {
            val editText = findViewById<EditText>(R.id.edt_content_text)!!
            val cursor = editText.selectionStart
            if (cursor <= editText.text.length) {
                // The child index of the focused item; its entry is contents[selectedIndex - 1].
                val selectedIndex = container?.indexOfChild(this) ?: 0
                if (selectedIndex > 0) {
                    // With the cursor at 0, the images are placed before the focused text item.
                    addIndex = if (cursor <= 0) {
                        selectedIndex - 1
                    } else {
                        // left holds the text after the cursor and right the text before it. For
                        // "hello world" with the cursor at 5, the item keeps "hello" and " world"
                        // becomes a new entry just after it.
                        val left = editText.text.toString().substring(cursor, editText.text.length)
                        val right = editText.text.toString().substring(0, cursor)
                        editText.setText(right)
                        contents[selectedIndex - 1].content = right
                        // A tail entry is also made when the focused item is the last entry, so
                        // text always follows the inserted images.
                        if (left.isNotBlank() || contents.size <= selectedIndex) {
                            addContentItem(ModelPostContentLocal(1, left), selectedIndex)
                        }
                        selectedIndex
                    }
                }
            }
        }
        imgCount += images.size
        var position = addIndex
        images.forEach {
            val content = ModelPostContentLocal(2).apply {
                localUri = it.toString()
            }
            addContentItem(content, position)
            position++
        }
        // After the loop, position indexes the entry following the images, and child position + 1
        // focuses it.
        focusItem(position + 1, true)
    }
}
