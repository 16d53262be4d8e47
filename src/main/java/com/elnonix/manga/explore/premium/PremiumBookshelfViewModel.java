/*
 * Holds the premium bookshelf state: three LiveData holders for free, new and category books, and
 * a page counter starting at 1. Category and book loads run as IO-dispatcher coroutines in the
 * view model scope, and loadBooks resets page to 1 on refresh before launching.
 */
package com.elnonix.manga.explore.premium;

import androidx.lifecycle.MutableLiveData;
import com.elnonix.manga.libbase.viewmodel.BaseViewModel;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

public final class PremiumBookshelfViewModel extends BaseViewModel {
    public int page;

    public final MutableLiveData freeBooks;

    public final MutableLiveData newBooks;

    public final MutableLiveData categoryBooks;

    public PremiumBookshelfViewModel() {
        freeBooks = new MutableLiveData();
        newBooks = new MutableLiveData();
        categoryBooks = new MutableLiveData();
        page = 1;
    }

    public final void loadCategories() {
        CoroutineScopes.launch(CoroutineScopes.viewModelScope(this), IoDispatcher.INSTANCE, null, new PremiumBookshelfViewModel$loadCategories$1(this, null), 2);
    }

    public static void loadBooks(PremiumBookshelfViewModel premiumBookshelfViewModel, String category, boolean refresh, int mask) {
        // default-argument mask: bit 2 forces refresh, bit 4 selects 18 items instead of 6
        if ((mask & 0x2) != 0) {
            refresh = true;
        }

        // For example, mask 0x6 forces a refresh and asks for 18 items, while mask 0 keeps the
        // passed refresh flag and uses 6.
        int pageSize = 6;
        boolean largePage = (mask & 0x4) != 0;
        if (largePage) {
            pageSize = 18;
        }

        // Without a refresh, page keeps its current value, so consecutive calls continue from
        // wherever the counter stands.
        if (refresh) {
            int limit = 1;
            premiumBookshelfViewModel.page = limit;
        }

        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(premiumBookshelfViewModel);
        IoDispatcher dispatcher = IoDispatcher.INSTANCE;
        CoroutineScopes.launch(scope, dispatcher, null, new PremiumBookshelfViewModel$loadBooks$1(category, premiumBookshelfViewModel, pageSize, refresh, null), 2);
    }
}
