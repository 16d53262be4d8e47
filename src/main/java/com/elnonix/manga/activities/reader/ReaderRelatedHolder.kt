/*
 * Shows the related-content block in one of two forms, chosen by the block's type. Type 1 shows a
 * vertical list of related comics through a nested ReaderRelatedAdapter. Any other type shows one
 * wide banner built from the first item in the list. The nested list's layout manager is set once
 * at construction, while its adapter is created on the first type-1 bind and reused when the
 * holder is bound again. Both forms forward a tap to the same chapter click listener.
 */
package com.elnonix.manga.activities.reader

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.activities.reader.SeamlessReaderAdapter.OnChapterClickListener
import common.app.base.model.reader.RelatedBlock
import ja.ClickListenerWrapper
import android.util.Log
import e.g.b.z3
import com.elnonix.manga.libbase.util.ImageLoader

class ReaderRelatedHolder(
    view: View,
    private val listener: OnChapterClickListener?
) : RecyclerView.ViewHolder(view) {

    val vRecommendBook: View = view.findViewById(R.id.v_recommend_book)
    val rvContent: RecyclerView = view.findViewById(R.id.rv_comments)
    val ivRecommendBanner: SimpleDraweeView = view.findViewById(R.id.iv_recommend_banner)

    init {
        // Keeps the nested list from taking focus, either from keys or from touch.
        rvContent.isFocusable = false
        rvContent.isFocusableInTouchMode = false
        val lm = LinearLayoutManager(view.context)
        lm.orientation = RecyclerView.VERTICAL
        rvContent.layoutManager = lm
    }

    fun bindValue(related: RelatedBlock) {
        // Each branch sets the visibility of all three views, because a recycled holder may have
        // shown the other form before.
        if (related.type == 1) {
            vRecommendBook.isVisible = true
            rvContent.isVisible = true
            ivRecommendBanner.isVisible = false

            // The adapter is created only once, so later binds keep the same ReaderRelatedAdapter
            // and only swap its data.
            if (rvContent.adapter !is ReaderRelatedAdapter) {
                rvContent.adapter = ReaderRelatedAdapter(rvContent.context, listener)
            }
            val ra = rvContent.adapter as ReaderRelatedAdapter
            // A null list clears the adapter so rows from an earlier bind are not left on screen.
            // An empty list has the same effect through setData.
            related.list?.apply {
                ra.setData(this)
            } ?: let { ra.clear() }
        } else {
            vRecommendBook.isVisible = false
            rvContent.isVisible = false
            ivRecommendBanner.isVisible = true
            // This is null when the list is null or empty, and the banner is then loaded with a
            // null cover.
            val cover = related.list?.firstOrNull()?.cover
            // Banner spans the screen width minus 32dp of margins
            val w = ivRecommendBanner.context.run {
                val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                DisplayMetrics().apply {
                    wm.defaultDisplay.getMetrics(this)
                }
            }.let {
                it.widthPixels
            } - (32 * ivRecommendBanner.context.resources.displayMetrics.density + 0.5f).toInt()
            ImageLoader.loadImage(
                ivRecommendBanner,
                cover,
                w,
                3f,
                false
            )
            ivRecommendBanner.setOnClickListener(ClickListenerWrapper { _: SimpleDraweeView ->
                // Log the click as an analytics event
                if (!"pic_comics_pic_comics".isBlank() && e.g.a.b.a()) {
                    try {
                        z3.c().b("pic_comics_pic_comics", null, false, 0)
                    } catch (e: Throwable) {
                        z1.a("b", "Failed to log event: " + "pic_comics_pic_comics", e)
                    }
                }
                // The tap reports the first list item, which is null when the list is empty or
                // missing.
                listener?.onRelatedClick(related.list?.firstOrNull())
            })
        }
    }
}
