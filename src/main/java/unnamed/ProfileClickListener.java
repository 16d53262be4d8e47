package unnamed;

import com.elnonix.manga.libbase.login.LoginActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.AppViewModelStore;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.profile.ProfileRoutes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Clicks on the profile list's cards; area picks the entry: 0 the premium card, 1 the tasks, 2
 * the wallet and 3 the top-up button of the entrance card. Screens open from the clicked view's
 * context, each with its click event as the source.
 */
public final class ProfileClickListener implements Function1<View, Unit> {
    public final ProfileAdapter adapter;
    public final int area;

    public ProfileClickListener(ProfileAdapter adapter, int area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public Unit invoke(View view) {
        Context context = view.getContext();
        switch (this.area) {
            case 0: {
                // The premium card is the menu's type 1.
                ProfileMenuHandler listener = this.adapter.listener;
                if (listener != null) {
                    listener.handleMenuAction(1);
                }
                break;
            }
            case 1: {
                EventLog eventLog = new EventLog(1, "2.4.6");
                Intent intent = ProfileRoutes.intent(context, ProfileRoutes.TASK);
                intent.putExtra("source_type", 1);
                UiUtils.startContextWithExtras(context, intent, true, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 2: {
                EventLog eventLog = new EventLog(1, "2.4.4");
                UiUtils.startContextWithExtras(context, ProfileRoutes.intent(context, ProfileRoutes.WALLET), true,
                        eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            default: {
                EventLog eventLog = new EventLog(1, "2.4.3");
                UserViewModel userViewModel = new ViewModelProvider(AppViewModelStore.store,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get())).get(UserViewModel.class);
                // Topping up needs an account: a logged-out user is sent to login instead.
                Intent intent;
                if (userViewModel.isLoggedIn()) {
                    intent = ProfileRoutes.intent(context, ProfileRoutes.RECHARGE);
                    intent.putExtra("source_type", 3);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                UiUtils.startContextWithExtras(context, intent, true, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
