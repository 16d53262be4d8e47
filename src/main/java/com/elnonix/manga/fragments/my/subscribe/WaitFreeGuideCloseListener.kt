/*
 * Close handler for the wait-free guide dialog. It dismisses the dialog, saves to preferences and
 * AppConfig that the guide was shown, and then asks the fragment for the advance-up guide, which
 * showUpGuide withholds until that flag is set.
 */
package com.elnonix.manga.fragments.my.subscribe

import android.app.Dialog
import com.elnonix.manga.libbase.view.CustomTextView
import com.elnonix.manga.libbase.constant.AppConfig

internal class WaitFreeGuideCloseListener(
    private val dialog: Dialog,
    private val fragment: SubscribeWaitFreeFragment
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
        }
        AppConfig.editor.putBoolean("is_favorite_wait_free_guide_showed", true)
        AppConfig.isFavoriteWaitFreeGuideShowed = true
        fragment.showUpGuide()
    }
}
