/*
 * Click handler that forwards its featured item to the owning adapter's listener, with two empty
 * strings.
 */
package com.elnonix.manga.increase.invite_premium

import android.view.View

class NewUserInvitedBookClick(
    private val owner: NewUserInvitedBookAdapter,
    private val item: NewUserInvitedGiftViewModel.ModelFeatured
) : (View) -> Unit {

    override fun invoke(view: View) {
        owner.listener?.onItemClick(item, "", "")
    }
}
