/*
 * Handles the buttons of the unlike confirmation dialog. Confirm shows progress and asks the view
 * model to remove the adapter's selected items from its full list, and the fragment observes the
 * result. Cancel does nothing.
 */
package com.elnonix.manga.fragments.my.subscribe

import com.elnonix.manga.view.DialogHelper

class UnlikeBooksCallback(
    private val adapter: NovelSubscribeAdapter,
    private val fragment: NovelSubscribeFragment
) : DialogHelper.DialogCallback {

    override fun onConfirm() {
        val subscribeData = adapter.subscribeData
        fragment.showProgress()
        fragment.vm?.unlikeBooks(subscribeData, adapter.selectData)
    }

    override fun cancel() {

    }
}
