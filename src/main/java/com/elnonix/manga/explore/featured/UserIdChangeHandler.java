/*
 * Runs when the observed value it is attached to changes. It reloads the featured page only when
 * the logged-in user id differs from the one stored on the fragment, and it always reloads the
 * check-in config and online-time config. When the adapter holds more than one item, it also calls
 * the fragment's visibility callback with false.
 */
package com.elnonix.manga.explore.featured;

import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.task.OnlineTimeVewModel;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import unnamed.AppContext;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * Observer in FeaturedFragment.afterInit; reloads the page when the logged-in user changes
 * and refreshes the check-in config and online time.
 */
public final class UserIdChangeHandler implements ValueTransform {
    /**
     * Supplies the current user id, null-free only when logged in.
     */
    public final UserViewModel           userViewModel;
    public final FeaturedFragment        fragment;

    public UserIdChangeHandler(UserViewModel userViewModel, FeaturedFragment fragment) {
        this.userViewModel = userViewModel;
        this.fragment      = fragment;
    }

    @Override
    public final Object invoke(final Object networkAvailable) {
        // The incoming value is not used; only the current user id matters.
        String newUserId = userViewModel.getUserIdIfLoggedIn();
        FeaturedFragment fragment = this.fragment;
        String oldUserId = fragment.currentTagName;
        // The first call, with a null stored id, only records the id. After that, any difference
        // counts, including a change from "a" to null when the user logs out.
        boolean isLoginStateChanged = oldUserId != null && !oldUserId.equals(newUserId);
        fragment.currentTagName = newUserId;
        if (isLoginStateChanged) {
            // The stored id is updated before the reload, so a repeat event with the same id does
            // not refresh again.
            fragment.getViewModel().refreshAll(false);
        }
        CheckInConfigVM checkInConfigVM = AppContext.viewModel(CheckInConfigVM.class);
        checkInConfigVM.loadCheckIn();
        OnlineTimeVewModel onlineTimeVewModel = AppContext.viewModel(OnlineTimeVewModel.class);
        OnlineTimeVewModel.initOnlineTimeConfig(onlineTimeVewModel);
        FeaturedAdapter adapter = fragment.getAdapter();
        int itemsCount = adapter.getDataCount();
        // With one item or none, the visibility callback is skipped.
        if (itemsCount > 1) {
            boolean actuallyVisible = false;
            fragment.onVisibilityChanged(actuallyVisible);
        }
        return UnitValue.INSTANCE;
    }
}
