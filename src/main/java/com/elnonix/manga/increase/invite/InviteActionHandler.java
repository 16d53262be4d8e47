package com.elnonix.manga.increase.invite;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.BaseScopes;
import unnamed.ComicUtils;
import unnamed.ComicsDialog;
import unnamed.InviteAdapter;
import unnamed.LazyValue;
import unnamed.PopupDialog;
import unnamed.SharedViewModelStore;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * One callback for two dialogs. Kind 0 is the popup that uploads the selected books. Any other
 * kind is the comics dialog that favorites its content.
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

                PopupDialog popup = (PopupDialog) holder;
                // The activity is held weakly and may already be gone. In that case nothing is
                // uploaded, but the unit value is still returned.
                Object target = ((WeakReference<?>) popup.data2).get();
                InvitationActivity act = target instanceof InvitationActivity ? (InvitationActivity) target : null;
                if (act != null) {
                    ArrayList selectedBooks = ((InviteAdapter) ((LazyValue) popup.adapterLazy).getValue()).selectedBooks;

                    InviteViewModel viewModel = act.getViewModel();
                    kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(viewModel);
                    TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                    BaseScopes.launch(scope, IoDispatcherHolder.io, null, new InviteVM$uploadBook$1(viewModel, selectedBooks, null), 2);
                }
                return unit;
            }

            default: {

                ComicsDialog comics = (ComicsDialog) holder;
                // The click is logged first. The log's mdl and et are then passed to the favorite
                // request, so the request carries the same source as this click.
                EventLog log = new EventLog(1, "2.121.1", null, null, null, 0L, 0L, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(log);

                // The view model comes from AppContext.viewModelStore rather than from an
                // activity. Its scope is therefore not tied to this dialog, which is dismissed
                // right after the launch.
                SharedViewModelStore vmStore = AppContext.viewModelStore;
                BaseAppCompanion companion = BaseApp.companion;
                ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                ViewModelProvider provider = new ViewModelProvider(vmStore, factory, 0);
                InviteViewModel viewModel = (InviteViewModel) provider.get(InviteViewModel.class);

                List content = (List) comics.content;
                String mdl = log.getMdl();
                String et = log.getEt();

                kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(viewModel);
                TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                BaseScopes.launch(scope, IoDispatcherHolder.io, null, new InviteVM$favoriteComics$1(content, mdl, et, null), 2);
                UiUtils.dismissDialog(comics);
                return unit;
            }
        }
    }
}
