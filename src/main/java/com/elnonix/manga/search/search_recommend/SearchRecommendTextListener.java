/*
 * Reacts to text changes in the search recommendation fragment. Null or blank text only cancels
 * the running load and leaves the stored keyword unchanged. Other text stores the keyword and
 * clears logSent, then either marks a reload for later if the fragment is paused or replaces the
 * current load with a new main-dispatcher job.
 */
package com.elnonix.manga.search.search_recommend;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.InvokeCallback;
import kotlin.text.StringsKt;
import unnamed.UnitResult;

public final class SearchRecommendTextListener implements InvokeCallback {
    public final SearchRecommendFragment fragment;

    public SearchRecommendTextListener(SearchRecommendFragment searchRecommendFragment) {
        this.fragment = searchRecommendFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        SearchRecommendFragment searchRecommendFragment = this.fragment;
        if (str == null || StringUtils2.isBlank(str)) {
            Job job = searchRecommendFragment.loadJob;
            if (job != null) {
                job.cancel(null);
            }
        } else {
            // logSent is cleared for each non-blank keyword, including one equal to the previous
            // keyword.
            searchRecommendFragment.logSent = false;
            searchRecommendFragment.keyword = str;
            // While paused, only the flag is set. The running job is left as it is and no new one
            // starts.
            if (searchRecommendFragment.isPaused) {
                searchRecommendFragment.needsReload = true;
            } else {
                // Cancelling before relaunching means that, on this path, only the job for the
                // latest keyword stays active.
                Job job2 = searchRecommendFragment.loadJob;
                if (job2 != null) {
                    job2.cancel(null);
                }
                BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                searchRecommendFragment.loadJob = (LaunchedJob) searchRecommendFragment.launch(MainDispatcherHolder.MAIN, new SearchRecommendFragment$loadRecommend$1(searchRecommendFragment, null));
            }
        }
        return UnitResult.INSTANCE;
    }
}
