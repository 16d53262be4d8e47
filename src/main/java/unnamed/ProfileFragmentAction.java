/*
 * Handles values pushed to the profile screen, one case per caseId, each updating ProfileFragment
 * or its ProfileAdapter and returning Unit. Case 0 fills the header from user info, and case 1
 * opens either login or the personal detail page. Cases 2 to 7 store a count or flag on the
 * adapter and refresh one row, chosen by item type, mostly with a payload name the bind can use to
 * redraw only that part. The default case turns an invite result into a toast or a dialog. Row
 * positions come from adapter.indexOfType, so the adapter's type list decides which row is
 * refreshed.
 */
package unnamed;

import com.elnonix.manga.libbase.login.LoginActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.databinding.FragmentProfileBinding;
import com.elnonix.manga.increase.invite.InviteSuccessDialog;
import com.elnonix.manga.increase.invite.ModelInvite;
import com.elnonix.manga.increase.invite.ModelInviteBook;
import com.elnonix.manga.libbase.AppViewModelStore;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.profile.ProfileRoutes;
import com.elnonix.manga.task.checkin.CheckInConfigVM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import lib.manga.app.data.reward.DataResult;

public final class ProfileFragmentAction implements ValueTransform {
    public final int caseId;
    public final ProfileFragment fragment;

    public ProfileFragmentAction(int i, ProfileFragment profileFragment) {
        this.caseId = i;
        this.fragment = profileFragment;
    }

    /**
     * The avatar frame of a premium level, as the frame list numbers them: 1 the default frame, 2
     * to 4 the premium frames; any other level shows no frame.
     */
    public static int frameRes(int level) {
        switch (level) {
            case 1:
                return R.drawable.bg_vip_frame_default;
            case 2:
                return R.drawable.bg_vip_frame_01;
            case 3:
                return R.drawable.bg_vip_frame_02;
            case 4:
                return R.drawable.bg_vip_frame_03;
            default:
                return R.drawable.transparent;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        ProfileFragment profileFragment = this.fragment;
        Unit unitValue = Unit.INSTANCE;
        switch (i) {
            case 0: {
                // The cast is unchecked; this case must only receive UserInfo values, or a
                // ClassCastException follows. The other cases cast the same way.
                final UserViewModel.UserInfo userInfo = (UserViewModel.UserInfo) obj;
                FragmentProfileBinding binding = profileFragment.getBinding();
                // The binding is null when the fragment has no view.
                if (binding == null) {
                    return unitValue;
                }
                // The avatar size is 60 dp converted by dpToPx for the current screen, for example
                // 180 px at a density of 3.0.
                ImageLoader.load(binding.ivAvatar, userInfo.getAvatar(), AndroidViewUtils.dpToPx(AppContext.getContext(), 60.0f), 1.0f, false);
                // A non-empty token shows the nickname; an empty token shows the log-in text
                // instead.
                if (AppSettings.getToken2().length() > 0) {
                    binding.tvSettingAccountName.setText(userInfo.getNickName());
                } else {
                    binding.tvSettingAccountName.setText(AppContext.getContext().getString(StringResourceIds.log_in));
                }
                // The level goes through frameRes, so a level outside 1 to 4 shows the transparent
                // drawable, which means no frame.
                binding.ivVipFrame.setImageResource(frameRes(userInfo.getLevel()));
                return unitValue;
            }
            case 1: {
                // If the fragment has no context, nothing is opened and no event is logged.
                Context context = profileFragment.getContext();
                if (context != null) {
                    // One event object gives the getMdl and getEt values passed to
                    // ActivityNavigator, and it is then logged, whichever page opens.
                    EventLog eventLog = new EventLog(1, "2.4.1");
                    // The view model comes from the app-wide AppViewModelStore, so this screen
                    // reads the same login state as others that use that store.
                    UserViewModel userViewModel = new ViewModelProvider(AppViewModelStore.store,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())).get(UserViewModel.class);
                    if (!userViewModel.isLoggedIn()) {
                        ActivityNavigator.startActivity(context, new Intent(context, LoginActivity.class),
                                true, eventLog.getMdl(), eventLog.getEt());
                    } else {
                        Intent intent = ProfileRoutes.intent(context, ProfileRoutes.PERSONAL_DETAIL);
                        // The detail page gets the signed-in user id and the user type as extras.
                        intent.putExtra("user_id", userViewModel.getUserIdIfLoggedIn());
                        intent.putExtra("user_type", AppSettings.getUserType());
                        ActivityNavigator.startActivity(context, intent, true, eventLog.getMdl(), eventLog.getEt());
                    }
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }
                return unitValue;
            }
            case 2: {
                UserViewModel.Offset offset = (UserViewModel.Offset) obj;
                ProfileAdapter adapter = profileFragment.getAdapter();
                // The update_gems payload goes with the refresh of the type 0 row, so the bind can
                // tell that only the gems value changed.
                adapter.gems = offset.getOffsetY();
                adapter.notifyItemChanged(adapter.indexOfType(0), "update_gems");
                return unitValue;
            }
            case 3: {
                int count = (Integer) obj;
                ProfileAdapter adapter = profileFragment.getAdapter();
                // An unchanged count skips the refresh, so repeated equal values cause no rebind.
                if (adapter.scratchCount != count) {
                    adapter.scratchCount = count;
                    adapter.notifyItemChanged(adapter.indexOfType(0), "supplyCard");
                }
                return unitValue;
            }
            case 4: {
                CheckInConfigVM.ModelCheckInList checkInList = (CheckInConfigVM.ModelCheckInList) obj;
                ProfileAdapter adapter = profileFragment.getAdapter();
                int checkInCount;
                // The check-in count is -1 on failure and 0 when today's check-in is not ready to
                // claim (state 1); otherwise it is that day's reward.
                if (checkInList == null || !checkInList.isSuccess()) {
                    checkInCount = -1;
                } else {
                    CheckInConfigVM.ModelCheckIn checkIn = checkInList.getCurrentCheckIn();
                    // A reward is used only when a current check-in exists and its state is 1. No
                    // current check-in, or any other state, gives 0.
                    if (checkIn != null && checkIn.getState() == 1) {
                        checkInCount = checkIn.getReward();
                    } else {
                        checkInCount = 0;
                    }
                }
                adapter.checkInCount = checkInCount;
                // The entry for this event id is dropped from loggedEvents before the row
                // refreshes with the new check-in count.
                adapter.loggedEvents.remove("2.4.17");
                adapter.notifyItemChanged(adapter.indexOfType(0), "checkInCount");
                return unitValue;
            }
            case 5: {
                ProfileAdapter adapter = profileFragment.getAdapter();
                // The feedback and comment counts are stored without a change check, so every
                // value refreshes its row, type 7 here and type 4 in the next case.
                adapter.feedbackCount = (Integer) obj;
                adapter.notifyItemChanged(adapter.indexOfType(7), "feedback");
                return unitValue;
            }
            case 6: {
                ProfileAdapter adapter = profileFragment.getAdapter();
                adapter.commentCount = (Integer) obj;
                adapter.notifyItemChanged(adapter.indexOfType(4), "comment");
                return unitValue;
            }
            case 7: {
                Boolean bool = (Boolean) obj;
                Objects.requireNonNull(bool);
                ProfileAdapter adapter = profileFragment.getAdapter();
                // The type 6 row is refreshed with no payload, so it rebinds in full; the boolean
                // itself is not stored.
                adapter.notifyItemChanged(adapter.indexOfType(6));
                return unitValue;
            }
            default: {
                DataResult<ModelInvite> resultInfo = (DataResult<ModelInvite>) obj;
                // Progress is hidden before the result is checked, so it goes away on both success
                // and failure.
                profileFragment.hideProgress();
                if (resultInfo.isSuccess()) {
                    profileFragment.dismissProgress();
                    Context context = profileFragment.getContext();
                    if (context != null) {
                        ModelInvite modelInvite = resultInfo.payload;
                        List<ModelInviteBook> bookList = modelInvite != null ? modelInvite.getBookList() : null;
                        // A null payload, or a null or empty book list, shows the
                        // no-recommendation toast instead of the dialog.
                        if (bookList == null || bookList.isEmpty()) {
                            ToastUtils.show(context.getString(StringResourceIds.invite_your_frend_has_no_recommed));
                        } else {
                            // The dialog gets its own copy of the list, so later changes to the
                            // payload's list do not reach it.
                            UiUtils.showDialog(new InviteSuccessDialog(context, new ArrayList<>(bookList)));
                        }
                    }
                } else {
                    // On failure the result's message is shown, or an empty text when the message
                    // is null.
                    ToastUtils.show(resultInfo.message != null ? resultInfo.message : "");
                }
                return unitValue;
            }
        }
    }
}
