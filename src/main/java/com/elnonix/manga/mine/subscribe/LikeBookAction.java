package com.elnonix.manga.mine.subscribe;

import android.widget.ImageView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DecorViewWrapper;
import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;
import unnamed.ValueTransform;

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
    public final Object invoke(Object o) {
        ((ImageView) o).getClass();
        DecorViewWrapper decorViewWrapper = this.holder;
        // Without a holder the click does nothing: no progress, no log and no request.
        if (decorViewWrapper != null) {
            String bookId = this.info.bookId;
            bookId.getClass();
            // The holder's host is cast to SubscribeFragment, so any other host throws
            // ClassCastException.
            SubscribeFragment subscribeFragment = (SubscribeFragment) decorViewWrapper.host;
            subscribeFragment.showProgress();
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.3.35", null, null, null, 0, 0, this.source, 124, null));
            SubscribeViewModel viewModel = subscribeFragment.getSubscribeViewModel();
            // The like runs on the IO dispatcher in the view model's scope and carries the list
            // position along with the book id.
            CoroutineScopes.launch(CoroutineScopes.viewModelScope(viewModel), IoDispatcherHolder.IO, null, new SubscribeViewModel$likeBook$1(bookId, viewModel, this.position, null), 2);
        }
        return UnitValue.INSTANCE;
    }
}
