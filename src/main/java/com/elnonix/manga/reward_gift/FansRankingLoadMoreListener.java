/*
 * Forwards the list's load-more signal to the activity's ranking view model, passing the
 * activity's manga id so that the next page of that ranking is requested.
 */
package com.elnonix.manga.reward_gift;

import com.elnonix.manga.libbase.BaseMoreAdapter;

public final class FansRankingLoadMoreListener implements BaseMoreAdapter.LoadMoreListener {
    public final FansRankingActivity activity;

    public FansRankingLoadMoreListener(FansRankingActivity fansRankingActivity) {
        this.activity = fansRankingActivity;
    }

    @Override
    public final void loadMore() {
        FansRankingActivity fansRankingActivity = this.activity;
        // The next page after the cursor the last answer gave.
        fansRankingActivity.getRankingViewModel().loadMore(fansRankingActivity.getMangaId());
    }
}
