/*
 * Binds the footer row of the featured list, where the submission and all-comic rows each pass a
 * click to the matching listener callback; with a null listener the clicks do nothing.
 */
package com.elnonix.manga.fragments.explore.featured

import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper

class FeaturedBottomHolder(
    view: View,
    private val listener: NewFeaturedAdapter.FeaturedItemListener?
) : BaseMoreAdapter.BottomViewHolder(view) {

    private val rlSubmission: View = view.findViewById(R.id.rl_submission)

    private val rlAllComic: View = view.findViewById(R.id.rl_allcomic)

    /**
     * Sets new click listeners on every bind, replacing the previous ones.
     */
    override fun bindValue() {
        rlSubmission.setOnClickListener(
            ClickListenerWrapper {
                // To submission
                listener?.onSubmissionClick()
            }
        )
        rlAllComic.setOnClickListener(
            ClickListenerWrapper {
                // To all comic
                listener?.onAllComicClick()
            }
        )
    }

}
