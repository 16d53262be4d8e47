package com.elnonix.manga.payment.recharge;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;

import com.elnonix.manga.databinding.ActivityRechargeBinding;
import unnamed.AppContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import com.elnonix.manga.libbase.AppViewModelStore;
import unnamed.BaseCountdownTimer;
import unnamed.ComicUtils;
import unnamed.DiscountViewModel;
import kotlinx.coroutines.Dispatchers;
import unnamed.PopupDialog;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.UserSubInfo;
import unnamed.ValueTransform;

/**
 * One class serves three callbacks, selected by type. 0 takes the banner view, 1 takes
 * subscription info, and any other value takes a Boolean. The argument is cast to match, so a
 * wrong type throws ClassCastException. Every branch returns the Unit instance.
 */
public final class RechargeCallback implements ValueTransform {
    public final int type;
    public final RechargeActivity activity;

    public RechargeCallback(RechargeActivity rechargeActivity, int i) {
        this.type = i;
        this.activity = rechargeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                SimpleDraweeView it = (SimpleDraweeView) obj;
                int defaultState = RechargeActivity.DEFAULT_STATE;
                RechargeActivity rechargeActivity = this.activity;
                AppDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                rechargeActivity.launch(DispatcherLoader.dispatcher, new RechargeActivity$setBanner$3$1(rechargeActivity, null));
                return unitValue;
            case 1:
                UserSubInfo it2 = (UserSubInfo) obj;
                int defaultState2 = RechargeActivity.DEFAULT_STATE;
                RechargeActivity rechargeActivity2 = this.activity;
                // The discount layout is hidden only when the subscription type is positive and
                // the product list is non-empty (8 is View.GONE). In that case the discount
                // countdown is also reset.
                if (it2.type > 0 && rechargeActivity2.adapter.data.size() > 0) {
                    ((ActivityRechargeBinding) rechargeActivity2.getBinding()).layoutDiscount.setVisibility(8);
                    AppSettings.ensureLoaded();
                    AppViewModelStore viewModelStore = AppContext.viewModelStore;
                    BaseAppCompanion companion = BaseApp.companion;
                    ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.createViewModelFactory(BaseAppCompanion.inst());
                    // The view model comes from the static store on AppContext, so the timer
                    // cancelled here belongs to every caller of that store.
                    DiscountViewModel discountViewModel = (DiscountViewModel) new ViewModelProvider(AppContext.viewModelStore, factory, 0).get(DiscountViewModel.class);
                    BaseCountdownTimer baseCountdownTimer = discountViewModel.countdownTimer;
                    if (baseCountdownTimer != null) {
                        baseCountdownTimer.cancel();
                    }
                    // The field is cleared whether or not a timer was present, so it is null after
                    // this branch either way.
                    discountViewModel.countdownTimer = null;
                    AppDispatcher defaultDispatcher2 = AppDispatchers.DEFAULT;
                    rechargeActivity2.launch(DispatcherLoader.dispatcher, new RechargeActivity$initData$5$1(rechargeActivity2, null));
                }
                return unitValue;
            default:
                Boolean it3 = (Boolean) obj;
                RechargeActivity rechargeActivity3 = this.activity;
                PopupDialog popupDialog = rechargeActivity3.popupDialog;
                if (popupDialog != null && popupDialog.isShowing()) {
                    PopupDialog popupDialog2 = rechargeActivity3.popupDialog;
                    if (popupDialog2 != null) {
                        UiUtils.dismissDialog(popupDialog2);
                    }
                }
                // Loading stops whatever the Boolean holds. The follow-up coroutine runs only when
                // the product list is non-empty.
                rechargeActivity3.getLoadingView().setLoading(false);
                if (rechargeActivity3.adapter.data.size() > 0) {
                    rechargeActivity3.launch(DispatcherLoader.dispatcher, new RechargeActivity$initData$6$1(rechargeActivity3, null));
                }
                return unitValue;
        }
    }
}
