/*
 * Listener shared by several recharge screens; each method casts the stored activity to the class
 * it serves: onPremiumItemClick to RechargeDiscountPremiumActivity, onSelected to
 * RechargeDiscountActivity and onItemClick to RechargeActivity. onSelected handles a prize-wheel
 * result: it logs the result, shows the award panel with a spinning light and fade animations, and
 * calls afterSelected with step codes chosen by the result index. onItemClick logs a product click
 * and, for a user who is not logged in, may show a login guide dialog once per day in place of
 * recharging at once.
 */
package com.elnonix.manga.payment.recharge;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;

import unnamed.AnimRes;
import unnamed.AppContext;
import unnamed.AppSettings;
import com.elnonix.manga.libbase.login.LoginGuideDialog;
import com.elnonix.manga.view.ExtraPremiumView;
import unnamed.DiscountViewModel;
import unnamed.EventCodeKt;
import unnamed.NumberFormatUtils;
import unnamed.ReaderUtils;
import unnamed.UiUtils;

public final class RechargeItemClickHandler implements ExtraPremiumView.Listener {
    public final BaseActivity activity;

    public RechargeItemClickHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Starts payment directly, with no event log and no check for an existing purchase, unlike the
     * type 0 branch of PremiumAuthorizeClickHandler.
     */
    public void onPremiumItemClick() {
        RechargeDiscountPremiumActivity rechargeDiscountPremiumActivity = (RechargeDiscountPremiumActivity) this.activity;
        rechargeDiscountPremiumActivity.startPay();
    }

    @Override
    public void onSelected(int num) {
        SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.15.29", ((RechargeDiscountActivity) this.activity).getPreMdl(), ((RechargeDiscountActivity) this.activity).getPreMdlID(), null, 0L, 0L, EventCodeKt.formatParam(num + 1, "p469="), 112, null));
        RechargeDiscountActivity rechargeDiscountActivity = (RechargeDiscountActivity) this.activity;
        View constraintLayout = rechargeDiscountActivity.getBinding().clAward.lavUpgradeLottie;
        constraintLayout.setVisibility(View.GONE);
        rechargeDiscountActivity.showDrawAward(num);
        rechargeDiscountActivity.getBinding().clAward.ivAwardLight.setVisibility(View.VISIBLE);
        RechargeDiscountActivity rechargeDiscountActivity2 = (RechargeDiscountActivity) this.activity;
        ImageView imageView = rechargeDiscountActivity2.getBinding().clAward.ivAwardLight;
        // Each call creates a new animator and replaces the field. It turns the image 0 to 360
        // degrees every 3000 ms, repeating indefinitely (each turn restarting),
        // linearly, after a 200 ms delay.
        rechargeDiscountActivity2.objectAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0.0f, 360.0f);
        ObjectAnimator objectAnimator = ((RechargeDiscountActivity) this.activity).objectAnimator;
        if (objectAnimator != null) {
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        ObjectAnimator objectAnimator2 = ((RechargeDiscountActivity) this.activity).objectAnimator;
        if (objectAnimator2 != null) {
            objectAnimator2.setRepeatMode(ValueAnimator.RESTART);
        }
        ObjectAnimator objectAnimator3 = ((RechargeDiscountActivity) this.activity).objectAnimator;
        if (objectAnimator3 != null) {
            objectAnimator3.setDuration(3000L);
        }
        ObjectAnimator objectAnimator4 = ((RechargeDiscountActivity) this.activity).objectAnimator;
        if (objectAnimator4 != null) {
            objectAnimator4.setInterpolator(new LinearInterpolator());
        }
        ObjectAnimator objectAnimator5 = ((RechargeDiscountActivity) this.activity).objectAnimator;
        if (objectAnimator5 != null) {
            objectAnimator5.setStartDelay(200L);
        }
        ObjectAnimator objectAnimator6 = ((RechargeDiscountActivity) this.activity).objectAnimator;
        if (objectAnimator6 != null) {
            objectAnimator6.start();
        }
        ((RechargeDiscountActivity) this.activity).getBinding().clAward.ivTitleAward.setAlpha(0.0f);
        ConstraintLayout constraintLayout2 = ((RechargeDiscountActivity) this.activity).getBinding().clAward.getRoot();
        constraintLayout2.setVisibility(View.VISIBLE);
        ViewPropertyAnimator duration = ((RechargeDiscountActivity) this.activity).getBinding().clGiftContainer.animate().alpha(0.0f).setDuration(300L);
        duration.start();
        ((RechargeDiscountActivity) this.activity).getBinding().clAward.getRoot().startAnimation(AnimationUtils.loadAnimation((RechargeDiscountActivity) this.activity, AnimRes.anim_zoom_in));
        ((RechargeDiscountActivity) this.activity).afterSelected(1);
        // Results fall into four cases: 0 adds only step 2; 1 to 3 log a second event, fade the
        // title in and add steps 3 and 4; 4 and 5 fade the title in and start the discount
        // countdown; any other value stops after step 1.
        if (num == 0) {
            ((RechargeDiscountActivity) this.activity).afterSelected(2);
            return;
        } else if (num != 1 && num != 2 && num != 3) {
            if (num != 4 && num != 5) {
                return;
            }
            ((RechargeDiscountActivity) this.activity).getBinding().clAward.ivTitleAward.setVisibility(View.VISIBLE);
            // Here the title fades in over 300 ms after a 1000 ms delay; the 1 to 3 path uses 200
            // ms after the same delay.
            ViewPropertyAnimator startDelay = ((RechargeDiscountActivity) this.activity).getBinding().clAward.ivTitleAward.animate().alpha(1.0f).setDuration(300L).setStartDelay(1000L);
            startDelay.start();
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get());
            (new ViewModelProvider(AppContext.getViewModelStoreOwner(), factory).get(DiscountViewModel.class)).startCountdown(0L);
            return;
        }
        // Reached only for num 1, 2 and 3; it logs a second event with the same num + 1 parameter,
        // and the title alpha is reset to 0 so the fade starts from transparent.
        SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.15.31", ((RechargeDiscountActivity) this.activity).getPreMdl(), ((RechargeDiscountActivity) this.activity).getPreMdlID(), null, 0L, 0L, EventCodeKt.formatParam(num + 1, "p469="), 112, null));
        ((RechargeDiscountActivity) this.activity).getBinding().clAward.ivTitleAward.setAlpha(0.0f);
        ((RechargeDiscountActivity) this.activity).getBinding().clAward.ivTitleAward.setVisibility(View.VISIBLE);
        ViewPropertyAnimator duration2 = ((RechargeDiscountActivity) this.activity).getBinding().clAward.ivTitleAward.animate().alpha(1.0f).setDuration(200L);
        duration2.setStartDelay(1000L);
        duration2.start();
        ((RechargeDiscountActivity) this.activity).afterSelected(3);
        ((RechargeDiscountActivity) this.activity).afterSelected(4);
    }

    /**
     * product must be a ModelProduct and the activity a RechargeActivity. mdl becomes the logged
     * event's module code, and the event parameters join the product's formatted goods and price.
     */
    public void onItemClick(Object product, String mdl, String ext) {
        ModelProduct modelProduct = (ModelProduct) product;
        final RechargeActivity rechargeActivity = (RechargeActivity) this.activity;
        final EventLog eventLog = new EventLog(1, mdl, rechargeActivity.getPreMdl(), rechargeActivity.getPreMdlID(), null, 0L, 0L, ReaderUtils.concatFour("p104=", NumberFormatUtils.format(modelProduct.getGoods()), "|||p106=", NumberFormatUtils.format(modelProduct.getPrice())), 112, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.get());
        // Logged-in users always go straight to clickRecharge, and so do guests who have already
        // seen the guide today.
        if (!(new ViewModelProvider(AppContext.getViewModelStoreOwner(), factory).get(UserViewModel.class)).isLoggedIn()) {
            // The guide popup is shown at most once per day
            if (!DateUtils.isToday(AppSettings.getDisplayRechargeGuidePopTimes())) {
                // The time is stored before the dialog shows, so the once-per-day limit counts
                // even if the user closes the dialog without acting.
                long currentTimeMillis = System.currentTimeMillis() + 0;
                AppSettings.setDisplayRechargeGuidePopTimes(currentTimeMillis);
                // An existing popup is reused, so its ClickRechargeAction keeps the product from
                // the click that first built it, not the product of this click.
                if (rechargeActivity.getPopupDialog() == null) {
                    rechargeActivity.setPopupDialog(new LoginGuideDialog(rechargeActivity, eventLog.getMdl(), eventLog.getEt(), new ClickRechargeAction(rechargeActivity, modelProduct)));
                }
                android.app.Dialog popupDialog = rechargeActivity.getPopupDialog();
                if (popupDialog != null) {
                    // When the dialog is shown, clickRecharge is not called here; the recharge is
                    // left to the ClickRechargeAction handed to the dialog.
                    UiUtils.showDialog(popupDialog);
                    return;
                }
                return;
            }
        }
        RechargeActivityClickRechargeKt.clickRecharge(rechargeActivity, modelProduct);
    }
}
