package com.elnonix.manga.libbase.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The user's wallet (balances, tickets and cards) in [data]. Each flag records that a matching
 * local edit was made since the last [loadData]; edits change the loaded wallet in place and post
 * it again.
 */
class WalletViewModel : BaseViewModel<ModelWallet>() {

    val ticketChanged = MutableLiveData(false)
    val balanceChanged = MutableLiveData(false)
    val supplyCardChanged = MutableLiveData(false)
    val limitedCardChanged = MutableLiveData(false)
    val experienceCardChanged = MutableLiveData(false)
    val selectedIndex = MutableLiveData(0)

    /**
     * Flags are cleared before the reload, so afterwards they only report edits made since then.
     * A failed load leaves the wallet as it was.
     */
    fun loadData() {
        ticketChanged.value = false
        balanceChanged.value = false
        supplyCardChanged.value = false
        limitedCardChanged.value = false
        experienceCardChanged.value = false
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/user/wallet")
            builder.callback = WalletLoadCallback(this@WalletViewModel)
            builder.post()
        }
    }

    /** Edits the loaded wallet in place and posts it again; nothing when no result is loaded. */
    private inline fun edit(change: (ModelWallet) -> Unit): Boolean {
        val result = data.value ?: return false
        result.data?.let(change)
        data.value = result
        return true
    }

    /** Removes one limited card, never below zero; sets no flag. */
    fun reduceLimitedCard() {
        edit { wallet ->
            wallet.limitedCard -= 1
            if (wallet.limitedCard < 0) wallet.limitedCard = 0
        }
    }

    /**
     * Both totals are clamped at zero, e.g. total 3 with count 5 gives 0. The borrowed total only
     * drops when borrow is true. ticketChanged is set even when there is no result yet.
     */
    fun reduceTickets(count: Int, borrow: Boolean) {
        edit { wallet ->
            wallet.totalTicketGoods -= count
            if (wallet.totalTicketGoods < 0) wallet.totalTicketGoods = 0
            if (borrow) {
                wallet.totalBorrowTicketGoods -= count
                if (wallet.totalBorrowTicketGoods < 0) wallet.totalBorrowTicketGoods = 0
            }
        }
        ticketChanged.value = true
    }

    fun addTickets(count: Int = 1, borrow: Boolean = true) {
        edit { wallet ->
            wallet.totalTicketGoods += count
            if (borrow) wallet.totalBorrowTicketGoods += count
        }
        ticketChanged.value = true
    }

    /** The count is added as given, with no floor. */
    fun addLimitedCard(count: Int) {
        edit { it.limitedCard += count }
        limitedCardChanged.value = true
    }

    fun addExperienceCard(count: Int) {
        edit { it.experienceCard += count }
        experienceCardChanged.value = true
    }

    fun addSupplyCard(count: Int) {
        edit { it.supplyCard += count }
        supplyCardChanged.value = true
    }

    /**
     * Unlike the other edits, this creates a wallet when there is no result or no data, with every
     * other count zero. It sets no flag.
     */
    fun addTicketFragments(count: Int) {
        val result = data.value
        if (result == null) {
            data.value = Result(1000, ModelWallet(ticketFragmentCount = count), "", false)
            return
        }
        val wallet = result.data
        if (wallet != null) {
            wallet.ticketFragmentCount += count
        } else {
            result.data = ModelWallet(ticketFragmentCount = count)
        }
        data.value = result
    }

    /**
     * Sets the ticket-fragment count that a ticket list reported (from any thread). An existing
     * wallet keeps its other fields; a missing one is created holding just the count.
     */
    fun updateTicketChip(count: Int) {
        // The edit runs on the main thread, as the other edits do, so none of them is lost.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val result = data.value
            if (result == null) {
                data.value = Result(1000, ModelWallet(ticketFragmentCount = count), "", false)
                return@launch
            }
            val wallet = result.data
            if (wallet != null) {
                wallet.ticketFragmentCount = count
            } else {
                result.data = ModelWallet(ticketFragmentCount = count)
            }
            data.value = result
        }
    }
}
