/*
 * Hides the settings root for any View it receives, using the same GONE state as the click
 * handler.
 */
package com.elnonix.manga.activities.novel

import android.view.View
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding
import kotlin.jvm.internal.Lambda

class HideSettingsViewTouch(private val binding: LayoutNovelReaderSettingsBinding) : Lambda<Unit>(1),
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        binding.root.visibility = View.GONE
    }

}
