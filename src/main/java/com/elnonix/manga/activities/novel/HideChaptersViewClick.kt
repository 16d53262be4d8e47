/*
 * Hides the whole chapter-list layout when its ImageView is clicked; GONE also removes it from
 * layout space.
 */
package com.elnonix.manga.activities.novel

import android.view.View
import android.widget.ImageView
import com.elnonix.manga.databinding.LayoutNovelReaderChaptersBinding
import kotlin.jvm.internal.Lambda

class HideChaptersViewClick(private val binding: LayoutNovelReaderChaptersBinding) : Lambda<Unit>(1),
    Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        binding.root.visibility = View.GONE
    }

}
