/*
 * Click handler for a popup dialog that logs an event, then acts on the action code fixed at
 * construction. Code 0 logs, runs the optional listener held in the dialog's binding and dismisses
 * the dialog. Any other code logs and starts login navigation using the logged event's own fields.
 */
package unnamed;

import android.content.Context;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.login.LoginActivity;

public final class ClickTrackCallback implements UnaryFunction {
    public final int action;
    public final PopupDialog payload;

    public ClickTrackCallback(PopupDialog popupDialog, int i) {
        this.action = i;
        this.payload = popupDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        UnitResult result = UnitResult.INSTANCE;
        PopupDialog popupDialog = this.payload;
        switch (i) {
            case 0:
                ((CustomTextView) obj).getClass();
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.119.2", (String) popupDialog.data1, (String) popupDialog.data2, null, 0L, 0L, null, 240, null));
                // The binding may be null, so the listener runs only when present, and always
                // before the dialog is dismissed.
                EventLogListener eventLogListener = (EventLogListener) popupDialog.binding;
                if (eventLogListener != null) {
                    eventLogListener.invoke();
                }
                UiUtils.dismissDialog(popupDialog);
                return result;
            default:
                ((CustomTextView) obj).getClass();
                // Kept in a local so its mdl and et values can be passed to LoginNavigator below.
                EventLog eventLog = new EventLog(1, "2.119.1", (String) popupDialog.data1, (String) popupDialog.data2, null, 0L, 0L, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                int initMarker = LoginActivity.initMarker;
                Context context = popupDialog.getContext();
                context.getClass();
                LoginNavigator.start(context, eventLog.getMdl(), eventLog.getEt(), 8);
                return result;
        }
    }
}
