/*
 * Keeps a wallet snapshot in the inherited resultData and adjusts its counts locally between
 * loads. Each add or reduce method reads the current ResultInfo, edits its ModelWallet in place
 * and sets the same ResultInfo back on resultData. Five boolean flags record which kind of count
 * was changed. loadData resets every flag to false before it starts a new load. selectedIndex
 * starts at 0 and is not read or written by the code here.
 */
package com.elnonix.manga.libbase.wallet;

import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.MutableObservableData;
import unnamed.ObservableData;
import unnamed.ResultInfo;

public final class WalletViewModel extends BaseViewModel<ModelWallet> {

    /**
     * Each changed flag starts false and is reset by loadData. This one is raised by reduceTickets
     * and addTickets, and by addTicketsDefault through addTickets.
     */
    public final MutableObservableData<Boolean> ticketChanged = new MutableObservableData<>(false);

    public final MutableObservableData<Boolean> balanceChanged = new MutableObservableData<>(false);

    /**
     * Raised only by addSupplyCard.
     */
    public final MutableObservableData<Boolean> supplyCardChanged = new MutableObservableData<>(false);

    /**
     * Raised only by addLimitedCard. reduceLimitedCard leaves it alone.
     */
    public final MutableObservableData<Boolean> limitedCardChanged = new MutableObservableData<>(false);

    /**
     * Raised only by addExperienceCard.
     */
    public final MutableObservableData<Boolean> experienceCardChanged = new MutableObservableData<>(false);

    public final MutableObservableData<Integer> selectedIndex = new MutableObservableData<>(0);

    public final void loadData() {
        // The flags are cleared before the load is launched, so only changes made after this call
        // raise them again.
        this.ticketChanged.setValue(false);
        this.balanceChanged.setValue(false);
        this.supplyCardChanged.setValue(false);
        this.limitedCardChanged.setValue(false);
        this.experienceCardChanged.setValue(false);
        // launch returns at once, so the flags are already false while the load is still running.
        CoroutineScopes.launch(CoroutineScopes.scopeOf(this), IoDispatcherHolder.INSTANCE, null, new WalletViewModel$loadData$1(this, null), 2);
    }

    public static void reduceLimitedCard(WalletViewModel viewModel) {
        ObservableData data = viewModel.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            // If mData is null, nothing is reduced, but the result is still set back below.
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                int remaining = wallet.limitedCard - 1;
                wallet.limitedCard = remaining;
                // Floors the count at zero. For example, a limitedCard of 0 becomes -1 and is
                // clamped to 0, while 3 simply becomes 2.
                if (remaining < 0) {
                    wallet.limitedCard = 0;
                }
            }
            // Sets back the same mutated instance. When there is no result at all, nothing is set.
            data.setValue(resultInfo);
        }
    }

    public final void reduceTickets(int count, boolean borrow) {
        ObservableData data = this.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                int remaining = wallet.totalTicketGoods - count;
                wallet.totalTicketGoods = remaining;
                // Worked example: a totalTicketGoods of 3 with a count of 5 gives -2, which is
                // clamped to 0.
                if (remaining < 0) {
                    wallet.totalTicketGoods = 0;
                }
                // Only when borrow is true is the borrowed count reduced by the same amount, also
                // floored at zero.
                if (borrow) {
                    int borrowRemaining = wallet.totalBorrowTicketGoods - count;
                    wallet.totalBorrowTicketGoods = borrowRemaining;
                    if (borrowRemaining < 0) {
                        wallet.totalBorrowTicketGoods = 0;
                    }
                }
            }
            data.setValue(resultInfo);
        }
        // Raised even when resultData held no result and nothing was changed.
        this.ticketChanged.setValue(true);
    }

    public final void addLimitedCard(int count) {
        ObservableData data = this.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                wallet.limitedCard += count;
            }
            data.setValue(resultInfo);
        }
        this.limitedCardChanged.setValue(true);
    }

    public final void addExperienceCard(int count) {
        ObservableData data = this.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                wallet.experienceCard += count;
            }
            data.setValue(resultInfo);
        }
        this.experienceCardChanged.setValue(true);
    }

    public final void addSupplyCard(int count) {
        ObservableData data = this.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                wallet.supplyCard += count;
            }
            data.setValue(resultInfo);
        }
        this.supplyCardChanged.setValue(true);
    }

    /**
     * This is the one mutator here that builds a wallet when none exists. A null mData gets a new
     * ModelWallet that carries count, and a missing result gets a new ResultInfo wrapping one. No
     * changed flag is raised.
     */
    public final void addTicketFragments(int count) {
        ObservableData data = this.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                wallet.ticketFragmentCount += count;
            } else {
                resultInfo.mData = new ModelWallet(0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, 0, count, 511, null);
            }
            data.setValue(resultInfo);
            return;
        }
        // Reached only when resultData held no ResultInfo.
        data.setValue(new ResultInfo(0, new ModelWallet(0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, 0, count, 511, null), null, false, 13));
    }

    public final void addTickets(int count, boolean borrow) {
        ObservableData data = this.resultData;
        ResultInfo resultInfo = (ResultInfo) data.getValue();
        if (resultInfo != null) {
            ModelWallet wallet = (ModelWallet) resultInfo.mData;
            if (wallet != null) {
                wallet.totalTicketGoods += count;
                if (borrow) {
                    wallet.totalBorrowTicketGoods += count;
                }
            }
            data.setValue(resultInfo);
        }
        this.ticketChanged.setValue(true);
    }

    // Bit 0 of the mask means the count was left out and defaults to 1.
    public static void addTicketsDefault(WalletViewModel viewModel, int count, int mask) {
        if ((mask & 1) != 0) {
            count = 1;
        }
        // Borrow is always true here, so both totalTicketGoods and totalBorrowTicketGoods grow.
        // For example, mask 1 with count 7 adds 1 to each, and mask 0 with count 7 adds 7 to each.
        viewModel.addTickets(count, true);
    }
}
