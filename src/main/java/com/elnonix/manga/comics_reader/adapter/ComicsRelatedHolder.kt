/*
 * Binds the related section of the reader in one of two modes. Type 1 shows a nested list of
 * related books; any other type shows a single banner built from the first list entry. List mode
 * creates a ComicsRelatedAdapter once, reuses it on later binds and passes it this holder's
 * logedList. Banner mode uses the logged key "2.8.61.1.<chapterId>", which is the same key as the
 * list's first row. Because both modes share logedList, logging either one suppresses the other
 * for that chapter.
 */
package com.elnonix.manga.comics_reader.adapter

import ab.ChannelLogBuilder
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

class ComicsRelatedHolder(
    view: View,
    private val listener: ComicsReaderAdapter.ComicsReaderListener?,
    private val logedList: MutableList<String>
) : RecyclerView.ViewHolder(view) {
    /**
     * Container shown only in list mode.
     */
    private val vRecommendBook = view.findViewById<View>(R.id.v_recommend_book)
    private val rvContent = view.findViewById<RecyclerView>(R.id.rv_comments)
    /**
     * Banner shown only for non-1 types.
     */
    private val ivRecommendBanner =
        view.findViewById<EventSimpleDraweeView>(R.id.iv_recommend_banner)

    /**
     * Focus is disabled on the nested list so it cannot take focus inside the outer reader list.
     */
    init {
        rvContent.isFocusable = false
        rvContent.isFocusableInTouchMode = false
        rvContent.layoutManager = LinearLayoutManager(view.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
    }

    fun bindValue(
        mainBookId: String,
        mainChapterId: String,
        mainChapterName: String,
        related: ModelRelated,
        preMdl: String,
        preMdlID: String,
    ) {
        if (related.type == 1) {
            vRecommendBook.visibility = View.VISIBLE
            rvContent.visibility = View.VISIBLE
            ivRecommendBanner.visibility = View.GONE
            // The adapter is created on the first list-mode bind and reused afterwards, so its
            // rows keep their state across rebinds.
            if (rvContent.adapter !is ComicsRelatedAdapter) {
                rvContent.adapter = ComicsRelatedAdapter(rvContent.context, listener)
            }
            (rvContent.adapter as ComicsRelatedAdapter).let {
                // A null list clears the rows instead of leaving the previous chapter's items in
                // place.
                related.list?.let { relatedList ->
                    it.setData(
                        mainBookId,
                        mainChapterId,
                        mainChapterName,
                        relatedList,
                        preMdl,
                        preMdlID,
                        logedList
                    )
                } ?: it.clear()
            }
        } else {
            // The content is built from the first entry; an empty or null list falls back to type
            // 0 and empty strings.
            val content = buildString {
                append(
                    ChannelLogBuilder.build(
                        related.list?.firstOrNull()?.type ?: 0,
                        related.list?.firstOrNull()?.name ?: "",
                        related.list?.firstOrNull()?.linkContent ?: "",
                        related.list?.firstOrNull()?.cover ?: ""
                    )
                )
                append("|||395=0|||p372=")
                append(mainBookId)
                append("|||p417=")
                append(mainChapterId)
                append("|||p419=")
                append(mainChapterName)
            }
            vRecommendBook.visibility = View.GONE
            rvContent.visibility = View.GONE
            ivRecommendBanner.visibility = View.VISIBLE
            // banner spans the screen width minus 32dp of margins
            val manager =
                ivRecommendBanner.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Reads the full width of the default display in pixels.
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            // For example, a 1080px-wide screen at density 3.0 gives 1080 − 96 = 984px, since 32 ×
            // 3 + 0.5 truncates to 96.
            ImageLoader.load(
                ivRecommendBanner,
                related.list?.firstOrNull()?.cover,
                metrics.widthPixels - (ivRecommendBanner.context.resources.displayMetrics.density * 32f + 0.5f).toInt(),
                3f,
                false
            )
            // The click passes the first entry, which can be null when the list is empty or
            // missing.
            ivRecommendBanner.setOnClickListener(ClickListenerWrapper({ _: EventSimpleDraweeView ->
                listener?.onRelatedClick(related.list?.firstOrNull(), "2.8.61.1", content)
            }, ivRecommendBanner))
            // Records the key after logging so later binds for this chapter don't log again.
            ivRecommendBanner.setEventLoged {
                logedList.add("2.8.61.1.$mainChapterId")
            }
            // The log is null when this chapter's key is already recorded, including when the list
            // mode's first row recorded it.
            ivRecommendBanner.setLog(
                if (logedList.contains("2.8.61.1.$mainChapterId")) {
                    null
                } else {
                    EventLog(
                        3,
                        "2.8.61.1",
                        preMdl,
                        preMdlID,
                        content = content
                    )
                }
            )
        }
    }
}
