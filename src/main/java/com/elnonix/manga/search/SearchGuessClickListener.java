/*
 * Handles a tap on a guessed keyword. It launches, on the main dispatcher and in the search
 * activity's scope, a coroutine that receives the event id, the event parameters, the activity and
 * the tapped guess.
 */
package com.elnonix.manga.search;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ItemEventClickListener;
import unnamed.MainDispatcher;

public final class SearchGuessClickListener implements ItemEventClickListener {
    public final SearchActivity activity;

    public SearchGuessClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onItemClick(Object obj, String str, String str2) {
        // The adapter passes its row item here, so obj must be a ModelGuessInfo or the cast
        // throws.
        SearchViewModel.ModelGuessInfo modelGuessInfo = (SearchViewModel.ModelGuessInfo) obj;
        BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        MainDispatcher mainDispatcher = MainDispatcherHolder.MAIN;
        SearchActivity searchActivity = this.activity;
        searchActivity.launch(mainDispatcher, new SearchActivity$setListener$8$onItemClick$1(str, str2, searchActivity, modelGuessInfo, null));
    }
}
