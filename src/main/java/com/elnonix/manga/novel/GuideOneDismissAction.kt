/*
 * Dismisses the first reader guide when its text is tapped: it records that the guide was shown,
 * stops its animation, and detaches its layout from the activity's root.
 */
package com.elnonix.manga.novel

import android.animation.AnimatorSet
import android.view.View
import com.elnonix.manga.databinding.LayoutNovelReaderGuideBinding as ReaderGuide1Binding
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.constant.AppConstants

internal class GuideOneDismissAction(
    private val guide1Animator: AnimatorSet,
    private val guide1Binding: ReaderGuide1Binding,
    private val activity: NovelReaderActivity
) :
    (CustomTextView) -> Unit {

    override fun invoke(it: CustomTextView) {
        // The guide flag goes both into the preferences editor and into the in-memory constant.
        AppConstants.prefsEditor.putBoolean("comics_reader_guide", true)
        AppConstants.readerGuideShown = true
        guide1Animator.cancel()
        guide1Binding.root.visibility = View.GONE
        // The animator is cancelled first so it stops driving views that are then removed.
        activity.binding.root.removeView(guide1Binding.root)
    }
}
