/*
 * Posted to a view so the notification dialog opens on the main thread with a favorites count.
 */
package com.elnonix.manga.fragments.my.subscribe

internal class ShowNotificationDialogAction(
    private val fragment: SubscribeWaitFreeFragment,
    private val count: Int
) : () -> Unit {
    override fun invoke() {
        fragment.showNotificationDialog(count)
    }
}
