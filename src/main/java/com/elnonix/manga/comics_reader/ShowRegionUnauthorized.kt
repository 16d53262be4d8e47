package com.elnonix.manga.comics_reader

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import kotlinx.coroutines.Dispatchers
import unnamed.DensityUtils
import unnamed.ReaderView
import unnamed.ViewUtils

/** Shown when the book is not available in the user's region. */
internal fun ComicsReaderBasePresenter.showRegionUnauthorized() {
    (this.getView() as ReaderView?)?.hideProgress()
    // Launched before the view check, so it still runs when the view is gone.
    BaseApp.inst().launchInScope(
        Dispatchers.Main,
        this.showRegionUnauthorizedDialog(),
    )
    val v = this.getView() as ReaderView? ?: return
    val ctx = v.getActivity()
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_region_unauthorized, null, false)
    // Missing views fail at once with the resource name in the message.
    val tvConfirm = view.findViewById<CustomTextView>(R.id.tv_confirm)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_confirm))
    @Suppress("UNUSED_VARIABLE")
    val tvContent = view.findViewById<CustomTextView>(R.id.tv_content)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_content))
    val tvFooter = view.findViewById<CustomTextView>(R.id.tv_footer)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_footer))
    val dialog = Dialog(ctx, R.style.dlg_transparent)
    // Dialog is 80dp narrower than the screen; at 1080px wide and density 3 that is 1080 - 240 =
    // 840px.
    val w = DensityUtils.getScreenWidth(ctx) - DensityUtils.dp2px(ctx, 80f)
    // Throws ClassCastException if the layout root is not a LinearLayout.
    dialog.setContentView(view as LinearLayout, LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT))
    // Back press and outside taps do nothing, so the dialog closes only through the two buttons.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    ViewUtils.setOnClick({
        dialog.dismiss()
        finishPageLikeActivity()
    }, tvConfirm)
    ViewUtils.setOnClick({
        dialog.dismiss()
        onRegionFooterClicked(ctx)
    }, tvFooter)
    ViewUtils.showSafely(dialog)
}
