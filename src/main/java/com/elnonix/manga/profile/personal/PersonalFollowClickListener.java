/*
 * Handles the follow button on a user's profile page. A logged-out user is sent to login. A
 * logged-in user either starts a follow request at once or, if already following, gets a
 * confirmation dialog whose confirm action is handled by PersonalFollowListener. An analytics
 * event is also logged when a follow starts on a profile with userType 2.
 */
package com.elnonix.manga.profile.personal;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import com.elnonix.manga.libbase.ActivityLauncher;
import unnamed.AndroidViewModelFactory;
import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.ComicUtils;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.DialogBuilder;
import unnamed.StringResourceIds;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import androidx.lifecycle.ViewModelStore;

public final class PersonalFollowClickListener implements ValueTransform {
    public final PersonalDetailActivity activity;

    public PersonalFollowClickListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg0) {
        int defaultType = PersonalDetailActivity.DEFAULT_TYPE;
        ((View) arg0).getClass();
        ViewModelStore store = AppContext.store;
        BaseAppCompanion companion = BaseApp.Companion;
        AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
        // Login state comes from the UserViewModel kept in AppContext.store, so it is shared with
        // other code that reads that store.
        if (!((UserViewModel) new ViewModelProvider(AppContext.store, factory, 0).get(UserViewModel.class)).isLoggedIn()) {
            int loginType = LoginActivity.DEFAULT_TYPE;
            // 14 is passed through unchanged as the launcher's last argument.
            ActivityLauncher.startLogin$default(this.activity, null, null, 14);
        } else {
            String userId = this.activity.userId;
            String userName = this.activity.title;
            if (!this.activity.isFollowing) {
                this.activity.showProgress();
                PersonalDetailViewModel model = this.activity.getViewModel();
                kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
                CoroutineDispatcher dispatcher = AppDispatchers.DEFAULT;
                // changeFollower gets 1 here, while the dialog's onConfirm sends 0 for the same
                // user ID. The request runs in viewModelScope, so it is cancelled along with the
                // view model.
                CoroutineScopes.launch(scope, IoDispatcherHolder.INSTANCE, null,
                        new PersonalDetailViewModel$changeFollower$1(userId, 1, model, null), 2);
            } else {
                // When already following, the dialog text is personal_follow_tips filled with the
                // profile title, and nothing is sent until the user confirms.
                UiUtils.showDialog(DialogBuilder.create(this.activity, "",
                        this.activity.getString(StringResourceIds.personal_follow_tips, userName),
                        this.activity.getString(StringResourceIds.ok),
                        this.activity.getString(StringResourceIds.dlg_cancel),
                        new PersonalFollowListener(this.activity), true));
            }

            // Logs only on the path that launched a follow, and only for profiles whose userType
            // is 2.
            if (this.activity.userType == 2 && !this.activity.isFollowing) {
                EventLog log = new EventLog(1, "2.6.1", this.activity.getPreMdl(),
                        this.activity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(log);
            }
        }

        return UnitValue.INSTANCE;
    }
}
