/*
 * Handles a tap on a free-comic claim button in the premium screen's list. When the adapter
 * reports a receive limit, the claim may first be blocked with a dialog. Otherwise it is handed to
 * the PremiumActivity reached through the adapter's listener. Subscription state comes from the
 * UserViewModel kept in the shared AppContext.store and is read at most twice per tap. That state
 * chooses between a toast, an IO claim coroutine and the payment flow. The comic model and source
 * string captured at construction feed both the analytics event and the claim.
 */
package com.elnonix.manga.payment.premium;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics;

import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.ComicUtils;
import unnamed.DialogBuilder;
import unnamed.DialogCallback;
import unnamed.FreeComicsAdapter;
import unnamed.SharedViewModelStore;
import unnamed.StringResourceIds;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.UserSubInfo;
import unnamed.ValueTransform;

public final class FreeComicsClaimHandler implements ValueTransform {

    /**
     * Event code for every EventLog built here; it is also handed to the claim coroutine.
     */
    public final String source;
    public final ModelPremiumFreeComics comics;
    /**
     * Adapter that supplies the limit flag, the limit count shown in the dialog, and the listener
     * whose activity handles the claim.
     */
    public final FreeComicsAdapter state;

    public FreeComicsClaimHandler(FreeComicsAdapter adapter, ModelPremiumFreeComics modelPremiumFreeComics, String str) {
        this.state = adapter;
        this.comics = modelPremiumFreeComics;
        this.source = str;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        CustomTextView view = (CustomTextView) obj;
        FreeComicsAdapter adapter = this.state;
        // The dialog blocks the claim only when the adapter is limited and the loaded subscription
        // info has hasFlag16 set; null info, as before it loads, falls through to the normal path.
        if (adapter.receiveLimited) {
            SharedViewModelStore viewModelStore = AppContext.store;
            BaseAppCompanion companion = BaseApp.INSTANCE;
            ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
            // Resolving through AppContext.store returns the UserViewModel held in that store, so
            // this reads the same coinInfo that other users of the store update.
            UserSubInfo userSubInfo = (UserSubInfo) ((UserViewModel) new ViewModelProvider(AppContext.store, factory, 0).get(UserViewModel.class)).coinInfo.getValue();
            if (userSubInfo != null && userSubInfo.hasFlag16()) {
                Context context = view.getContext();
                UiUtils.showDialog(DialogBuilder.create(context, view.getContext().getString(StringResourceIds.failed_to_claim), view.getContext().getString(StringResourceIds.premium_free_comics_receive_limit_info, adapter.receiveLimit), view.getContext().getString(StringResourceIds.ok), "", null, true));
                return UnitValue.INSTANCE;
            }
        }
        DialogCallback dialogCallback = adapter.listener;
        if (dialogCallback != null) {
            PremiumActivity premiumActivity = (PremiumActivity) dialogCallback.activity;
            SharedViewModelStore viewModelStore2 = AppContext.store;
            BaseAppCompanion companion2 = BaseApp.INSTANCE;
            ViewModelProvider.AndroidViewModelFactory factory2 = ComicUtils.getInstance(BaseAppCompanion.getInstance());
            UserSubInfo userSubInfo2 = (UserSubInfo) ((UserViewModel) new ViewModelProvider(AppContext.store, factory2, 0).get(UserViewModel.class)).coinInfo.getValue();
            ModelPremiumFreeComics modelPremiumFreeComics = this.comics;
            String str = this.source;
            // hasFlag16 users get a logged event and a toast for login setting 1 or 2, and the
            // claim itself for any other setting; all other users are sent to payment.
            if (userSubInfo2 != null && userSubInfo2.hasFlag16()) {
                if (AppSettings.getLoginSettingValue() == 1 || AppSettings.getLoginSettingValue() == 2) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, str, premiumActivity.getPreMdl(), premiumActivity.getPreMdlID(), null, 0L, 0L, ComicUtils.buildAnalyticsParams(modelPremiumFreeComics.id, modelPremiumFreeComics.name, null, null, 0L, null, null, null, 252).concat("|||p108=false"), 112, null));
                    ToastUtils.show(StringResourceIds.already_plus_user);
                } else {
                    // Progress is shown before the IO coroutine starts; the listener's payload is
                    // cast to FreeComicsAdapter and passed on with the comic and source.
                    premiumActivity.showProgress();
                    TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                    premiumActivity.launch(IoDispatcherHolder.IO, new PremiumActivity$updatePremiumData$2$onItemGetClick$1(modelPremiumFreeComics, premiumActivity, str, (FreeComicsAdapter) dialogCallback.payload, null));
                }
            } else {
                // The event is built first because startPayment takes its mdl and et; it is logged
                // only after payment has started.
                EventLog eventLog = new EventLog(1, str, premiumActivity.getPreMdl(), premiumActivity.getPreMdlID(), null, 0L, 0L, ComicUtils.buildAnalyticsParams(modelPremiumFreeComics.id, modelPremiumFreeComics.name, null, null, 0L, null, null, null, 252).concat("|||p108=false"), 112, null);
                premiumActivity.startPayment(eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
            }
        }
        return UnitValue.INSTANCE;
    }
}
