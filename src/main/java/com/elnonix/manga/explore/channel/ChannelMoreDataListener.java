/*
 * Serves two screens through one callback; the constructor's int selects the branch and decides
 * how the stored target is cast. Type 0 treats the target as a ChannelMoreActivity and the
 * argument as a BaseListModel: a refresh result ends the refresh, hides the skeleton and either
 * passes data to a coroutine or shows an error view and a toast, while a load-more result appends
 * straight into the adapter's list. Any other type treats the target as a ChannelTabMoreFragment
 * and the argument as a list of tabs: it fills the host ChannelTabMoreActivity's pager and shows
 * or hides its tab bar.
 */
package com.elnonix.manga.explore.channel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityChannelTabMoreBinding;
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding;
import kotlinx.coroutines.Dispatchers;
import unnamed.BaseListModel;
import com.elnonix.manga.explore.channel.ChannelMoreAdapter;
import unnamed.ChannelTabPagerAdapter;
import unnamed.ColorIds;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ErrorViewBinding;
import unnamed.LoadMoreAdapter;
import unnamed.ToastUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.SkeletonScreen;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class ChannelMoreDataListener implements ValueTransform {
    public final int type;
    /**
     * Cast on every call according to type, so type and target class must match or a
     * ClassCastException follows.
     */
    public final Object target;

    public ChannelMoreDataListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                BaseListModel baseListModel = (BaseListModel) obj;
                int i3 = ChannelMoreActivity.DEFAULT_VALUE;
                boolean z = baseListModel.refresh;
                int i4 = baseListModel.loadMoreStatus;
                Object obj2 = this.target;
                // A refresh ends pull-to-refresh before hiding the skeleton and does not scroll to
                // the top.
                if (z) {
                    ((ActivityPtrRecyclerviewWhiteBinding) ((ChannelMoreActivity) obj2).getBinding()).refreshLayout.finishRefresh();
                    SkeletonScreen skeletonScreen2 = ((ChannelMoreActivity) obj2).skeletonHelper;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    // Successful refresh data goes to a coroutine together with the activity.
                    if (baseListModel.isSuccess()) {
                        CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
                        ((ChannelMoreActivity) obj2).launch(IoDispatcher.DISPATCHER, new ChannelMoreActivity$initData$2$1((ChannelMoreActivity) obj2, baseListModel, null));
                    } else {
                        int i5 = baseListModel.errorCode;
                        String str = baseListModel.errorMsg;
                        boolean z2 = baseListModel.shouldCheckNetwork;
                        ChannelMoreAdapter channelMoreAdapter = ((ChannelMoreActivity) obj2).adapter;
                        // The error view is shown only when the adapter exists and is empty, so
                        // on-screen items survive a failed refresh.
                        if (channelMoreAdapter != null && channelMoreAdapter.getDataCount() == 0) {
                            ErrorViewBinding errorViewBinding = ((ChannelMoreActivity) obj2).loadingState;
                            // After the first failure the cached binding is reused and showError
                            // gets true as its last argument, where the first inflation passes
                            // false.
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError((ChannelMoreActivity) obj2, errorViewBinding, i5, str, z2, true);
                            } else {
                                ((ChannelMoreActivity) obj2).loadingState = ErrorViewBinding.bind(((ActivityPtrRecyclerviewWhiteBinding) ((ChannelMoreActivity) obj2).getBinding()).errorStub.inflate());
                                // The stub is inflated only once and its binding is kept in
                                // loadingState, so later failures take the branch above.
                                View view = ((ChannelMoreActivity) obj2).loadingState.rootView;
                                if (view != null) {
                                    view.setBackgroundResource(ColorIds.white_dark_1212);
                                }
                                ErrorViewHelper.showError((ChannelMoreActivity) obj2, ((ChannelMoreActivity) obj2).loadingState, i5, str, z2, false);
                            }
                        }
                        // The toast appears for every failed refresh, even when items are on
                        // screen and no error view is shown.
                        ToastUtils.show(baseListModel.errorMsg);
                    }
                    // The load mode is set inside each branch here, so every result, refresh or
                    // not, updates it.
                    LoadMoreAdapter loadMoreAdapter = ((ChannelMoreActivity) obj2).adapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.setLoadMode(i4);
                    }
                } else {
                    if (baseListModel.isSuccess()) {
                        ChannelMoreAdapter channelMoreAdapter2 = ((ChannelMoreActivity) obj2).adapter;
                        if (channelMoreAdapter2 != null) {
                            // New rows go straight into the adapter's dataList; a null data list
                            // would make addAll throw.
                            List new_list = baseListModel.data;
                            ArrayList arrayList = channelMoreAdapter2.dataList;
                            // The size is taken before addAll so the inserted range starts at the
                            // old end, and for example 20 existing rows plus 10 new ones notify
                            // positions 20 to 29.
                            int size = arrayList.size();
                            arrayList.addAll(new_list);
                            channelMoreAdapter2.notifyItemRangeInserted(size, new_list.size());
                        }
                    }
                    LoadMoreAdapter loadMoreAdapter2 = ((ChannelMoreActivity) obj2).adapter;
                    if (loadMoreAdapter2 != null) {
                        loadMoreAdapter2.setLoadMode(i4);
                    }
                }
                return unitValue;
            default:
                List list = (List) obj;
                Object obj3 = this.target;
                // A host that is not a ChannelTabMoreActivity makes this branch do nothing.
                FragmentActivity activity = ((ChannelTabMoreFragment) obj3).getActivity();
                ChannelTabMoreActivity channelTabMoreActivity = activity instanceof ChannelTabMoreActivity ? (ChannelTabMoreActivity) activity : null;
                if (channelTabMoreActivity != null) {
                    CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
                    // Launched before the tabs are applied, and given only the activity.
                    channelTabMoreActivity.launch(IoDispatcherHolder.IO, new ChannelTabMoreActivity$addItems$1(channelTabMoreActivity, null));
                    ChannelTabPagerAdapter channelTabPagerAdapter = channelTabMoreActivity.pagerAdapter;
                    // Tabs are submitted only while the pager has at most one item, so a later tab
                    // list does not replace tabs already shown.
                    if (channelTabPagerAdapter != null && channelTabPagerAdapter.getItemCount() <= 1) {
                        // A fresh ArrayList is submitted rather than the incoming list object.
                        ArrayList tabInfoList = new ArrayList();
                        tabInfoList.addAll(list);
                        channelTabPagerAdapter.tabs.submitList(tabInfoList, null);
                    }
                    // The tab bar is visible for any non-empty list and hidden for an empty one,
                    // whether or not tabs were submitted above.
                    if (!list.isEmpty()) {
                        ((ActivityChannelTabMoreBinding) channelTabMoreActivity.getBinding()).tabLayout.setVisibility(0);
                    } else {
                        ((ActivityChannelTabMoreBinding) channelTabMoreActivity.getBinding()).tabLayout.setVisibility(8);
                    }
                }
                return unitValue;
        }
    }
}
