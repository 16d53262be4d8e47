package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.profile.ChangeLanguageDialog;
import com.elnonix.manga.profile.setting.AboutActivity;
import com.elnonix.manga.profile.setting.DarkModeActivity;
import com.elnonix.manga.profile.setting.NotificationActivity;
import com.elnonix.manga.profile.setting.PrivacyDataActivity;
import com.elnonix.manga.activities.setting.SettingActivity;

import java.util.concurrent.CancellationException;

/**
 * Runs one settings action chosen by actionId when a settings row is clicked, and always returns
 * UnitValue.INSTANCE. IDs 0 to 6 open notifications, clear cache, privacy data, about,
 * subscriptions, logout and dark mode, and any other value opens the language dialog. Each case
 * casts the clicked view to the type that row uses, so a view of another type fails with
 * ClassCastException. Everything runs against the SettingActivity given at construction.
 */
public final class SettingClickHandler implements ValueTransform {
    /**
     * Fixed at construction, so each row gets its own handler instance with its own ID.
     */
    public final int actionId;

    public final SettingActivity activity;

    public SettingClickHandler(SettingActivity settingActivity, int actionId){
        this.actionId = actionId;
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke(Object obj){
        int i = this.actionId;
        SettingActivity this$0 = this.activity;
        UnitValue unit = UnitValue.INSTANCE;
        switch(i){
        case 0: {
            CustomTextView notificationRow = (CustomTextView) obj;
            // Each plain screen launch goes through startActivityWithDefaults with the same
            // trailing arguments.
            UiUtils.startActivityWithDefaults(this$0, new Intent(this$0, NotificationActivity.class), null, null, 14);
            return unit;
        }
        case 1: {
            LinearLayout clearCacheRow = (LinearLayout)obj;
            // The clear-cache confirmation is built on first use and kept on the activity.
            this$0.showClearCache();
            return unit;
        }
        case 2: {
            CustomTextView privacyRow = (CustomTextView)obj;
            UiUtils.startActivityWithDefaults(this$0, new Intent(this$0, PrivacyDataActivity.class), null, null, 14);
            return unit;
        }
        case 3: {
            CustomTextView aboutRow = (CustomTextView)obj;
            UiUtils.startActivityWithDefaults(this$0, new Intent(this$0, AboutActivity.class), null, null, 14);
            return unit;
        }
        case 4: {
            CustomTextView subscriptionsRow = (CustomTextView)obj;
                try {
                    // The first attempt sets the intent's package to the store app, so the
                    // subscription page opens there.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                    intent.setPackage("com.android.vending");
                    UiUtils.startActivityWithDefaults(this$0, intent, null, null, 14);
                } catch (Throwable th) {
                    // A CancellationException is rethrown so that cancellation is not swallowed;
                    // any other failure, such as the store app being absent, is printed.
                    if(th instanceof CancellationException){
                        throw th;
                    }
                    th.printStackTrace();
                    // The retry leaves out the package, so any app that handles the same page can
                    // open it.
                    Intent fallbackIntent = new Intent("android.intent.action.VIEW");
                    fallbackIntent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                    UiUtils.startActivityWithDefaults(this$0, fallbackIntent, null, null, 14);
                }
            return unit;
        }
        case 5: {
            CustomTextView ctvLogout = (CustomTextView)obj;
            // The logout confirmation is built once and kept on the activity.
            this$0.logout();
            return unit;
        }
        case 6: {
            ConstraintLayout cslDarkMode = (ConstraintLayout)obj;
            UiUtils.startActivityWithDefaults(this$0, new Intent(this$0, DarkModeActivity.class), null, null, 14);
            return unit;
        }
        // Reached by any actionId other than 0 to 6.
        default: {
            ConstraintLayout clSetLanguage = (ConstraintLayout)obj;
            EventLog eventLog = new EventLog(1, "2.84.6", null, null, null, 0L, 0L, null, 252, null);
            // The event is logged before the dialog opens, and its mdl and tag are then passed to
            // the launch.
            SideWalkLog.INSTANCE.logEvent(eventLog);
            String currentMdl = eventLog.getMdl();
            String eventTag = ReaderUtils.getEventTag(eventLog, currentMdl);
            Intent intent = new Intent(this$0, ChangeLanguageDialog.class);
            // is_splash is false because the dialog is opened from settings.
            intent.putExtra("is_splash", false);
            UiUtils.startContextWithDefaults(this$0, intent, currentMdl, eventTag, 2);
            // Applies the bottom-in and bottom-out animations after the launch call.
            UiUtils.applyActivityTransition(this$0, R.anim.anim_bottom_in, R.anim.anim_bottom_out, false);
            return unit;
        }
        }
    }
}
