package com.elnonix.manga.view

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elnonix.manga.R

/**
 * A text that shows at most [maxCollapsedLines] lines until the reader taps "more", and all of it
 * after. The text view and the toggle are the children with the ids expandable_text and
 * expand_collapse when the layout gives them, else they are made here. In a list, the collapsed
 * state of each row is kept in [collapsedStatus] by position, so a recycled row shows its own
 * state.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /** Told after each tap; implement either name. */
    interface OnExpandStateChangeListener {
        fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
            if (textView != null) onExpandStateChange(textView, isExpanded)
        }

        fun onExpandStateChange(textView: TextView, isExpanded: Boolean) {
        }
    }

    var maxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES

    @JvmField
    var collapsed = true

    @JvmField
    var collapsedStatus = SparseBooleanArray()

    private var position = -1
    private var listener: OnExpandStateChangeListener? = null
    private lateinit var textView: TextView
    private lateinit var toggleView: TextView

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViews()
    }

    private fun findViews() {
        if (::textView.isInitialized) return
        textView = findViewById(R.id.expandable_text) ?: TextView(context).also {
            it.id = R.id.expandable_text
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        toggleView = findViewById(R.id.expand_collapse) ?: TextView(context).also {
            it.id = R.id.expand_collapse
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        toggleView.setOnClickListener(this)
    }

    val text: CharSequence
        get() {
            findViews()
            return textView.text
        }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    fun setText(text: CharSequence?) {
        findViews()
        textView.text = text ?: ""
        relayout()
    }

    /** Sets the text of the list row at [position], with that row's collapsed state. */
    fun setText(text: CharSequence?, position: Int) {
        this.position = position
        collapsed = collapsedStatus.get(position, true)
        setText(text)
    }

    /**
     * Applies the collapsed state: the toggle shows only when the text needs more lines than
     * the collapsed view has.
     */
    fun relayout() {
        findViews()
        textView.maxLines = Int.MAX_VALUE
        textView.post {
            val lines = textView.lineCount
            val needsToggle = lines > maxCollapsedLines
            toggleView.visibility = if (needsToggle) View.VISIBLE else View.GONE
            textView.maxLines = if (needsToggle && collapsed) maxCollapsedLines else Int.MAX_VALUE
            toggleView.setText(if (collapsed) R.string.more else R.string.less)
        }
    }

    override fun onClick(v: View) {
        collapsed = !collapsed
        if (position >= 0) collapsedStatus.put(position, collapsed)
        textView.maxLines = if (collapsed) maxCollapsedLines else Int.MAX_VALUE
        toggleView.setText(if (collapsed) R.string.more else R.string.less)
        listener?.onExpandStateChanged(textView, !collapsed)
    }

    companion object {
        const val DEFAULT_MAX_COLLAPSED_LINES = 3
    }
}
