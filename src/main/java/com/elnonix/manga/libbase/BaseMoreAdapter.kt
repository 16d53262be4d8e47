package com.elnonix.manga.libbase

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R

/**
 * Load-more base adapter: the data rows come from the subclass, and one extra last row is the
 * footer. Load mode (state of that row):
 * 0 = nothing more (bottom row), 1 = more to load (the loading row starts a load when it is bound),
 * 2 = loading, 3 = the last page failed (the loading row waits for a tap to try again).
 *
 * Subclasses name the content members in several ways; each family below falls through to the
 * next name, so a subclass overrides whichever one it uses.
 */
abstract class BaseMoreAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflaterContext: Context? = null

    constructor(context: Context) : this() {
        inflaterContext = context
    }

    /** Backs loadMode; the property setter and setLoadMode go through [applyLoadMode]. */
    private var mode: Int = LOAD_MODE_NONE

    var loadMode: Int
        get() = mode
        @JvmName("changeLoadMode")
        set(value) = applyLoadMode(value)

    /** One listener, whichever name the screen sets it under. */
    var loadMoreListener: LoadMoreListener? = null

    var onLoadMoreListener: LoadMoreListener?
        get() = loadMoreListener
        @JvmName("changeOnLoadMoreListener")
        set(value) {
            loadMoreListener = value
        }

    var retryListener: LoadMoreListener?
        get() = loadMoreListener
        set(value) {
            loadMoreListener = value
        }

    var refreshListener: LoadMoreListener?
        get() = loadMoreListener
        set(value) {
            loadMoreListener = value
        }

    fun setLoadMode(loadMode: Int) = applyLoadMode(loadMode)

    fun setOnLoadMoreListener(listener: LoadMoreListener?) {
        loadMoreListener = listener
    }

    fun setActionListener(listener: LoadMoreListener?) {
        loadMoreListener = listener
    }

    /**
     * A move to 2 from 1 or 2 skips the rebind (the loading row already shows the spinner);
     * every other change rebinds the last row, or the whole list when the new mode changes the
     * row count (subclasses that hide the footer in mode 0).
     */
    private fun applyLoadMode(newMode: Int) {
        val rebind = mode == LOAD_MODE_FAILED || mode == LOAD_MODE_NONE || newMode != LOAD_MODE_LOADING
        val countBefore = itemCount
        mode = newMode
        if (!rebind) return
        val countAfter = itemCount
        if (countAfter != countBefore) {
            notifyDataSetChanged()
        } else if (countAfter > 0) {
            notifyItemChanged(countAfter - 1)
        }
    }

    /**
     * Starts a load only in mode 1. Mode 2 is set before the listener runs, so a bind during the
     * callback starts no second load.
     */
    fun triggerLoadMore() {
        if (mode != LOAD_MODE_MORE) return
        applyLoadMode(LOAD_MODE_LOADING)
        loadMoreListener?.loadMore()
    }

    abstract fun getDataCount(): Int

    open fun getItemType(position: Int): Int = getContentItemViewType(position)

    open fun getContentItemViewType(position: Int): Int = getDataItemViewType(position)

    open fun getDataItemViewType(position: Int): Int = getDataViewType(position)

    open fun getDataViewType(position: Int): Int = getContentType(position)

    open fun getContentType(position: Int): Int = 0

    open fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createContentViewHolder(parent, viewType)

    open fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemViewHolder(parent, viewType)

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateDataHolder(parent, viewType)

    open fun onCreateDataHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        throw IllegalStateException("${javaClass.name} creates no holder for view type $viewType")

    open fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindContentViewHolder(holder, position)

    open fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindItem(holder, position)

    open fun bindItem(holder: RecyclerView.ViewHolder, position: Int) =
        onBindDataHolder(holder, position)

    open fun onBindDataHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /** The bottom row shown in mode 0. */
    open fun bottomViewHolder(parent: ViewGroup): BottomViewHolder = createBottomHolder(parent)

    open fun createBottomHolder(parent: ViewGroup): BottomViewHolder =
        onCreateFooterViewHolder(parent)

    open fun onCreateFooterViewHolder(parent: ViewGroup): BottomViewHolder {
        val text = TextView(inflaterContext ?: parent.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.no_more_data)
        }
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, footerHeight(parent)
        )
        return DefaultBottomViewHolder(text)
    }

    /** The row shown in modes 1 to 3: a spinner, or the tap-to-load text in mode 3. */
    open fun loadingViewHolder(parent: ViewGroup): LoadingViewHolder {
        val context = inflaterContext ?: parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, footerHeight(parent)
            )
        }
        val progress = ProgressBar(context)
        val size = footerHeight(parent) / 2
        row.addView(progress, LinearLayout.LayoutParams(size, size))
        val text = TextView(context)
        row.addView(text)
        return DefaultLoadingViewHolder(row, progress, text)
    }

    /** Data rows above this position start the next page before the footer is reached. */
    open fun shouldPreload(position: Int): Boolean = position > itemCount - 6

    override fun getItemCount(): Int = getDataCount() + 1

    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            return if (mode == LOAD_MODE_NONE) TYPE_BOTTOM else TYPE_LOADING
        }
        return getItemType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_BOTTOM -> bottomViewHolder(parent)
            TYPE_LOADING -> loadingViewHolder(parent)
            else -> onCreateHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> {
                // Binding the loading row starts a load in mode 1; in mode 3 a tap tries again.
                triggerLoadMore()
                holder.bindValue(mode)
                holder.itemView.setOnClickListener {
                    if (mode == LOAD_MODE_FAILED) {
                        applyLoadMode(LOAD_MODE_MORE)
                        triggerLoadMore()
                    }
                }
            }
            is BottomViewHolder -> holder.bindValue()
            else -> {
                if (shouldPreload(position)) {
                    triggerLoadMore()
                }
                onBindHolder(holder, position)
            }
        }
    }

    private fun footerHeight(parent: ViewGroup): Int =
        (48 * parent.resources.displayMetrics.density + 0.5f).toInt()

    /** Footer rows; bindValue runs on every bind. */
    open class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindValue() {
        }
    }

    open class DefaultBottomViewHolder(itemView: View) : BottomViewHolder(itemView)

    open class BottomHolder(itemView: View) : BottomViewHolder(itemView)

    open class MoreHolder(itemView: View) : BottomViewHolder(itemView)

    open class EmptyMoreHolder(itemView: View) : MoreHolder(itemView)

    open class FooterHolder(itemView: View) : BottomViewHolder(itemView) {
        override fun bindValue() = bind()

        open fun bind() {
        }
    }

    /** The row of modes 1 to 3; bindValue gets the load mode. */
    open class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindValue(state: Int) {
        }
    }

    class DefaultLoadingViewHolder(
        itemView: View,
        private val progress: ProgressBar,
        private val text: TextView
    ) : LoadingViewHolder(itemView) {
        override fun bindValue(state: Int) {
            val failed = state == LOAD_MODE_FAILED
            progress.visibility = if (failed) View.GONE else View.VISIBLE
            text.setText(if (failed) R.string.wait_to_load else R.string.loading)
        }
    }

    /** Called when the next page should load; implement either name. */
    interface LoadMoreListener {
        fun loadMore() = onLoadMore()

        fun onLoadMore() {
        }
    }

    interface OnLoadMoreListener : LoadMoreListener

    interface Listener : LoadMoreListener

    interface ActionListener : LoadMoreListener {
        override fun onLoadMore() = onAction()

        fun onAction() {
        }
    }

    interface OnRefreshListener : LoadMoreListener {
        override fun onLoadMore() = onRefresh()

        fun onRefresh() {
        }
    }

    companion object {
        const val TYPE_BOTTOM = 65537
        const val TYPE_LOADING = 65538

        const val LOAD_MODE_NONE = 0
        const val LOAD_MODE_MORE = 1
        const val LOAD_MODE_LOADING = 2
        const val LOAD_MODE_FAILED = 3

        /** 1 while the server reports more pages, else 0. */
        @JvmStatic
        fun getLoadMode(hasMore: Boolean): Int = if (hasMore) LOAD_MODE_MORE else LOAD_MODE_NONE

        fun loadMoreState(hasMore: Boolean): Int = getLoadMode(hasMore)
    }
}
