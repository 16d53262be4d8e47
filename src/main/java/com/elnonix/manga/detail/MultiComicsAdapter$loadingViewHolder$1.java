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
     * Any state other than 3 shows the spinner and hides the text.
     */
    @Override
    public void bindValue(int i) {
        // state 3 shows the text instead of the progress bar
        $pgProgress.setVisibility(i == 3 ? View.GONE : View.VISIBLE);
        $tvName.setVisibility(i == 3 ? View.VISIBLE : View.GONE);
    }

    public MultiComicsAdapter$loadingViewHolder$1(View view, ProgressBar pgProgress, TextView tvName) {
        super(view);
        $pgProgress = pgProgress;
        $tvName = tvName;
    }
}
