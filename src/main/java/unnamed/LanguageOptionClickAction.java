/*
 * Handles the clicks in the change-language dialog, picked by kind. Kind 0 closes the dialog.
 * Every other kind compares the stored language with one fixed code. If they differ, it logs an
 * event carrying the dialog's page and ID, then restarts the dialog with that code. Kinds 1 to 4
 * map to codes 0, 5, 1 and 6, and any higher kind maps to 7.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.profile.ChangeLanguageDialog;
import java.util.Objects;

public final class LanguageOptionClickAction implements ValueTransform {
    /**
     * Picks both the language code and the event id. Kind 1 pairs with 2.118.1 and code 0, and any
     * kind above 4 pairs with 2.118.5 and code 7.
     */
    public final int kind;
    public final ChangeLanguageDialog dialog;

    public LanguageOptionClickAction(ChangeLanguageDialog changeLanguageDialog, int kind) {
        this.kind = kind;
        this.dialog = changeLanguageDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // currentLanguage starts at 0, so a negative stored language counts as code 0. For that
        // reason, option 1 treats a negative setting as already selected and does nothing.
        int currentLanguage = 0;
        ChangeLanguageDialog changeLanguageDialog = this.dialog;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                ImageView it = (ImageView) obj;
                int i2 = ChangeLanguageDialog.initialValue;
                Objects.requireNonNull(it);
                // Closing applies no language change and logs nothing.
                changeLanguageDialog.finish();
                break;
            case 1:
                ConstraintLayout stateLayout = (ConstraintLayout) obj;
                int i3 = ChangeLanguageDialog.initialValue;
                Objects.requireNonNull(stateLayout);
                AppSettings appSettings = AppSettings.INSTANCE;
                int language2 = appSettings.getLanguage2();
                // The language is read twice, and the second read is the value that is used. A
                // negative first read leaves currentLanguage at 0.
                if (language2 >= 0) {
                    currentLanguage = appSettings.getLanguage2();
                }
                // Choosing the language that is already stored does nothing, so only a real change
                // is logged and applied.
                if (currentLanguage != 0) {
                    SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                    // The event id tells the options apart, 2.118.1 to 2.118.5. The page and ID of
                    // the dialog's source are passed along with it.
                    EventLog eventLog = new EventLog(1, "2.118.1", changeLanguageDialog.getPreMdl(), changeLanguageDialog.getPreMdlID(), null, 0L, 0L, null, 240, null);
                    sideWalkLog.logEvent(eventLog);
                    // The event is logged before restart is called.
                    changeLanguageDialog.restart(0);
                    break;
                }
                break;
            case 2:
                ConstraintLayout stateLayout2 = (ConstraintLayout) obj;
                int i4 = ChangeLanguageDialog.initialValue;
                Objects.requireNonNull(stateLayout2);
                AppSettings appSettings2 = AppSettings.INSTANCE;
                int language22 = appSettings2.getLanguage2();
                if (language22 >= 0) {
                    currentLanguage = appSettings2.getLanguage2();
                }
                // A stored 5 does nothing. A stored 0, or any negative value (read as 0), logs
                // 2.118.2 and restarts with 5.
                if (currentLanguage != 5) {
                    SideWalkLog sideWalkLog2 = SideWalkLog.INSTANCE;
                    EventLog eventLog2 = new EventLog(1, "2.118.2", changeLanguageDialog.getPreMdl(), changeLanguageDialog.getPreMdlID(), null, 0L, 0L, null, 240, null);
                    sideWalkLog2.logEvent(eventLog2);
                    changeLanguageDialog.restart(5);
                    break;
                }
                break;
            case 3:
                ConstraintLayout stateLayout3 = (ConstraintLayout) obj;
                int i5 = ChangeLanguageDialog.initialValue;
                Objects.requireNonNull(stateLayout3);
                AppSettings appSettings3 = AppSettings.INSTANCE;
                int language23 = appSettings3.getLanguage2();
                if (language23 >= 0) {
                    currentLanguage = appSettings3.getLanguage2();
                }
                // A stored 1 is left alone; any other stored value switches to code 1.
                if (currentLanguage != 1) {
                    SideWalkLog sideWalkLog3 = SideWalkLog.INSTANCE;
                    EventLog eventLog3 = new EventLog(1, "2.118.3", changeLanguageDialog.getPreMdl(), changeLanguageDialog.getPreMdlID(), null, 0L, 0L, null, 240, null);
                    sideWalkLog3.logEvent(eventLog3);
                    changeLanguageDialog.restart(1);
                    break;
                }
                break;
            case 4:
                ConstraintLayout stateLayout4 = (ConstraintLayout) obj;
                int i6 = ChangeLanguageDialog.initialValue;
                Objects.requireNonNull(stateLayout4);
                AppSettings appSettings4 = AppSettings.INSTANCE;
                int language24 = appSettings4.getLanguage2();
                if (language24 >= 0) {
                    currentLanguage = appSettings4.getLanguage2();
                }
                // The same check as the other options, against code 6.
                if (currentLanguage != 6) {
                    SideWalkLog sideWalkLog4 = SideWalkLog.INSTANCE;
                    EventLog eventLog4 = new EventLog(1, "2.118.4", changeLanguageDialog.getPreMdl(), changeLanguageDialog.getPreMdlID(), null, 0L, 0L, null, 240, null);
                    sideWalkLog4.logEvent(eventLog4);
                    changeLanguageDialog.restart(6);
                    break;
                }
                break;
            default:
                ConstraintLayout stateLayout5 = (ConstraintLayout) obj;
                int i7 = ChangeLanguageDialog.initialValue;
                Objects.requireNonNull(stateLayout5);
                AppSettings appSettings5 = AppSettings.INSTANCE;
                int language25 = appSettings5.getLanguage2();
                if (language25 >= 0) {
                    currentLanguage = appSettings5.getLanguage2();
                }
                // Every kind above 4 lands here and selects code 7.
                if (currentLanguage != 7) {
                    SideWalkLog sideWalkLog5 = SideWalkLog.INSTANCE;
                    EventLog eventLog5 = new EventLog(1, "2.118.5", changeLanguageDialog.getPreMdl(), changeLanguageDialog.getPreMdlID(), null, 0L, 0L, null, 240, null);
                    sideWalkLog5.logEvent(eventLog5);
                    changeLanguageDialog.restart(7);
                    break;
                }
                break;
        }
        return unitValue;
    }
}
