package com.elnonix.manga.view.address

import com.elnonix.manga.model.account.City

/** A place picked in the [AddressSelector]; [position] is the tab it was picked on. */
interface AddressItemClickListener {
    fun onItemClick(addressSelector: AddressSelector, city: City, position: Int)
}
