package com.elnonix.manga.explore.featured;

import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.libbase.AppHolder;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.task.OnlineTimeVewModel;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import unnamed.AppViewModelStoreHolder;
import unnamed.ComicUtils;
import kotlinx.coroutines.BuildersKt;
import unnamed.LifecycleProvider;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.ViewUtils;

/**
 * Observer in FeaturedFragment.afterInit; reloads the page when the logged-in user changes
 * and refreshes the check-in config and online time.
 */
public final class UserIdChangeHandler implements ValueTransform {
    public final UserViewModel           userViewModel;
    public final FeaturedFragment        fragment;

    public UserIdChangeHandler(UserViewModel userViewModel, FeaturedFragment fragment) {
        this.userViewModel = userViewModel;
        this.fragment      = fragment;
    }

    @Override
    public final Object invoke(final Object networkAvailable) {
        String newUserId = userViewModel.getUserIdIfLoggedIn();
        FeaturedFragment fragment = this.fragment;
        String oldUserId = fragment.currentTagName;
        // A null stored id means this is the first emission, so nothing reloads. Any later change
        // reloads the page, including a change to null on logout.
        boolean isLoginStateChanged = oldUserId != null && !oldUserId.equals(newUserId);
        // The field named currentTagName holds the last seen user id. It is updated on every
        // emission, so the next comparison uses this value.
        fragment.currentTagName = newUserId;
        if (isLoginStateChanged) {
            LifecycleProvider viewLifecycleOwner = fragment.getViewLifecycleOwner();
            CoroutineScopes.launch(
                    LifecycleKt.getCoroutineScope(viewLifecycleOwner.getLifecycle()),
                    null, null, new FeaturedFragment$afterInit$1$1(fragment, null), 3
            );
        }
        // The check-in config and online time refresh on every emission, not only when the user
        // changes.
        CheckInConfigVM checkInConfigVM = (CheckInConfigVM) new ViewModelProvider(AppViewModelStoreHolder.store,
                ComicUtils.getAppViewModelFactory(AppHolder.getApplication()), 0).get(CheckInConfigVM.class);
        checkInConfigVM.loadConfig();
        OnlineTimeVewModel onlineTimeVewModel = (OnlineTimeVewModel) ViewUtils.getViewModel(AppViewModelStoreHolder.store,
                ComicUtils.getAppViewModelFactory(AppHolder.getApplication()), 0, OnlineTimeVewModel.class);
        OnlineTimeVewModel.refreshOnlineTime(onlineTimeVewModel);
        FeaturedAdapter adapter = fragment.adapter;
        int itemsCount = adapter.getDataCount();
        // onVisibilityChanged(false) is called only when the adapter holds more than one item.
        if (itemsCount > 1) {
            boolean actuallyVisible = false;
            fragment.onVisibilityChanged(actuallyVisible);
        }
        return UnitValue.INSTANCE;
    }
}
