/*
 * Click handler that dismisses the captured dialog through DialogUtils; the clicked view itself is
 * ignored.
 */
package com.elnonix.manga.explore.premium.test

import android.app.Dialog
import android.view.View
import com.elnonix.manga.libbase.DialogUtils

internal class BenefitsDialogCloseAction(private val dialog: Dialog) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        DialogUtils.dismiss(dialog)
    }
}
