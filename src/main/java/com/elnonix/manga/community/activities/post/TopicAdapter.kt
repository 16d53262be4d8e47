/*
 * Binds topic search results into rows. Each title colours the typed keyword at its first
 * case-insensitive match, and the second line shows either the member count or a new-topic label.
 * Taps go to selectListener: a creatable row asks for the topic to be created, and any other row
 * selects the existing topic. Callers fill searchResults and set keyword, then notify the adapter
 * themselves.
 */
package com.elnonix.manga.community.activities.post

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.FormatUtils
import java.util.Locale

/**
 * The topic choice's search results: "# name" with the typed [keyword] highlighted, the member
 * count, or "new" for a name that can be created (tapping it creates the topic).
 */
class TopicAdapter(context: Context) : RecyclerView.Adapter<TopicAdapter.Holder>() {

    /**
     * This is compared against every row on bind, so changing it only shows after the adapter is
     * notified.
     */
    var keyword = ""
    val searchResults = ArrayList<ModelTopicSearchResult>()
    /**
     * When this is null, taps do nothing.
     */
    var selectListener: OnTopicSelectListener? = null
    private val inflater = LayoutInflater.from(context)

    interface OnTopicSelectListener {
        fun onCreateTopic(name: String)
        fun onSelectTopic(topic: ModelTopicSearchResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_search_topic, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = searchResults[position]
        val title = SpannableString("# ${item.name}")
        // The match is found in the text with its "# " prefix, so the span index already counts
        // those two characters. Both sides are lowercased with the English locale. Example:
        // keyword "ART" in "# Artbook" gives index 2, so the span covers 2 to 5.
        val index = title.toString().lowercase(Locale.ENGLISH).indexOf(keyword.lowercase(Locale.ENGLISH))
        // An empty keyword matches at index 0, so the isNotEmpty check stops a zero-length span
        // from being added.
        if (index >= 0 && keyword.isNotEmpty()) {
            title.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.orange_red_ec61)),
                index, index + keyword.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        holder.title.text = title
        // A creatable row shows the new-topic string in place of the member count.
        holder.count.text = if (item.isCreate) holder.itemView.context.getString(R.string.new_topics)
        else holder.itemView.context.getString(R.string.count_members, FormatUtils.formatNumber(item.joinCount))
        // The click handler is set again on every bind, so a recycled row reports the item it now
        // shows.
        ViewClickHelper.bind(holder.itemView) {
            if (item.isCreate) selectListener?.onCreateTopic(item.name) else selectListener?.onSelectTopic(item)
        }
    }

    override fun getItemCount() = searchResults.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val count: TextView = view.findViewById<TextView>(R.id.tv_count)!!
    }
}
