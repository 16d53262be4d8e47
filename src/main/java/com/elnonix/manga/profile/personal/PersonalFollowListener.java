/*
 * One listener class serves two screens. follow and onLoadMore cast the activity to
 * PersonalFollowDetailActivity, while onConfirm casts it to PersonalDetailActivity. Each instance
 * must be built with the activity whose methods will be called, or the cast throws
 * ClassCastException. Each action launches a view model coroutine in viewModelScope on
 * IoDispatcherHolder's dispatcher.
 */
package com.elnonix.manga.profile.personal;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.model.personal.ModelFollower;

import unnamed.ActionCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class PersonalFollowListener implements LoaderListener, ActionCallback {
    public final BaseActivity activity;

    public PersonalFollowListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void follow(ModelFollower follower) {
        PersonalFollowDetailActivity followDetailActivity =
                (PersonalFollowDetailActivity) this.activity;
        followDetailActivity.showProgress();
        int defaultType = PersonalFollowDetailActivity.DEFAULT_TYPE;
        PersonalFollowDetailViewModel model = followDetailActivity.getViewModel();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        // The follower model is handed as is to the follow coroutine, together with the view
        // model.
        CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new PersonalFollowDetailViewModel$follow$1(follower, model, null), 2);
    }

    @Override
    public void onConfirm() {
        // Confirm handler for PersonalFollowClickListener's unfollow dialog; it sends 0 to
        // changeFollower, where a direct follow tap sends 1.
        PersonalDetailActivity personalActivity = (PersonalDetailActivity) this.activity;
        int defaultType = PersonalDetailActivity.DEFAULT_TYPE;
        PersonalDetailViewModel model = personalActivity.getViewModel();
        String userId = personalActivity.userId;
        // Throws if userId is null, before any request can be launched.
        userId.getClass();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new PersonalDetailViewModel$changeFollower$1(userId, 0, model, null), 2);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onLoadMore() {
        PersonalFollowDetailActivity followDetailActivity =
                (PersonalFollowDetailActivity) this.activity;
        int defaultType = PersonalFollowDetailActivity.DEFAULT_TYPE;
        PersonalFollowDetailViewModel model = followDetailActivity.getViewModel();
        String userId = followDetailActivity.userId;
        // A null userId is sent as "" rather than failing.
        String id = userId == null ? "" : userId;
        // 1 when the screen lists followed users (follow is true), otherwise 2.
        int type = followDetailActivity.follow ? 1 : 2;
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
        CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
        // The Job is stored on the model as loadMoreJob, replacing any earlier reference.
        model.loadMoreJob = CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                new PersonalFollowDetailViewModel$loadMore$1(id, type, model, null), 2);
    }
}
