/*
 * Hides the whole settings layout when its ImageView is clicked; GONE also removes it from layout
 * space.
 */
package com.elnonix.manga.activities.novel

import android.view.View
import android.widget.ImageView
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import kotlin.jvm.internal.Lambda

class HideSettingsViewClick(private val binding: LayoutNovelReaderSettingsBinding) : Lambda<Unit>(1),
    Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        binding.root.visibility = View.GONE
    }

}
