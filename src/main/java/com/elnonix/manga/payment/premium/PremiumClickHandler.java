/*
 * Serves item clicks, subscription-result choices and confirm/cancel actions for several premium
 * payment activities. kind chooses the activity type and how payload is read. payload is an
 * EventLog for click kind 2 and the default click, a PremiumGiftAdapter for kind 3, a Purchase for
 * confirm actions, and a Dialog for the subscription result. Most paths end by starting a
 * coroutine on the activity, starting payment, or closing a dialog or screen.
 */
package com.elnonix.manga.payment.premium;

import android.app.Dialog;

import com.android.billingclient.api.Purchase;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.payment.ModelPremiumGift;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.view.DialogFactory;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.ActionHandler;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.EventCodeKt;
import unnamed.ItemClickCallback;
import unnamed.ObjectUtils;
import unnamed.PremiumGiftAdapter;
import unnamed.StringResourceIds;
import unnamed.SubscribeResultCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.UiUtils;

public final class PremiumClickHandler implements ItemClickCallback, SubscribeResultCallback, ActionCallback {

    public final Object payload;
    public final BaseActivity activity;
    /**
     * Chooses the branch in onItemClick, onConfirm and cancel; onSubscribeResult does not read it.
     */
    public final int kind;

    public PremiumClickHandler(BaseActivity activity, Object obj, int i) {
        this.kind = i;
        this.activity = activity;
        this.payload = obj;
    }

    @Override // unnamed.ItemClickCallback
    public void onItemClick(Object obj, String str, String str2) {
        int i = this.kind;
        Object obj2 = this.payload;
        BaseActivity baseActivity2 = this.activity;
        switch (i) {
            case 2:
                String str4 = (String) obj;
                // The click is tracked before the coroutine launches with the clicked string and
                // the stored EventLog.
                EventCodeKt.trackClick(str4, str, str2);
                PremiumActivity premiumActivity = (PremiumActivity) baseActivity2;
                TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                premiumActivity.launch(IoDispatcher.INSTANCE, new PremiumActivity$updatePremiumData$2$onItemGetClick$1$1$success$2$1$onItemClick$1(premiumActivity, str4, (EventLog) obj2, null));
                return;
            case 3:
                ModelPremiumGift modelPremiumGift = (ModelPremiumGift) obj;
                PremiumActivity premiumActivity2 = (PremiumActivity) baseActivity2;
                int i2 = modelPremiumGift.giftType;
                int i3 = modelPremiumGift.type;
                // Maps the gift type to the p82 label: 1 coins, 3 gems, 4 Red-tickets, 5
                // Fragments, anything else "0". Example: type 4, goods 50 and giftType 2 while
                // logged in give p82=Red-tickets|||p110=true|||p433=50|||p435= followed by the
                // first of the two fixed labels.
                String str5 = i3 != 1 ? i3 != 3 ? i3 != 4 ? i3 != 5 ? "0" : "Fragments" : "Red-tickets" : "gems" : "coins";
                boolean hasLoginSettingValue = AppSettings.hasLoginSettingValue();
                StringBuilder sb = new StringBuilder();
                sb.append("p82=");
                sb.append(str5);
                sb.append("|||p110=");
                sb.append(hasLoginSettingValue);
                sb.append("|||p433=");
                sb.append((int) modelPremiumGift.goods);
                sb.append("|||p435=");
                sb.append(i2 > 1 ? "额外" : "常规");
                EventLog eventLog = new EventLog(1, str, premiumActivity2.getPreMdl(), premiumActivity2.getPreMdlID(), null, 0L, 0L, sb.toString(), 112, null);
                // Without a login value, p108=false is appended, payment starts with the event's
                // mdl and et, and only then is the event logged; no gift is received.
                if (!AppSettings.hasLoginSettingValue()) {
                    eventLog.setP(eventLog.getP() + "|||p108=false");
                    premiumActivity2.startPayment(eventLog.getMdl(), eventLog.getEt());
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    return;
                }
                PremiumGiftAdapter giftAdapter = (PremiumGiftAdapter) obj2;
                // A giftType above 1 uses the gift-receive coroutine, otherwise the task-receive
                // one; both show progress first and get the same event and adapter.
                if (i2 > 1) {
                    premiumActivity2.showProgress();
                    TaskDispatcher dispatcher2 = AppDispatchers.DEFAULT;
                    premiumActivity2.launch(IoDispatcherHolder.IO, new PremiumActivity$receiveGift$1(modelPremiumGift, eventLog, premiumActivity2, giftAdapter, null));
                    return;
                } else {
                    premiumActivity2.showProgress();
                    TaskDispatcher dispatcher3 = AppDispatchers.DEFAULT;
                    premiumActivity2.launch(IoDispatcherHolder.IO, new PremiumActivity$receiveTask$1(modelPremiumGift, eventLog, premiumActivity2, giftAdapter, null));
                    return;
                }
            default:
                String str9 = (String) obj;
                EventCodeKt.trackClick(str9, str, str2);
                TaskDispatcher dispatcher4 = AppDispatchers.DEFAULT;
                // The default kind runs the free-comics fragment's click coroutine on the base
                // activity without casting it to a narrower type.
                baseActivity2.launch(IoDispatcher.INSTANCE, new PremiumFreeComicsMoreFragment$receiveFreeComics$1$1$success$3$1$1$onItemClick$1(baseActivity2, str9, (EventLog) obj2, null));
                return;
        }
    }

    @Override // unnamed.SubscribeResultCallback
    public void onSubscribeResult(Object obj) {
        String str;
        List<String> products;
        String str2;
        Purchase purchase;
        ModelProduct modelProduct = (ModelProduct) obj;
        PremiumActivity premiumActivity = (PremiumActivity) this.activity;
        PremiumPresenter premiumPresenter = premiumActivity.paymentHelper;
        // With no presenter or no stored purchase, a failure dialog is built from the
        // different-account message, with a help button handled by ActionHandler.
        if ((premiumPresenter != null ? premiumPresenter.purchase : null) == null) {
            str2 = premiumActivity.getString(StringResourceIds.subscription_failed);
            String string = premiumActivity.getString(StringResourceIds.subscription_different_account);
            UiUtils.showDialog(DialogFactory.createWarnDialog(premiumActivity, str2, string, premiumActivity.getString(StringResourceIds.ok), premiumActivity.getString(StringResourceIds.help), new ActionHandler(premiumActivity, 25)));
        } else {
            if (premiumPresenter == null || (purchase = premiumPresenter.purchase) == null || (products = purchase.getProducts()) == null) {
                str = null;
            } else {
                // Only the first product id of the current purchase is compared.
                str = products.get(0);
            }
            // Choosing the product already held does nothing; any other id launches the
            // change-subscription coroutine. Example: with purchase products ["a"], picking "b"
            // launches it and picking "a" does not.
            if (!ObjectUtils.areEqual(str, modelProduct.id)) {
                TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                premiumActivity.launch(IoDispatcher.INSTANCE, new PremiumActivity$showChangeSubDialog$1$onItemClick$2(premiumActivity, modelProduct, null));
            }
        }
        // The dialog is closed on every path, including after the failure dialog is shown.
        UiUtils.dismissDialog((Dialog) this.payload);
    }

    @Override // unnamed.ActionCallback
    public void onConfirm() {
        int i = this.kind;
        Object obj = this.payload;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                PremiumActivity premiumActivity = (PremiumActivity) baseActivity;
                TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                premiumActivity.launch(IoDispatcher.INSTANCE, new PremiumActivity$showAccountAuthorizeDialog$1$confirm$1(premiumActivity, (Purchase) obj, null));
                return;
            case 5:
                PremiumPayActivity premiumPayActivity = (PremiumPayActivity) baseActivity;
                TaskDispatcher dispatcher2 = AppDispatchers.DEFAULT;
                premiumPayActivity.launch(IoDispatcher.INSTANCE, new PremiumPayActivity$showAccountAuthorizeDialog$1$confirm$1(premiumPayActivity, (Purchase) obj, null));
                return;
            case 6:
                PremiumPayActivity2 premiumPayActivity2 = (PremiumPayActivity2) baseActivity;
                TaskDispatcher dispatcher3 = AppDispatchers.DEFAULT;
                premiumPayActivity2.launch(IoDispatcher.INSTANCE, new PremiumPayActivity2$showAccountAuthorizeDialog$1$confirm$1(premiumPayActivity2, (Purchase) obj, null));
                return;
            case 7:
                PremiumPayDialogAct premiumPayDialogAct = (PremiumPayDialogAct) baseActivity;
                TaskDispatcher dispatcher4 = AppDispatchers.DEFAULT;
                premiumPayDialogAct.launch(IoDispatcher.INSTANCE, new PremiumPayDialogAct$showAccountAuthorizeDialog$1$confirm$1(premiumPayDialogAct, (Purchase) obj, null));
                return;
            default:
                PremiumPayTranAct premiumPayTranAct = (PremiumPayTranAct) baseActivity;
                TaskDispatcher dispatcher5 = AppDispatchers.DEFAULT;
                premiumPayTranAct.launch(IoDispatcher.INSTANCE, new PremiumPayTranAct$showAccountAuthorizeDialog$1$confirm$1(premiumPayTranAct, (Purchase) obj, null));
                return;
        }
    }

    @Override // unnamed.ActionCallback
    public void cancel() {
        switch (this.kind) {
            case 0:
            case 5:
            case 6:
            case 7:
                return;
            default:
                ((PremiumPayTranAct) this.activity).finish();
                return;
        }
    }
}
