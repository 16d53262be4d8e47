/*
 * Hides the reader settings panel on tap with GONE, so it takes no layout space while staying
 * attached.
 */
package com.elnonix.manga.novel

import android.view.View
import com.elnonix.manga.databinding.LayoutNovelReaderSettingsBinding as ReaderSettingsBinding

internal class SettingsHideAction(private val settingsBinding: ReaderSettingsBinding) :
    (View) -> Unit {

    override fun invoke(it: View) {
        settingsBinding.root.visibility = View.GONE
    }
}
