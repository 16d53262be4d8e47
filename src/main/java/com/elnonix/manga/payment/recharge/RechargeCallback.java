/*
 * Callback for RechargeActivity whose type selects one of three reactions: 0 takes a
 * SimpleDraweeView banner, 1 takes new coin info and any other value takes a Boolean. Branch 0
 * launches a banner coroutine on the main dispatcher. Branch 1 hides the premium trial layout,
 * stops the discount countdown and reloads data. The default branch dismisses any open popup,
 * hides loading and reloads. Both reloads run RechargeActivityInitDataLoader on the main
 * dispatcher, and only when the detail adapter already holds data.
 */
package com.elnonix.manga.payment.recharge;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.libbase.BaseApp;

import com.elnonix.manga.databinding.ActivityRechargeBinding;
import unnamed.AppContext;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.AppSettings;
import com.elnonix.manga.libbase.AppViewModelStore;
import android.os.CountDownTimer;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import unnamed.ComicUtils;
import unnamed.DiscountViewModel;
import kotlinx.coroutines.Dispatchers;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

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
                int defaultState = RechargeActivity.DEFAULT_VALUE;
                RechargeActivity rechargeActivity = this.activity;
                // SetBannerCoroutine receives only the activity and is launched on the main
                // dispatcher.
                rechargeActivity.launch(Dispatchers.getMain(), new SetBannerCoroutine(rechargeActivity));
                return unitValue;
            case 1:
                UserViewModel.CoinInfo it2 = (UserViewModel.CoinInfo) obj;
                int defaultState2 = RechargeActivity.DEFAULT_VALUE;
                RechargeActivity rechargeActivity2 = this.activity;
                // The discount layout is hidden only when the subscription type is positive and
                // the product list is non-empty. In that case the discount
                // countdown is also reset.
                if (it2.getCoinType() > 0 && rechargeActivity2.getDetailAdapter().getData().size() > 0) {
                    rechargeActivity2.getBinding().premiumTrialLayout.setVisibility(View.GONE);
                    ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get());
                    // The DiscountViewModel comes from the app-level view model store, so the
                    // timer cancelled here is the one held there and not one scoped to this
                    // activity.
                    DiscountViewModel discountViewModel = new ViewModelProvider(AppContext.getAppViewModelStore(), factory).get(DiscountViewModel.class);
                    CountDownTimer baseCountdownTimer = discountViewModel.getCountdownTimer();
                    if (baseCountdownTimer != null) {
                        baseCountdownTimer.cancel();
                    }
                    // The timer reference is cleared whether or not a timer existed, so it is null
                    // after this branch in both cases.
                    discountViewModel.setCountdownTimer(null);
                    rechargeActivity2.launch(Dispatchers.getMain(), (scope, continuation) -> new RechargeActivityInitDataLoader(rechargeActivity2).run(continuation));
                }
                return unitValue;
            default:
                // The Boolean value is never checked; true and false both lead to the same
                // cleanup.
                Boolean it3 = (Boolean) obj;
                RechargeActivity rechargeActivity3 = this.activity;
                Dialog popupDialog = rechargeActivity3.getPopupDialog();
                // The popup is dismissed only if it exists and is showing; it is read again before
                // the dismiss call.
                if (popupDialog != null && popupDialog.isShowing()) {
                    Dialog popupDialog2 = rechargeActivity3.getPopupDialog();
                    if (popupDialog2 != null) {
                        UiUtils.dismissDialog(popupDialog2);
                    }
                }
                rechargeActivity3.hideLoading();
                // With an empty product list no reload is launched, and the screen stays as it is
                // once loading is hidden.
                if (rechargeActivity3.getDetailAdapter().getData().size() > 0) {
                    rechargeActivity3.launch(Dispatchers.getMain(), (scope, continuation) -> new RechargeActivityInitDataLoader(rechargeActivity3).run(continuation));
                }
                return unitValue;
        }
    }
}
