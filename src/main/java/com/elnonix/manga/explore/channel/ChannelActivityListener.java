/*
 * Serves as a single callback object for a ChannelActivity, and the int passed to the constructor
 * picks which branch invoke runs. Type 0 handles a click on the floating entry: it reads the
 * floating model from the activity's view model, logs an event, starts background work for it and
 * then hides the floating view. Any other type takes the argument as a BaseListModel list result.
 * A refresh result hides the skeleton, ends pull-to-refresh and scrolls to the top, then either
 * hands successful data to a coroutine or shows an error view; a load-more result appends data on
 * success. Both list paths finish by giving the load-more status to the adapter.
 */
package com.elnonix.manga.explore.channel;

import android.view.View;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;

import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding;
import kotlinx.coroutines.Dispatchers;
import unnamed.BaseListModel;
import unnamed.ColorIds;
import unnamed.ConcatUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ErrorViewBinding;
import unnamed.EventCodeKt;
import unnamed.LoadMoreAdapter;
import unnamed.SkeletonScreen;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class ChannelActivityListener implements ValueTransform {
    /**
     * Selects the branch in invoke: 0 for the floating-entry click, any other value for list
     * results.
     */
    public final int type;
    public final ChannelActivity activity;

    public ChannelActivityListener(ChannelActivity channelActivity, int i) {
        this.type = i;
        this.activity = channelActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.type;
        ChannelActivity channelActivity = this.activity;
        switch (i) {
            case 0:
                // floating entry clicked: log it, then hide the entry
                int i5 = ChannelActivity.DEFAULT_FLAG;
                ChannelActivity channelActivity2 = channelActivity;
                // The floating data may be null, and then nothing is logged and no coroutine
                // starts, but the floating view below is still hidden.
                ModelFloating value = (ModelFloating) channelActivity2.getViewModel().floatingData.getValue();
                if (value != null) {
                    // The module string is built by ConcatUtils.concat from the view model's
                    // mdlIndex, the entry's mdlPosition and the literal pieces "2." and "."; the
                    // track id gets the "p751=" prefix before it is logged.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, ConcatUtils.concat(channelActivity2.getViewModel().mdlIndex, value.mdlPosition, "2.", "."), channelActivity2.getPreMdl(), channelActivity2.getPreMdlID(), null, 0, 0, EventCodeKt.withPrefix(value.trackId, "p751="), 112, null));
                    CoroutineDispatcher coroutineDispatcher2 = AppDispatchers.DEFAULT;
                    // The coroutine receives only the floating model, and the hide below runs at
                    // once without waiting for it.
                    channelActivity2.launch(IoDispatcherHolder.IO, new ChannelActivity$setListener$6$1$1(value, null));
                }
                ((ActivityPtrRecyclerviewWhiteBinding) channelActivity2.getBinding()).floatingView.setVisibility(8);
                return unitValue;
            default:
                // The cast means non-zero types must only be invoked with a BaseListModel; any
                // other argument throws ClassCastException.
                BaseListModel baseListModel = (BaseListModel) obj;
                int i2 = ChannelActivity.DEFAULT_FLAG;
                boolean z2 = baseListModel.refresh;
                // Read before branching so that refresh and load-more results both pass the same
                // status to the adapter at the end.
                int i3 = baseListModel.loadMoreStatus;
                if (z2) {
                    SkeletonScreen skeletonScreen = channelActivity.skeleton;
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    ((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).refreshLayout.finishRefresh();
                    ((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).recyclerView.scrollToPosition(0);
                    // Successful refresh data is not applied here but handed to a coroutine
                    // together with the activity.
                    if (baseListModel.isSuccess()) {
                        CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
                        channelActivity.launch(IoDispatcher.DISPATCHER, new ChannelActivity$initData$3$1(channelActivity, baseListModel, null));
                    } else {
                        int i4 = baseListModel.errorCode;
                        String str = baseListModel.errorMsg;
                        boolean z3 = baseListModel.shouldCheckNetwork;
                        FeaturedAdapter featuredAdapter = channelActivity.adapter;
                        // The error view appears only when the adapter exists and holds no items,
                        // so a failed refresh leaves data already on screen in place.
                        if (featuredAdapter != null && featuredAdapter.getDataCount() == 0) {
                            ErrorViewBinding errorViewBinding = channelActivity.emptyLayout;
                            // After the first failure the cached binding is reused and showError
                            // gets true as its last argument, where the first inflation passes
                            // false.
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError(channelActivity, errorViewBinding, i4, str, z3, true);
                            } else {
                                View inflate = ((ActivityPtrRecyclerviewWhiteBinding) channelActivity.getBinding()).errorStub.inflate();
                                // Kept in emptyLayout so the stub, which a ViewStub can inflate
                                // only once, is not inflated again on the next failure.
                                channelActivity.emptyLayout = ErrorViewBinding.bind(inflate);
                                View view = channelActivity.emptyLayout.rootView;
                                if (view != null) {
                                    view.setBackgroundResource(ColorIds.white_dark_1212);
                                }
                                ErrorViewHelper.showError(channelActivity, channelActivity.emptyLayout, i4, str, z3, false);
                            }
                        }
                    }
                } else if (baseListModel.isSuccess()) {
                    // A load-more result appends only on success; a failed load-more changes
                    // nothing but the load mode below.
                    FeaturedAdapter featuredAdapter2 = channelActivity.adapter;
                    if (featuredAdapter2 != null) {
                        featuredAdapter2.addData(baseListModel.data, null, null);
                    }
                }
                // Runs for every list result, success or failure, refresh or not, with the adapter
                // read as its LoadMoreAdapter type.
                LoadMoreAdapter loadMoreAdapter = channelActivity.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setLoadMode(i3);
                }
                return unitValue;
        }
    }
}
