/*
 * Opens the account editing screen from the limit dialog through the shared click helper, leaving
 * the dialog and reader as they are.
 */
package com.elnonix.manga.novel

import android.content.Intent
import android.view.View
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.profile.setting.AccountEditActivity

internal class LimitDialogAccountAction(private val activity: NovelReaderActivity) : (View) -> Unit {

    override fun invoke(it: View) {
        ClickUtil.startActivity(activity, Intent(activity, AccountEditActivity::class.java))
    }
}
