/*
 * Action for a subscription notification dialog. Mode 0 only dismisses the dialog. Any other mode
 * opens the notification settings and logs one event with the dialog's page name and id. It then
 * logs a second event whose id depends on dialog.type being 0, 1 or 2; any other type gets only
 * the first event.
 */
package unnamed;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

public final class ReaderPopupAction
implements ValueTransform {
    public final int mode;
    public final SubscribedNotificationDialog dialog;

    public ReaderPopupAction(SubscribedNotificationDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object object) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        SubscribedNotificationDialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                dialog.dismiss();
                return unitValue;
            }
            default: {
                // The dialog is left open on this branch; only mode 0 dismisses it.
                NotificationSettings.open();
                SideWalkLog log = SideWalkLog.INSTANCE;
                log.logEvent(new EventLog(1, "2.117.1", dialog.pageName, dialog.pageId, null, 0L, 0L, null, 240, null));
                // Each case breaks, so exactly one type-specific event is logged even though the
                // cases are not in numeric order.
                switch (dialog.type) {
                    default: {
                        break;
                    }
                    case 2: {
                        log.logEvent(new EventLog(1, "2.3.28", dialog.pageName, dialog.pageId, null, 0L, 0L, null, 240, null));
                        break;
                    }
                    case 1: {
                        log.logEvent(new EventLog(1, "2.8.84", dialog.pageName, dialog.pageId, null, 0L, 0L, null, 240, null));
                        break;
                    }
                    case 0: {
                        log.logEvent(new EventLog(1, "2.85.8", dialog.pageName, dialog.pageId, null, 0L, 0L, null, 240, null));
                    }
                }
                return unitValue;
            }
        }
    }
}
