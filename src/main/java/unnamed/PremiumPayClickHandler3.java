/*
 * Click callback for the premium pay dialog whose mode, fixed at construction, picks the action:
 * mode 0 logs a close event and goes back, any other mode logs a purchase event and subscribes to
 * the selected product. It always returns the unit value.
 */
package unnamed;

import com.android.billingclient.api.Purchase;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.payment.premium.PremiumPayDialogAct;
import com.elnonix.manga.payment.premium.PremiumSubsPresenter;
import com.elnonix.manga.model.pay.ModelPremiumPayProduct;

import java.util.Collection;
import java.util.List;

/**
 * 会员支付点击处理
 */
public final class PremiumPayClickHandler3 implements ValueTransform {
    
    public final PremiumPayDialogAct activity;
    public final int mode;
    
    public PremiumPayClickHandler3(PremiumPayDialogAct act, int mode) {
        this.mode = mode;
        activity = act;
    }
    
    /**
     * 点击处理
     */
    @Override
    public final Object invoke(Object view) {
        switch (mode) {
            case 0:
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.100.1", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                activity.back();

                break;
            default:

                // Without a selected product nothing is logged or bought.
                ModelPremiumPayProduct product = activity.getProductAdapter().getSelectedItem();
                String productId = null;
                if (product != null) {
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    PremiumSubsPresenter presenter = activity.getPresenter();
                    if (presenter != null) {
                        Purchase currentPurchase = presenter.getCurrentPurchase();
                        if (currentPurchase != null) {
                            List<String> products = currentPurchase.getProducts();
                            if (products != null) {
                                // Only the first id of the current purchase is used; it stays null
                                // when the presenter, purchase or list is null.
                                productId = products.get(0);
                            }
                        }
                    }
                    // String.valueOf turns a null id into the text "null", so p78 always carries a
                    // value.
                    String type = String.valueOf(productId);
                    String cycleName = product.getName();
                    Collection firstGiftBag = product.getFirstGiftBag();
                    boolean hasFirstGift = true;
                    // A null gift bag counts as empty, giving p831=0.
                    if (firstGiftBag == null || firstGiftBag.isEmpty()) {
                        hasFirstGift = false;
                    }
                    // Fields are joined with "|||": id null, name "Monthly" and a non-empty gift
                    // bag give p78=null|||p80=Monthly|||p831=1.
                    EventLog eventLog = new EventLog(1, "2.100.2", preMdl, preMdlID, null, 0L, 0L, "p78=" + type + "|||p80=" + cycleName + "|||p831=" + (hasFirstGift ? 1 : 0), 112, null);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                    activity.subscribe(product);
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
