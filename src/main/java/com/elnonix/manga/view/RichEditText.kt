/*
 * Builds a scrollable post editor: a vertical LinearLayout holds a title header at child 0,
 * followed by one inflated row per entry in topicContents. Text entries (type 1) get EditText
 * rows, and every other type gets an image row. insertContent and removeContent change the list
 * and the views together, so list index i stays child i + 1, and focusItem takes that child
 * position. Text typed into a row is written straight back into its ModelTopicContent, so
 * modelTopicContents reflects the current post, while imgCount and gifCount track added and
 * deleted images.
 */
package com.elnonix.manga.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.ClickHelper
import com.elnonix.manga.R
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * 富文本编辑器 [EditText] + [GenericDraweeView]
 */
@SuppressLint("ViewConstructor")
class RichEditText: ScrollView {

    private lateinit var tvTitleNum: TextView
    private lateinit var viewGroup: LinearLayout

    /**
     * imgCount grows by the whole batch size in addContents and drops by one for each deleted
     * image row; gifCount covers only type 3 items.
     */
    var imgCount = 0
    var gifCount = 0
    /**
     * Mirrored by TitleTextWatcher; it is still empty when the header is built, so the counter
     * starts at 0.
     */
    var titleContent = ""

    private val topicContents = arrayListOf<ModelTopicContent>()
    /**
     * A read-only view of the same list the editor mutates, not a copy.
     */
    val modelTopicContents: List<ModelTopicContent>
        get() = topicContents

    constructor(context: Context): super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        isFillViewport = true

        viewGroup = LinearLayout(context)
        viewGroup.orientation = LinearLayout.VERTICAL
        addView(viewGroup)

        // 头部标题
        initHeader()

        // ITEM初始值（类型1为文本）
        insertContent(ModelTopicContent(1), 0)

        // topicContents.size is the child position of the last row; if that row has no EditText,
        // focusItem only prints the exception.
        ClickHelper.setOnClick(viewGroup) {
            // 点击空白区域时聚焦最后一项并弹出键盘
            focusItem(topicContents.size, isDelay = false, isShowKeyboard = true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initHeader() {
        val headerView = View.inflate(context, R.layout.item_topic_detail_content_header, null)
        tvTitleNum = headerView.findViewById(R.id.tv_title_num)
        tvTitleNum.text = resources.getString(R.string.topic_detail_title_num, "" + titleContent.length, "200")

        // 标题
        val titleWatcher = TitleTextWatcher()
        val editText = headerView.findViewById<EditText>(R.id.edt_content_text)
        editText.addTextChangedListener(titleWatcher)
        editText.setOnTouchListener{ v, event ->
            // 解决多行文本时因触摸edittext内文本滚动导致的外层scrollistview滚动冲突
            if (editText.canScrollVertically(0) || editText.canScrollVertically(-1)) {
                requestDisallowInterceptTouchEvent(true)
            }
            // Returning false lets the EditText still handle the touch itself.
            false
        }
        viewGroup.addView(headerView)
    }

    /**
     * 插入多个文件 可图文并存
     *
     * @param data
     */
    fun addContents(data: List<ModelTopicContent>) {
        imgCount += data.size
        val lastItem = topicContents[topicContents.size - 1]
        // A blank trailing text row is reused: each item goes in just before it, so the batch
        // keeps its order and the blank row stays last. E.g. [blank] plus two images gives [img1,
        // img2, blank], and then child 3, the blank row, is focused.
        if (lastItem.content.isNullOrBlank()) {
            data.forEach {
                // 类型3为GIF
                if (it.type == 3) {
                    gifCount++
                }
                insertContent(it, topicContents.size - 1)
            }
            // 延时聚焦最后一个Item
            focusItem(topicContents.size, isDelay = true, isShowKeyboard = false)
        } else {
            // Otherwise the batch is appended after the filled text, and a fresh empty text row is
            // added at the end; addTextItem focuses that row.
            data.forEach {
                if (it.type == 3) {
                    gifCount++
                }
                insertContent(it, topicContents.size)
            }
            insertContent(ModelTopicContent(1), topicContents.size)
        }
    }

    /**
     * 聚焦当前项
     *
     * @param position [Int] 目标项
     * @param isDelay [Boolean] 是否需要延时聚焦
     * @param isShowKeyboard [Boolean] 是否需要弹出虚拟键盘
     */
    private fun focusItem(position: Int, isDelay: Boolean, isShowKeyboard: Boolean) {
        try {
            // If there is no child at this position, or the row lacks this EditText, the catch
            // below only prints the exception.
            val editText = viewGroup.getChildAt(position).findViewById<EditText>(R.id.edt_content_text)
            // Child 1 is the first content row and gets the opening hint; later rows get the
            // continuation hint.
            if (position > 1) {
                editText.setHint(R.string.topic_detail_content_continue_hint)
            } else {
                editText.setHint(R.string.topic_detail_content_hint)
            }
            if (isDelay) {
                postDelayed(FocusRunnable(isShowKeyboard, editText), 200L)
            } else {
                if (isShowKeyboard) {
                    DisplayUtil.showSoftInput(editText)
                } else {
                    editText.requestFocus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 插入每一项
     *
     * @param c [ModelTopicContent] 目标项
     * @param index [Int] 当前插入的位置
     */
    private fun insertContent(c: ModelTopicContent, index: Int) {
        // The list entry at index is paired with view child index + 1, because child 0 is the
        // title header.
        topicContents.add(index, c)
        if (c.type == 1) {
            addTextItem(c, index)
        } else {
            addImageItem(c, index)
        }
    }

    /**
     * 添加富文本图像项
     *
     * @param c [ModelTopicContent]
     * @param index [Int]
     */
    private fun addImageItem(c: ModelTopicContent, index: Int) {
        val contentView = View.inflate(context, R.layout.item_topic_detail_content_img, null)
        // 加载图片
        val simpleDraweeView = contentView.findViewById<SimpleDraweeView>(R.id.iv_content_img)
        ImageLoader.resizeView(simpleDraweeView, c.width, c.height)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // The image is requested at half the width left after 16 dp margins on both sides. E.g. a
        // 1080 px screen at density 3 gives (1080 - 96) / 2 = 492.
        ImageLoader.loadImage(simpleDraweeView, c, (screenWidth - DisplayUtil.dp2px(context, 16f) * 2) / 2, false, false)
        // 删除图片
        ClickHelper.setOnClick(contentView.findViewById<View>(R.id.iv_delete)) {
            // The view is removed before removeContent runs, so the child positions it focuses
            // already match the shrunk list.
            viewGroup.removeView(contentView)
            removeContent(c)
            if (c.type == 3) {
                gifCount--
            }
            imgCount--
        }
        // 自动添加新的Item 并聚焦
        ClickHelper.setOnClick(contentView) {
            val indexImage = topicContents.indexOf(c)
            // Nothing happens if the image is not found or is the last row, since there is no
            // following row to check.
            if (indexImage < 0 || indexImage >= topicContents.size - 1) {
                return@setOnClick
            }
            // The row after the image is list index indexImage + 1, which is child indexImage + 2.
            if (topicContents[indexImage + 1].type == 1) {
                // 已经存在
                focusItem(indexImage + 2, isDelay = false, isShowKeyboard = false)
            } else {
                // 新增一个
                insertContent(ModelTopicContent(1), indexImage + 1)
            }
        }
        viewGroup.addView(contentView, index + 1)
    }

    /**
     * 添加富文本文本项
     *
     * @param c [ModelTopicContent]
     * @param index [Int]
     */
    private fun addTextItem(c: ModelTopicContent, index: Int) {
        val contentView = View.inflate(context, R.layout.item_topic_detail_content_text, null)
        // 文本watcher
        val editText = contentView.findViewById<EditText>(R.id.edt_content_text)
        // Keeps c.content equal to the typed text, so the model list stays current without a
        // separate save.
        editText.addTextChangedListener(ItemTextWatcher(c))
        // 删除item
        editText.setOnKeyListener{ _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Acting only on ACTION_DOWN keeps the key-up of the same press from being handled
                // a second time.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    // 删除键并点击
                    val content = editText.text?.toString()
                    if (content.isNullOrBlank() && topicContents.size > 1) {
                        // 内容为空并且不止一项时，移除当前EditText
                        try {
                            val indexChild = topicContents.indexOf(c)
                            // The first row is never removed, and a last row is kept when an image
                            // precedes it. E.g. in [text, img, blank] the blank row stays, while
                            // in [text, blank] it goes.
                            if (indexChild > 0 &&
                                (indexChild < topicContents.size - 1 ||
                                        topicContents[indexChild - 1].type == 1)) {
                                // 移除当前项
                                viewGroup.removeView(contentView)
                                removeContent(c)
                                // Returning true consumes the delete key, so the EditText does not
                                // process it further.
                                return@setOnKeyListener true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            false
        }
        // 设置hint
        if (topicContents.size > 1) {
            editText.setHint(R.string.topic_detail_content_continue_hint)
        } else {
            editText.setHint(R.string.topic_detail_content_hint)
        }
        viewGroup.addView(contentView, index + 1)

        // 延时聚焦
        if (topicContents.size == 1) {
            // 第一项不做聚焦
            return
        }
        // index + 1 is this row's child position.
        focusItem(index + 1, isDelay = true, isShowKeyboard = true)
    }

    /**
     * 移除指定项
     *
     * @param c [ModelTopicContent] 指定项
     */
    private fun removeContent(c: ModelTopicContent) {
        // 当前移除项索引
        val indexImage = topicContents.indexOf(c)
        // Index is taken before removal. Afterwards, indexImage is the child position of the
        // previous row, and indexImage + 1 is that of the row that followed the removed one.
        topicContents.remove(c)

        // E.g. removing image C from [text A, text B, img C]: index 2 now equals size 2, so child
        // 2 (text B) is focused.
        when {
            // 移除的是最后一项或前一项为文本时，聚焦前一项
            indexImage > 0 &&
                    (indexImage >= topicContents.size || topicContents[indexImage - 1].type == 1) ->
                focusItem(indexImage, isDelay = false, isShowKeyboard = false)

            // 移除第一项且仅剩一项时，聚焦第一项
            indexImage <= 0 && topicContents.size <= 1 ->
                focusItem(1, isDelay = false, isShowKeyboard = false)

            // 其他情况聚焦后一项
            else ->
                focusItem(indexImage + 1, isDelay = false, isShowKeyboard = false)
        }
    }

    inner class ItemTextWatcher(private val item: ModelTopicContent): TextWatcher {
        override fun afterTextChanged(s: Editable) {
           // Writes into the model object itself, the same instance held in topicContents.
           item.content = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
        }

    }

    inner class TitleTextWatcher: TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Each edit updates both the stored title and the header counter.
            titleContent = s.toString()
            tvTitleNum.text = resources.getString(R.string.topic_detail_title_num, "" + titleContent.length, "200")
        }

        override fun beforeTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
        }

    }
}
