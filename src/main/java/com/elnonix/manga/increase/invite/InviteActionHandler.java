package com.elnonix.manga.increase.invite;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.elnonix.manga.activities.InvitationActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * Serves as the callback for two invite dialogs, choosing its behaviour by the kind given at
 * construction. Kind 0 treats the dialog as the book-selection dialog: if its activity is still
 * alive and is an InvitationActivity, the adapter's selected books are uploaded through that
 * activity's InviteViewModel. Any other kind treats the dialog as the success dialog. It logs a
 * click event, favorites the dialog's books on the app-level InviteViewModel using that event's
 * mdl and et, and then dismisses the dialog. Both branches return the unit value.
 */
public final class InviteActionHandler implements ValueTransform {

    public final int kind;
    public final Dialog holder;


    public InviteActionHandler(Dialog dialog, int kind) {
        this.kind = kind;
        this.holder = dialog;
    }

    @Override
    public final Object invoke(Object v) {

        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Dialog holder = this.holder;

        switch (kind) {

            case 0: {

                InviteSelectBookDialog popup = (InviteSelectBookDialog) holder;
                Object target = ((WeakReference<?>) popup.getActivityRef()).get();
                // The weak reference may be cleared, or may hold another activity type. In either
                // case act is null and nothing is uploaded.
                InvitationActivity act = target instanceof InvitationActivity ? (InvitationActivity) target : null;
                if (act != null) {
                    ArrayList selectedBooks = popup.getAdapter().getValue().getSelected();

                    // The view model is scoped to the activity, so the upload runs on the same
                    // instance the activity observes.
                    InviteViewModel viewModel = new ViewModelProvider(act).get(InviteViewModel.class);
                    InviteBookRequestsKt.uploadBook(viewModel, selectedBooks);
                }
                return unit;
            }

            default: {

                InviteSuccessDialog comics = (InviteSuccessDialog) holder;
                EventLog log = new EventLog(1, "2.121.1");
                SideWalkLog.INSTANCE.logEvent(log);

                InviteViewModel viewModel = AppContext.viewModel(InviteViewModel.class);

                List content = comics.getBooks();
                // mdl and et are read from the event just logged, so the favorite request carries
                // the same values as that event.
                String mdl = log.getMdl();
                String et = log.getEt();

                InviteBookRequestsKt.favoriteComics(viewModel, content, mdl, et);
                // The dialog is dismissed right after the request is started, not after it
                // completes.
                UiUtils.dismissDialog(comics);
                return unit;
            }
        }
    }
}
