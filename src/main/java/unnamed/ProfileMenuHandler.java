package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.increase.invite.InvitationActivity;
import com.elnonix.manga.payment.RechargeHelperActivity;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.profile.ProfileCodeChecker;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.profile.inbox.MyCommentsActivity;
import com.elnonix.manga.activities.setting.SettingActivity;
import com.dalvano.api.mall.home.MallHomeActivity;
import com.elnonix.manga.libbase.ActivityLauncher;

/** Handles the actions of the profile page items. */
public final class ProfileMenuHandler {

    public final ProfileFragment fragment;

    public ProfileMenuHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /** Dispatches a menu action type. */
    public final void handleMenuAction(int type) {
        // getContext() is null while the fragment is detached from its host, so no screen or
        // dialog is opened then.
        Context context = fragment.getContext();
        if (context == null) return;
        switch (type) {
            case 1: {
                // Each case builds its log event first, so the opened screen gets the same mdl and
                // et values that are then logged.
                EventLog eventLog = new EventLog(1, "2.4.5", null, null, null, 0, 0, null, 252, null);
                int i = PremiumActivity.DEFAULT_VALUE;
                ComicUtils.openPremiumActivity(context, eventLog.getMdl(), eventLog.getEt(), 1);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 10: {
                EventLog eventLog = new EventLog(1, "2.4.14", null, null, null, 0, 0, null, 252, null);
                int i = MallHomeActivity.DEFAULT_VALUE;
                Dispatcher.startMallHome(context, 0, 0, eventLog.getMdl(), eventLog.getEt(), 6);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 2: {
                EventLog eventLog = new EventLog(1, "2.4.20", null, null, null, 0, 0, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // Read before the dialog opens and given to the dismiss listener, so the listener
                // gets the value from before any new choice.
                int gender = AppSettings.getGender2();
                SelectGenderDialog dialog = new SelectGenderDialog(context, StyleIds.dlg_bottom, 0);
                UiUtils.showDialog(dialog);
                // The listener is attached after showDialog, so it only covers dismissals that
                // happen after this line.
                dialog.setOnDismissListener(new ProfileDismissListener(gender, fragment));
                break;
            }
            case 9: {
                EventLog eventLog = new EventLog(1, "2.4.13", null, null, null, 0, 0, null, 252, null);
                int i = SettingActivity.DEFAULT_VALUE;
                Intent intent = new Intent(context, SettingActivity.class);
                String mdl = eventLog.getMdl();
                UiUtils.startContextWithExtras(context, intent, true, mdl,
                        ReaderUtils.getEventTag(eventLog, mdl));
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 4: {
                EventLog eventLog = new EventLog(1, "2.4.8", null, null, null, 0, 0, null, 252, null);
                int i = MyCommentsActivity.DEFAULT_INDEX;
                Intent intent = new Intent(context, MyCommentsActivity.class);
                String mdl = eventLog.getMdl();
                UiUtils.startContextWithDefaults(context, intent, mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 5: {
                EventLog eventLog = new EventLog(1, "2.4.9", null, null, null, 0, 0, null, 252, null);
                int i = InvitationActivity.DEFAULT_SOURCE_TYPE;
                String mdl = eventLog.getMdl();
                Intent intent = new Intent(context, InvitationActivity.class);
                intent.putExtra("source_type", 3);
                UiUtils.startContextWithDefaults(context, intent, mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 6: {
                // Stored invite code, used to prefill the input.
                String code = AppSettings.inviteCodePref.getValue(AppSettings.delegatedProperties[20]);
                ProfileCodeChecker checker = new ProfileCodeChecker(fragment);
                View dialogView = View.inflate(context, LayoutIds.dialog_enter_invitate_code, null);
                final TextView confirmView = dialogView.findViewById(ViewIds2.tv_confirm);
                final EditText inputEditText = dialogView.findViewById(ViewIds2.et_input);
                final ImageView cancelView = dialogView.findViewById(ViewIds2.iv_close);
                TextView hintView = dialogView.findViewById(ViewIds2.tv_hint);

                inputEditText.addTextChangedListener(new ListenerAdapter(hintView, 4));
                inputEditText.setTypeface(FontHelper.getTypeface(context, 5));
                // Clearing and then appending replaces any leftover text with the stored code.
                inputEditText.getText().clear();
                inputEditText.append(code);

                // The dialog closes via back, an outside touch or the close icon.
                Dialog inputDialog = new Dialog(context, StyleIds.dlg_transparent);
                inputDialog.setCancelable(true);
                inputDialog.setCanceledOnTouchOutside(true);
                // Screen width minus a 32dp margin on each side. With a 1080px screen at density
                // 3, 32dp is 96px, so the width is 1080 - 192 = 888px.
                int width = (AndroidViewUtils.getScreenWidth(context)
                        - 2 * AndroidViewUtils.dpToPx(context, 32.0f));
                inputDialog.setContentView(dialogView,
                        new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The confirm action gets the input field and the checker, so it reads the code as
                // typed at click time.
                UiUtils.setClickCallback(confirmView, new ActionClickListener(15, inputEditText, checker));
                UiUtils.setClickCallback(cancelView, new DialogClickAction(inputDialog, 13));
                // The fragment keeps a reference to the shown dialog.
                fragment.progressDialog2 = inputDialog;
                UiUtils.showDialog(inputDialog);
                break;
            }
            case 7: {
                EventLog eventLog = new EventLog(1, "2.4.11", null, null, null, 0, 0, null, 252, null);
                int i = RechargeHelperActivity.initialCode;
                ActivityLauncher.launch(context, 0, 2, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            default:
                break;
        }
    }
}
