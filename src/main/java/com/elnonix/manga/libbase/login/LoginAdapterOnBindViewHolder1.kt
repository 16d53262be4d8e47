/*
 * Click handler that passes its stored item number and string to the adapter's listener, when one
 * is set.
 */
package com.elnonix.manga.libbase.login

import android.view.View

internal class LoginAdapterOnBindViewHolder1(
    private val adapter: LoginAdapter,
    private val item: Int,
    private val mdl: String
) : (View) -> Unit
{
    override fun invoke(it: View) {
        adapter.listener?.onItemClick(item, mdl)
    }
}
