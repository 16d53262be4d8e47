/*
 * Runs one of two reader dialog actions as a ValueTransform, chosen by the action code. Code 0
 * dismisses the dialog, logs an event and exits the reader. Any other code logs a different event
 * and opens the account edit screen without dismissing. Both branches reach the activity through a
 * weak reference and skip the work when it has been cleared. Both return the unit value.
 */
package unnamed;

import android.content.Intent;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.profile.setting.AccountEditActivity;

import java.lang.ref.WeakReference;

public final class ReaderClickHandler2 implements ValueTransform {
    public final int action;
    public final ComicsDialog handlerState;

    public ReaderClickHandler2(ComicsDialog comicsDialog, int i) {
        this.action = i;
        this.handlerState = comicsDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        ComicsDialog comicsDialog = this.handlerState;
        switch (this.action) {
            case 0: {
                UiUtils.dismissDialog(comicsDialog);
                // The holder is read as a WeakReference, so a collected activity yields null here
                // rather than being kept alive.
                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) ((WeakReference) comicsDialog.holder).get();
                if (comicsReaderActivity != null) {
                    // The dialog's data is passed as a String into the event, alongside the
                    // activity's getPreMdl and getPreMdlID values.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.103", comicsReaderActivity.getPreMdl(), comicsReaderActivity.getPreMdlID(), null, 0L, 0L, (String) comicsDialog.data, 112, null));
                    comicsReaderActivity.exitReader();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                BaseActivity activity = (ComicsReaderActivity) ((WeakReference) comicsDialog.holder).get();
                if (activity != null) {
                    EventLog log = new EventLog(1, "2.8.105", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, (String) comicsDialog.data, 112, null);
                    SideWalkLog.INSTANCE.logEvent(log);
                    int launchFlag = AccountEditActivity.launchFlag;
                    String mdl = log.getMdl();
                    // The logged event's mdl and the ID derived from it are forwarded to
                    // startActivity, with 2 as the final argument.
                    String mdlId = EventLogUtils.getMdlId(log, mdl);
                    UiUtils.startActivity(activity, new Intent(activity, AccountEditActivity.class), mdl, mdlId, 2);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
