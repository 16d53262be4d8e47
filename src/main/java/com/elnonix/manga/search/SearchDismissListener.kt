/*
 * When the dialog is dismissed, launches SearchActivitySetListener11 on the activity, with null as
 * its second argument.
 */
package com.elnonix.manga.search

import android.content.DialogInterface

class SearchDismissListener(val activity: SearchActivity): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.launch(block = SearchActivitySetListener11(activity, null));
    }
}
