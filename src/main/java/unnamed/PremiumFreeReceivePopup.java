/*
 * Builds a full-screen popup offering premium features or a free read, inflating its layout and
 * refusing to finish construction unless every required child view is present. Click listeners on
 * the root, the unlock button and the receive button all report back to this popup. updateCounts
 * logs a display event, when the activity is still alive, and then fills in the texts.
 * logPremiumEvent sends click events that carry this popup's source details.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseActivity;

import java.lang.ref.WeakReference;

public final class PremiumFreeReceivePopup extends PopupWindow {

    public final PremiumBinding binding;
    /**
     * Held weakly so the popup does not keep its activity alive; once it is collected,
     * updateCounts skips logging but still updates the texts.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Chooses the event code in updateCounts: 1 gives "2.99.24", 2 gives "2.113.4", and any other
     * value gives "2.8.109".
     */
    public final int premiumType;
    public final String sourceId;
    public final String sourceName;
    public final String preMdl;
    public final String preMdlId;

    public PremiumFreeReceivePopup(
            Activity activity, final String sourceId,
            final String sourceName, final int premiumType,
            final String preMdl, final String preMdlId
    ) {
        super();
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.premiumType = premiumType;
        this.preMdl = preMdl;
        this.preMdlId = preMdlId;
        this.activityRef = new WeakReference<>(activity);
        // Inflated with no parent, so the root's own layout params are not applied; the size is
        // set explicitly further down.
        View view = LayoutInflater.from(activity).inflate(LayoutIds.popup_premium_free_receive, null, false);
        // id always holds the last id looked up, so if a check fails, the error message names the
        // first missing view.
        int id = R.id.cl_dialog;
        // Each required child must exist before the next is checked; only when all seven are found
        // does setup run and the constructor return.
        if ((ConstraintLayout) ViewLookup.findChildViewById(id, view) != null) {
            id = R.id.iv_close_icon;
            if ((ImageView) ViewLookup.findChildViewById(id, view) != null) {
                id = R.id.iv_header_img;
                if ((ImageView) ViewLookup.findChildViewById(id, view) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    id = R.id.tv_content;
                    CustomTextView tvContent = (CustomTextView) ViewLookup.findChildViewById(id, view);
                    if (tvContent != null) {
                        id = R.id.tv_left_count;
                        CustomTextView tvLeftCount = (CustomTextView) ViewLookup.findChildViewById(id, view);
                        if (tvLeftCount != null) {
                            id = R.id.tv_receive;
                            CustomTextView tvReceive = (CustomTextView) ViewLookup.findChildViewById(id, view);
                            if (tvReceive != null) {
                                id = R.id.tv_title;
                                CustomTextView tvTitle = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                if (tvTitle != null) {
                                    id = R.id.tv_unlock;
                                    CustomTextView tvUnlock = (CustomTextView) ViewLookup.findChildViewById(id, view);
                                    if (tvUnlock != null) {
                                        id = R.id.v_gradient;
                                        if (ViewLookup.findChildViewById(id, view) != null) {
                                            // The root layout is passed twice, once as the binding
                                            // root and once as the dialog container.
                                            binding = new PremiumBinding(root, root, tvContent, tvLeftCount, tvReceive, tvTitle, tvUnlock);
                                            setContentView(root);
                                            // MATCH_PARENT for both sizes, so the popup fills the
                                            // window.
                                            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                            // The popup resizes for the soft keyboard, ignores
                                            // touches outside it, may draw past the screen edges
                                            // and takes focus, over a translucent black
                                            // background.
                                            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                            setOutsideTouchable(false);
                                            setClippingEnabled(false);
                                            setFocusable(true);
                                            setBackgroundDrawable(activity.getDrawable(R.color.black_a80_color));
                                            // The root and the unlock button share one listener
                                            // class, told apart by 0 and 1; the receive button
                                            // claims a free read (code 2).
                                            UiUtils.setClickCallback(root, new PremiumPopupClickListener(this, 0));
                                            UiUtils.setClickCallback(tvUnlock, new PremiumPopupClickListener(this, 1));
                                            UiUtils.setClickCallback(tvReceive, new PremiumPopupClickListener(this, 2));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // throw null raises a NullPointerException, so a missing view always aborts construction
        // after the log line.
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        throw null;
    }
  
    /**
     * Event "2.8.110" is logged with no parameters and never reads popup; every other event
     * attaches the popup's sourceId, sourceName and the isPurchase flag. The page fields come from
     * baseActivity, not from the popup's own preMdl fields.
     */
    public static final void logPremiumEvent(String eventType, PremiumFreeReceivePopup popup, BaseActivity baseActivity, boolean isPurchase) {
        if ("2.8.110".equals(eventType)) {
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, eventType, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
        } else {
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, eventType, baseActivity.getPreMdl(), baseActivity.getPreMdlID(), null, 0L, 0L, EventCodeKt.concatToBuilder("p14=", popup.sourceId, "|||p16=", popup.sourceName, "|||p108=").append(isPurchase).toString(), 112, null));
        }
    }
  
    public final void updateCounts(int adsCount, int adsForAdReward) {
        Activity activity = this.activityRef.get();
        // Logging needs a live BaseActivity; a collected reference or a plain Activity skips it.
        if (activity instanceof BaseActivity) {
            String eventType = null;
            switch (this.premiumType) {
                case 1:
                    eventType = "2.99.24";
                    break;
                case 2:
                    eventType = "2.113.4";
                    break;
                default:
                    eventType = "2.8.109";
                    break;
            }
            String eventParams = "";
            // Only the "2.8.109" event, used for any premiumType other than 1 or 2, is sent with
            // an empty parameter string.
            if (!eventType.equals("2.8.109")) {
                eventParams = CoroutineAndStringHelpers.concatFive("p14=", this.sourceId, "|||p16=", this.sourceName, "|||p108=0");
            }
            SideWalkLog.INSTANCE.logEvent(new EventLog(4, eventType, this.preMdl, this.preMdlId, null, 0L, 0L, eventParams, 112, null));
        }
        // Texts are updated even when logging was skipped: adsForAdReward fills the description
        // and adsCount the remaining-count line.
        binding.tvReceive.setText(StringResourceIds.premium_use_privilege_title);
        binding.tvContent.setText(AppContext.get().getString(StringResourceIds.premium_use_privilege_desc, Integer.valueOf(adsForAdReward)));
        binding.tvLeftCount.setText(AppContext.get().getString(StringResourceIds.premium_remaining_count, Integer.valueOf(adsCount)));
    }
}
