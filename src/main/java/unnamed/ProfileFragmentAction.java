package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.increase.invite.ModelInvite;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.ActivityLauncher;

/**
 * Applies one observed value or click to the profile screen; caseId picks the handler.
 */
public final class ProfileFragmentAction implements ValueTransform {
    public final int caseId;
    public final ProfileFragment fragment;

    public ProfileFragmentAction(int i, ProfileFragment profileFragment) {
        this.caseId = i;
        this.fragment = profileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Collection collection;
        List bookList;
        int i = this.caseId;
        ProfileFragment profileFragment = this.fragment;
        UnitValue unitValue = UnitValue.INSTANCE;
        int position = -1;
        int index = 0;
        switch (i) {
            case 0:
                final ModelProfileHeader modelProfileHeader = (ModelProfileHeader) obj;
                ProfileHeaderBinding profileHeaderBinding = (ProfileHeaderBinding) profileFragment.binding;
                // The binding can be null when the fragment has no view, so each use is guarded
                // separately.
                if (profileHeaderBinding != null) {
                    // The avatar is loaded at 60dp, converted to pixels for the current density.
                    ImageLoader.load(profileHeaderBinding.avatarView, modelProfileHeader.avatar, AndroidViewUtils.dpToPx(AppContext.getContext(), 60.0f), 1.0f, false);
                }
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
                // An empty token means the user is not logged in, so the header shows the log-in
                // prompt instead of the name.
                if (AppSettings.getToken2().length() > 0) {
                    ProfileHeaderBinding profileHeaderBinding2 = (ProfileHeaderBinding) profileFragment.binding;
                    if (profileHeaderBinding2 != null) {
                        profileHeaderBinding2.nameView.setText(modelProfileHeader.name);
                    }
                } else {
                    ProfileHeaderBinding profileHeaderBinding3 = (ProfileHeaderBinding) profileFragment.binding;
                    if (profileHeaderBinding3 != null) {
                        profileHeaderBinding3.nameView.setText(AppContext.getContext().getString(StringResourceIds.log_in));
                    }
                }
                ProfileHeaderBinding profileHeaderBinding4 = (ProfileHeaderBinding) profileFragment.binding;
                if (profileHeaderBinding4 != null) {
                    ImageView imageView = profileHeaderBinding4.levelView;
                    List list = VipFrameAdapter.vipFrames;
                    imageView.setImageResource(HashUtils2.getLevelIcon(modelProfileHeader.level));
                }
                return unitValue;
            case 1:
                ((View) obj).getClass();
                Context context = profileFragment.getContext();
                // A detached fragment has no context, and then the click does nothing and logs no
                // event.
                if (context != null) {
                    EventLog eventLog = new EventLog(1, "2.4.1", null, null, null, 0L, 0L, null, 252, null);
                    ViewModelStore viewModelStore = AppContext.viewModelStore;
                    BaseAppCompanion companion = BaseApp.Companion;
                    ViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getApp());
                    // Logged-out users go to login, and logged-in users go to their detail page.
                    // The event is logged in both cases.
                    if (!((UserViewModel) new ViewModelProvider(viewModelStore, factory, 0).get(UserViewModel.class)).isLoggedIn()) {
                        int loginCode = LoginActivity.DEFAULT_CODE;
                        ActivityLauncher.startLogin(context, eventLog.getMdl(), eventLog.getEt(), 8);
                    } else {
                        int detailState = PersonalDetailActivity.INITIAL_STATE;
                        String userId = ((UserViewModel) ViewModelHelper.obtain(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getApp()), 0, UserViewModel.class)).getUserIdIfLoggedIn();
                        AppSettings.INSTANCE.getClass();
                        PersonalDetailLauncher.launch(context, userId, AppSettings.userType.getValue(AppSettings.delegatedProperties[46]), eventLog.getMdl(), eventLog.getEt());
                    }
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }
                return unitValue;
            case 2:
                ModelGemBalance modelGemBalance = (ModelGemBalance) obj;
                ProfileAdapter adapter = profileFragment.getAdapter();
                adapter.gems = modelGemBalance.amount;
                // Finds the first row of the given type. If none matches, position stays -1.
                for (ModelSetting modelSetting : (ArrayList<ModelSetting>) adapter.items) {
                    // Gems, scratch cards and check-in all refresh the same type-0 row, each with
                    // its own payload.
                    if (modelSetting.type == 0) {
                        position = index;
                        break;
                    }
                    index++;
                }
                adapter.notifyItemChanged(position, "update_gems");
                return unitValue;
            case 3:
                Integer num = (Integer) obj;
                ProfileAdapter adapter2 = profileFragment.getAdapter();
                num.getClass();
                int intValue = num.intValue();
                // Only a changed count triggers a row refresh.
                if (adapter2.scratchCount != intValue) {
                    adapter2.scratchCount = intValue;
                    for (ModelSetting modelSetting : (ArrayList<ModelSetting>) adapter2.items) {
                        if (modelSetting.type == 0) {
                            position = index;
                            break;
                        }
                        index++;
                    }
                    adapter2.notifyItemChanged(position, "supplyCard");
                }
                return unitValue;
            case 4:
                CheckInConfigVM.ModelCheckInList modelCheckInList = (CheckInConfigVM.ModelCheckInList) obj;
                ProfileAdapter adapter3 = profileFragment.getAdapter();
                int checkInCount;
                // The check-in count is -1 on failure and 0 when the status is not 1; otherwise it
                // is the server count.
                if (!modelCheckInList.isSuccess()) {
                    checkInCount = -1;
                } else {
                    CheckInConfigVM.ModelCheckIn checkIn = modelCheckInList.getCheckIn();
                    if (checkIn != null && checkIn.status == 1) {
                        CheckInConfigVM.ModelCheckIn checkIn2 = modelCheckInList.getCheckIn();
                        if (checkIn2 != null) {
                            checkInCount = checkIn2.count;
                        } else {
                            checkInCount = 0;
                        }
                    } else {
                        checkInCount = 0;
                    }
                }
                adapter3.checkInCount = checkInCount;
                // Removes this event key from the adapter's logged set, so the row treats it as
                // not yet logged.
                adapter3.loggedEvents.remove("2.4.17");
                for (ModelSetting modelSetting : (ArrayList<ModelSetting>) adapter3.items) {
                    if (modelSetting.type == 0) {
                        position = index;
                        break;
                    }
                    index++;
                }
                adapter3.notifyItemChanged(position, "checkInCount");
                return unitValue;
            case 5:
                Integer num2 = (Integer) obj;
                ProfileAdapter adapter4 = profileFragment.getAdapter();
                num2.getClass();
                adapter4.feedbackCount = num2;
                for (ModelSetting modelSetting : (ArrayList<ModelSetting>) adapter4.items) {
                    if (modelSetting.type == 7) {
                        position = index;
                        break;
                    }
                    index++;
                }
                adapter4.notifyItemChanged(position, "feedback");
                return unitValue;
            case 6:
                Integer num3 = (Integer) obj;
                ProfileAdapter adapter5 = profileFragment.getAdapter();
                num3.getClass();
                adapter5.commentCount = num3;
                for (ModelSetting modelSetting : (ArrayList<ModelSetting>) adapter5.items) {
                    if (modelSetting.type == 4) {
                        position = index;
                        break;
                    }
                    index++;
                }
                adapter5.notifyItemChanged(position, "comment");
                return unitValue;
            case 7:
                // The boolean is only null-checked. Its value is unused, and the row is rebound
                // without a payload.
                Boolean bool = (Boolean) obj;
                ProfileAdapter adapter6 = profileFragment.getAdapter();
                bool.getClass();
                for (ModelSetting modelSetting : (ArrayList<ModelSetting>) adapter6.items) {
                    if (modelSetting.type == 6) {
                        position = index;
                        break;
                    }
                    index++;
                }
                adapter6.notifyItemChanged(position);
                return unitValue;
            default:
                ResultInfo resultInfo = (ResultInfo) obj;
                profileFragment.hideProgress();
                // On success, an empty or missing book list shows a toast instead of the dialog.
                // Any other result shows its message.
                if (resultInfo.isDefaultCode()) {
                    profileFragment.dismissProgress();
                    Context context2 = profileFragment.getContext();
                    if (context2 != null) {
                        ModelInvite modelInvite = (ModelInvite) resultInfo.payload;
                        if (modelInvite != null) {
                            collection = modelInvite.bookList;
                        } else {
                            collection = null;
                        }
                        if (collection == null || collection.isEmpty()) {
                            String string = context2.getString(StringResourceIds.invite_your_frend_has_no_recommed);
                            string.getClass();
                            ToastUtils.show(string);
                        } else {
                            ModelInvite modelInvite2 = (ModelInvite) resultInfo.payload;
                            if (modelInvite2 == null || (bookList = modelInvite2.bookList) == null) {
                                bookList = new ArrayList<>();
                            }
                            UiUtils.showDialog(new ComicsDialog(context2, bookList));
                        }
                    }
                } else {
                    ToastUtils.show(resultInfo.message);
                }
                return unitValue;
        }
    }
}
