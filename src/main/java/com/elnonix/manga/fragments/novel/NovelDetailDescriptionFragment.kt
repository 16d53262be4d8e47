/*
 * Shows a novel's description and author, caching data that arrives before the view exists.
 * setData saves the detail when the view is not yet created, and onResume applies that saved
 * detail once and then clears it. Otherwise the description and note are joined into one text, the
 * note part is recolored, and the tag list is hidden.
 */
package com.elnonix.manga.fragments.novel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentNovelDescriptionBinding
import com.elnonix.manga.libbase.BaseFragment
import unnamed.AppContext
import app.core.common.model.novel.NovelDetail

class NovelDetailDescriptionFragment : BaseFragment<FragmentNovelDescriptionBinding>() {

    private var detail: NovelDetail? = null
    private var tagAdapter: NovelDetailTagAdapter? = null

    override fun init() {
        val c = context ?: return
        // Builds the tag adapter with an empty listener and a vertical list layout.
        tagAdapter = NovelDetailTagAdapter(c, object : NovelDetailTagAdapter.TagListener {

        })
        binding?.rvTags?.adapter = tagAdapter
        binding?.rvTags?.layoutManager = LinearLayoutManager(c, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        // Applies a detail deferred by setData and clears it, so later resumes do not apply it
        // again.
        detail?.let {
            setData(it)
            detail = null
        }
    }

    override fun destroy() {

    }

    fun setData(detail: NovelDetail) {
        if (!isViewCreated()) {
            this.detail = detail
            return
        }
        // Joins the description and note with a newline only when the description is non-empty,
        // then colors everything from the end of the description onward. For example, description
        // "abc" and note "xy" give "abc\nxy", colored from 3 to 6. A null description colors the
        // whole note from 0.
        binding?.tvDescription?.setContent(
            SpannableString(StringBuilder(detail.description ?: "").apply {
                if (isNotEmpty()) append("\n")
                append(detail.note ?: "")
            }).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            AppContext.getContext(),
                            R.color.ABABAB
                        )
                    ),
                    detail.description?.length ?: 0,
                    length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            },
            0
        )

        binding?.rvTags?.visibility = View.GONE

        binding?.tvAuthor?.text = detail.author
    }

}
