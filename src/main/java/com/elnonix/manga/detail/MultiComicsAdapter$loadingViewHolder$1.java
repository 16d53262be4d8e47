package com.elnonix.manga.detail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnonix.manga.libbase.BaseMoreAdapter;

/**
 * Footer holder that swaps between a progress bar and a text by load state.
 */
public final class MultiComicsAdapter$loadingViewHolder$1 extends BaseMoreAdapter.LoadingViewHolder {
    public final ProgressBar $pgProgress;
    public final TextView $tvName;

    /**
     * Any state other than 3 shows the spinner and hides the text. 8 is GONE and 0 is VISIBLE.
     */
    @Override
    public void bindValue(int i) {
        // state 3 shows the text instead of the progress bar
        $pgProgress.setVisibility(i == 3 ? 8 : 0);
        $tvName.setVisibility(i == 3 ? 0 : 8);
    }

    public MultiComicsAdapter$loadingViewHolder$1(View view, ProgressBar pgProgress, TextView tvName) {
        super(view);
        $pgProgress = pgProgress;
        $tvName = tvName;
    }
}
