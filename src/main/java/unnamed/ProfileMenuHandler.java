/*
 * Turns integer menu codes from the profile page into screen launches, dialogs and event logs.
 * handleMenuAction needs the fragment's Context and does nothing when there is none. Most cases
 * build an EventLog, start a ProfileRoutes intent with the log's mdl and a tag, then send the
 * event through SideWalkLog. Case 2 opens a preference dialog and refreshes the fragment's adapter
 * if the preference changed. Case 6 builds an invite-code dialog whose confirm button hands the
 * text to ProfileCodeChecker, and the fragment keeps that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.R;
import com.elnonix.manga.profile.ChangePreferenceDialog;
import com.elnonix.manga.profile.ProfileCodeChecker;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.profile.ProfileRoutes;

import kotlin.Unit;

/** Handles the actions of the profile page items. */
public final class ProfileMenuHandler {

    /**
     * Supplies the context, the adapter refreshed in case 2 and the holder for the invite dialog
     * in case 6.
     */
    public final ProfileFragment fragment;

    public ProfileMenuHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /** Dispatches a menu action type. */
    public final void handleMenuAction(int type) {
        Context context = fragment.getContext();
        // Fragment.getContext is null while the fragment is not attached, so no action runs then.
        if (context == null) return;
        switch (type) {
            case 1: {
                EventLog eventLog = new EventLog(1, "2.4.5");
                Intent intent = ProfileRoutes.intent(context, ProfileRoutes.PREMIUM);
                // Marks this premium launch with source type 1; the invitation screen in case 5
                // gets 3.
                intent.putExtra("source_type", 1);
                UiUtils.startContextWithExtras(context, intent, false, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 10: {
                EventLog eventLog = new EventLog(1, "2.4.14");
                Intent intent = ProfileRoutes.intent(context, ProfileRoutes.MALL_HOME);
                // Opened from the profile, the mall shows its way back home.
                intent.putExtra("isSetting", true);
                ActivityNavigator.startActivity(context, intent, true, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 2: {
                // Unlike the launching cases, this one logs before acting, since there is no
                // intent to start.
                EventLog eventLog = new EventLog(1, "2.4.20");
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // Baseline read before the dialog opens; the dismiss listener compares the current
                // value against it.
                int preference = AppPrefs.getPreference();
                ChangePreferenceDialog dialog = new ChangePreferenceDialog(context, R.style.dlg_bottom);
                UiUtils.showDialog(dialog);
                // The listener is attached after showDialog, so it only covers dismissals that
                // happen after this line. Only a changed preference refreshes the row.
                dialog.setOnDismissListener(d -> {
                    if (AppPrefs.getPreference() != preference) {
                        fragment.getAdapter().refreshPreference();
                    }
                });
                break;
            }
            case 9: {
                EventLog eventLog = new EventLog(1, "2.4.13");
                Intent intent = ProfileRoutes.intent(context, ProfileRoutes.SETTING);
                String mdl = eventLog.getMdl();
                UiUtils.startContextWithExtras(context, intent, true, mdl,
                        ReaderUtils.getEventTag(eventLog, mdl));
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 4: {
                EventLog eventLog = new EventLog(1, "2.4.8");
                Intent intent = ProfileRoutes.intent(context, ProfileRoutes.MY_COMMENTS);
                String mdl = eventLog.getMdl();
                UiUtils.startContextWithDefaults(context, intent, mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 5: {
                EventLog eventLog = new EventLog(1, "2.4.9");
                String mdl = eventLog.getMdl();
                Intent intent = ProfileRoutes.intent(context, ProfileRoutes.INVITATION);
                intent.putExtra("source_type", 3);
                UiUtils.startContextWithDefaults(context, intent, mdl, ReaderUtils.getEventTag(eventLog, mdl), 2);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            case 6: {
                // Stored code used to prefill the input, so a user who already entered one sees it
                // again.
                String code = AppSettings.getInviteCode();
                ProfileCodeChecker checker = new ProfileCodeChecker(fragment);
                View dialogView = View.inflate(context, R.layout.dialog_enter_invitate_code, null);
                final TextView confirmView = dialogView.findViewById(R.id.tv_confirm);
                final EditText inputEditText = dialogView.findViewById(R.id.et_input);
                final ImageView cancelView = dialogView.findViewById(R.id.iv_close);
                TextView hintView = dialogView.findViewById(R.id.tv_hint);

                // Registered before the text is set, so the prefill below runs through it and
                // hides the hint when the stored code is not empty.
                inputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The hint shows only while the input is empty.
                        hintView.setVisibility(editable != null && editable.length() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
                inputEditText.setTypeface(FontHelper.getTypeface(context, 5));
                // Clearing first makes the field hold exactly the stored code, whatever the
                // inflated layout held.
                inputEditText.getText().clear();
                inputEditText.append(code);

                Dialog inputDialog = new Dialog(context, R.style.dlg_transparent);
                // The dialog also closes on back and on touches outside, besides the close icon.
                inputDialog.setCancelable(true);
                inputDialog.setCanceledOnTouchOutside(true);
                // Width is the screen width less twice dpToPx(context, 32). If that returns 96 on
                // a 1080-pixel screen, the dialog is 888 pixels wide.
                int width = (AndroidViewUtils.getScreenWidth(context)
                        - 2 * AndroidViewUtils.dpToPx(context, 32.0f));
                inputDialog.setContentView(dialogView,
                        new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The confirm action reads the code as typed at click time.
                UiUtils.setClickCallback(confirmView, view -> {
                    checker.checkCode(inputEditText.getText().toString());
                    return Unit.INSTANCE;
                });
                UiUtils.setClickCallback(cancelView, view -> {
                    UiUtils.dismissDialog(inputDialog);
                    return Unit.INSTANCE;
                });
                // The fragment keeps a reference to the shown dialog, so a finished check can
                // close it.
                fragment.setProgressDialog2(inputDialog);
                UiUtils.showDialog(inputDialog);
                break;
            }
            case 7: {
                EventLog eventLog = new EventLog(1, "2.4.11");
                ActivityNavigator.startActivity(context, ProfileRoutes.intent(context, ProfileRoutes.RECHARGE_HELPER),
                        true, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                break;
            }
            // Codes 3, 8 and any value not listed do nothing.
            default:
                break;
        }
    }
}
