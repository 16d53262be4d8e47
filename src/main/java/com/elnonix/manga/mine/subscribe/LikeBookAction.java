/*
 * Handles a tap on a recommended book's like icon. It shows progress, logs the tap with its
 * source, and asks SubscribeViewModel to like the book at this row.
 */
package com.elnonix.manga.mine.subscribe;

import android.widget.ImageView;

import com.beldelio.eventlog.SideWalkLog;

import unnamed.DecorViewWrapper;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import java.util.Objects;

public final class LikeBookAction implements ValueTransform {
    public final DecorViewWrapper holder;
    public final SubscribeViewModel.ModelSubRecommendInfo info;
    public final int position;
    public final String source;

    public LikeBookAction(DecorViewWrapper decorViewWrapper, SubscribeViewModel.ModelSubRecommendInfo modelSubRecommendInfo, int position, String source) {
        this.holder = decorViewWrapper;
        this.info = modelSubRecommendInfo;
        this.position = position;
        this.source = source;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object view) {
        ((ImageView) view).getClass();
        DecorViewWrapper decorViewWrapper = this.holder;
        // When holder is null the tap does nothing, but invoke still returns UnitValue.
        if (decorViewWrapper != null) {
            String bookId = this.info.getBookId();
            // A null book id throws here, before progress is shown or the event is logged.
            Objects.requireNonNull(bookId);
            SubscribeFragment subscribeFragment = (SubscribeFragment) decorViewWrapper.fragment;
            subscribeFragment.showProgress();
            SideWalkLog.INSTANCE.logEvent(SubscribePageState.event(1, "2.3.35", this.source));
            SubscribeViewModel viewModel = subscribeFragment.getSubscribeViewModel();
            // Position is passed along so the result can be matched to this row.
            viewModel.likeBook(bookId, this.position);
        }
        return UnitValue.INSTANCE;
    }
}
