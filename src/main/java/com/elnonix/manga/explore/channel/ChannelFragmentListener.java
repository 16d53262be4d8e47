/*
 * Mirrors the activity listener for a ChannelFragment: the constructor's int picks the branch in
 * invoke, but the two branches are swapped, so type 0 handles a BaseListModel list result and any
 * other type handles a click on the floating entry. A refresh result hides the skeleton, ends the
 * refresh and scrolls to the top, then either passes successful data to a coroutine or shows an
 * error view when the adapter is empty; a load-more result appends on success. The fragment's
 * binding is a field that is null-checked at each use, so view updates are skipped while it is
 * null and the rest of the logic still runs.
 */
package com.elnonix.manga.explore.channel;

import android.view.View;
import android.view.ViewStub;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;

import kotlinx.coroutines.Dispatchers;
import unnamed.BaseListModel;
import unnamed.ColorIds;
import unnamed.ConcatUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ErrorViewBinding;
import unnamed.EventCodeKt;
import unnamed.FragmentChannelBinding;
import unnamed.LoadMoreAdapter;
import unnamed.SkeletonScreen;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class ChannelFragmentListener implements ValueTransform {
    /**
     * 0 selects the list-result branch; every other value selects the floating-entry click.
     */
    public final int type;
    public final ChannelFragment fragment;

    public ChannelFragmentListener(ChannelFragment channelFragment, int i) {
        this.type = i;
        this.fragment = channelFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.type;
        ChannelFragment channelFragment = this.fragment;
        switch (i) {
            case 0:
                // The cast requires type 0 to be invoked only with a BaseListModel, or it throws
                // ClassCastException.
                BaseListModel baseListModel = (BaseListModel) obj;
                boolean z = baseListModel.refresh;
                // Captured up front so the load mode set at the end is the same for refresh and
                // load-more results.
                int i2 = baseListModel.loadMoreStatus;
                if (z) {
                    SkeletonScreen skeletonScreen = channelFragment.skeleton;
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    // The binding is cast from the fragment's field and read again before each
                    // use; a null binding skips that view call only.
                    FragmentChannelBinding fragmentBinding = (FragmentChannelBinding) channelFragment.binding;
                    if (fragmentBinding != null) {
                        fragmentBinding.refreshLayout.finishRefresh();
                    }
                    FragmentChannelBinding fragmentBinding2 = (FragmentChannelBinding) channelFragment.binding;
                    if (fragmentBinding2 != null) {
                        fragmentBinding2.recyclerView.scrollToPosition(0);
                    }
                    // Successful refresh data goes to a coroutine with the fragment rather than
                    // being applied here.
                    if (baseListModel.isSuccess()) {
                        CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
                        channelFragment.launch(IoDispatcherHolder.IO, new ChannelFragment$afterInit$2$1(channelFragment, baseListModel, null));
                    } else {
                        int i3 = baseListModel.errorCode;
                        String str = baseListModel.errorMsg;
                        boolean z2 = baseListModel.shouldCheckNetwork;
                        FeaturedAdapter featuredAdapter = channelFragment.adapter;
                        // An error view is shown only when the adapter exists and has no items;
                        // otherwise a failed refresh keeps the current list.
                        if (featuredAdapter != null && featuredAdapter.getDataCount() == 0) {
                            ErrorViewBinding errorViewBinding = channelFragment.emptyState;
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError(channelFragment, errorViewBinding, i3, str, z2, true);
                            } else {
                                FragmentChannelBinding fragmentBinding3 = (FragmentChannelBinding) channelFragment.binding;
                                // On the first failure the stub comes from the binding; if the
                                // binding is null, no error view is created and emptyState stays
                                // null, so the next failure tries again.
                                ViewStub viewStub = fragmentBinding3 != null ? fragmentBinding3.errorStub : null;
                                if (viewStub != null) {
                                    View inflate = viewStub.inflate();
                                    // Cached so later failures reuse this binding instead of
                                    // inflating the stub a second time, which a ViewStub does not
                                    // allow.
                                    channelFragment.emptyState = ErrorViewBinding.bind(inflate);
                                    View view = channelFragment.emptyState.rootView;
                                    if (view != null) {
                                        view.setBackgroundResource(ColorIds.white_dark_1212);
                                    }
                                    // The first inflation passes false as the last showError
                                    // argument, and later reuse passes true.
                                    ErrorViewHelper.showError(channelFragment, channelFragment.emptyState, i3, str, z2, false);
                                }
                            }
                        }
                    }
                } else if (baseListModel.isSuccess()) {
                    // Load-more data is appended only when the result succeeded.
                    FeaturedAdapter featuredAdapter2 = channelFragment.adapter;
                    if (featuredAdapter2 != null) {
                        featuredAdapter2.addData(baseListModel.data, null, null);
                    }
                }
                // Applied for every list result, whatever the refresh flag or outcome.
                LoadMoreAdapter loadMoreAdapter = channelFragment.adapter;
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.setLoadMode(i2);
                }
                return unitValue;
            default:
                // floating entry clicked: log it, then hide the entry
                ModelFloating value = (ModelFloating) channelFragment.getViewModel().floatingData.getValue();
                // With no floating model, nothing is logged or launched, but the view is still
                // hidden below.
                if (value != null) {
                    // Unlike the activity version, the previous module values come straight from
                    // the fragment's mdl and mdlId fields.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, ConcatUtils.concat(channelFragment.getViewModel().mdlIndex, value.mdlPosition, "2.", "."), channelFragment.mdl, channelFragment.mdlId, null, 0, 0, EventCodeKt.withPrefix(value.trackId, "p751="), 112, null));
                    CoroutineDispatcher coroutineDispatcher2 = AppDispatchers.DEFAULT;
                    channelFragment.launch(IoDispatcherHolder.IO, new ChannelFragment$setListener$6$1$1(value, null));
                }
                // The hide runs whether or not a floating model was present, but only while the
                // binding exists.
                FragmentChannelBinding fragmentBinding4 = (FragmentChannelBinding) channelFragment.binding;
                if (fragmentBinding4 != null) {
                    fragmentBinding4.floatingView.setVisibility(8);
                }
                return unitValue;
        }
    }
}
