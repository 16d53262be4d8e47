/*
 * Full-screen popup window. The constructor inflates its layout, checks that every required child
 * exists, builds the binding, configures the window and wires three click handlers.
 * updateCountdown then sets the title, shows or hides the unlock-gems view by variant, logs a
 * display event chosen by variant and fills in the number of days left until the reset time.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class PremiumFreeCountPopup extends PopupWindow {

    public final String pageName;

    public final PremiumBinding binding;

    public final String moduleName;
    public final int variant;

    public final String itemId;

    public final String itemName;

    /**
     * Holds the activity weakly, so the popup does not keep it alive.
     */
    public final WeakReference activityRef;

    public final void updateCountdown(long resetTime) {
        final PremiumBinding premiumBinding = this.binding;
        final int variant = this.variant;
        final View tvTips = premiumBinding.tvUnlockGems;
        int visibility;
        // Only variant 0 shows the unlock-gems button.
        if (variant == 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        tvTips.setVisibility(visibility);
        String eventInfo;
        // The variant selects the event code: 1 and 2 each have their own code, and every other
        // value uses the default one.
        if (variant != 1) {
            if (variant != 2) {
                eventInfo = "2.8.113";
            } else {
                eventInfo = "2.113.5";
            }
        } else {
            eventInfo = "2.99.31";
        }
        String s;
        // Only the non-default codes carry page and module parameters; for example, page "home"
        // and module "list" give "p14=home|||p16=list". The default code logs an empty string.
        if (!eventInfo.equals("2.8.113")) {
            s = "p14=" + this.pageName + "|||p16=" + this.moduleName;
        } else {
            s = "";
        }
        SideWalkLog.INSTANCE.logEvent(new EventLog(4, eventInfo, this.itemId, this.itemName, null, 0L, 0L, s, 112, null));
        premiumBinding.tvTitle.setText(R.string.premium_out_of_access);
        // Remaining milliseconds are the reset time minus the device clock; the server time
        // difference is subtracted next.
        final long differenceTime = resetTime - System.currentTimeMillis();
        final long o = ServerPrefs.getServerDiffTime();
        // Dividing by 86,400,000 ms per day and taking the ceiling counts a partial day as a whole
        // one, so 1.2 days left shows 2.
        final int days = kotlin.math.MathKt.roundToInt(Math.ceil((differenceTime - o) / 8.64E07));
        // A reset time that has already passed gives zero or a negative count, which is clamped to
        // 0.
        final int dayCount = Math.max(days, 0);
        final CustomTextView tvResetDays = premiumBinding.tvContent;
        final String s2 = AppContext.get().getString(R.string.premium_reset_days, Integer.valueOf(dayCount));
        tvResetDays.setText(s2);
    }

    public PremiumFreeCountPopup(final Activity activity, final String pageName, final String moduleName, final int variant, final String itemId, final String itemName) {
        super();
        // Each string argument must be non-null; the activity is not checked here.
        Objects.requireNonNull(pageName);
        Objects.requireNonNull(moduleName);
        Objects.requireNonNull(itemId);
        Objects.requireNonNull(itemName);
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.variant = variant;
        this.itemId = itemId;
        this.itemName = itemName;
        this.activityRef = new WeakReference(activity);
        final View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_premium_free_count_insufficient, null, false);
        // id always holds the view checked most recently, so on failure the error names the first
        // missing child.
        int id = R.id.cl_dialog;
        // cl_dialog, iv_header_img and v_gradient are only checked for presence. The other three
        // children are kept in the binding.
        if (ViewLookup.findChildViewById(id, inflate) != null) {
            id = R.id.iv_header_img;
            if (ViewLookup.findChildViewById(id, inflate) != null) {
                // The inflated root is itself the ConstraintLayout and fills both root slots of
                // the binding.
                final ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                id = R.id.tv_content;
                final CustomTextView tvContent = (CustomTextView) ViewLookup.findChildViewById(id, inflate);
                if (tvContent != null) {
                    id = R.id.tv_got_it;
                    final CustomTextView tvGotIdInfo = (CustomTextView) ViewLookup.findChildViewById(id, inflate);
                    if (tvGotIdInfo != null) {
                        id = R.id.tv_title;
                        final CustomTextView tvTitle = (CustomTextView) ViewLookup.findChildViewById(id, inflate);
                        if (tvTitle != null) {
                            id = R.id.tv_unlock_gems;
                            final CustomTextView tvUnlockGems = (CustomTextView) ViewLookup.findChildViewById(id, inflate);
                            if (tvUnlockGems != null) {
                                id = R.id.v_gradient;
                                if (ViewLookup.findChildViewById(id, inflate) != null) {
                                    this.binding = new PremiumBinding(constraintLayout, constraintLayout, tvContent, tvGotIdInfo, tvTitle, tvUnlockGems);
                                    this.setContentView(inflate);
                                    // The popup matches the parent in both directions and has
                                    // clipping turned off, so the dimmed background can cover the
                                    // whole window.
                                    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                    this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                    // Outside touches are not dismissed and the window takes
                                    // focus, so taps are handled by the popup's own listeners.
                                    this.setOutsideTouchable(false);
                                    this.setClippingEnabled(false);
                                    this.setFocusable(true);
                                    this.setBackgroundDrawable(activity.getDrawable(R.color.black_a80_color));
                                    // Codes 0, 1 and 2 tell the shared PremiumPopupClick handler
                                    // which view was tapped: the background, got-it or
                                    // unlock-gems.
                                    UiUtils.setClickCallback(constraintLayout, new PremiumPopupClick(this, 0));
                                    UiUtils.setClickCallback(tvGotIdInfo, new PremiumPopupClick(this, 1));
                                    UiUtils.setClickCallback(tvUnlockGems, new PremiumPopupClick(this, 2));
                                    // Returning here skips the failure path below, which is
                                    // reached whenever any check above fails.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        final Resources resources = inflate.getResources();
        ErrorLogger.fail("Missing required view with ID: ".concat(resources.getResourceName(id)));
        // If fail returns, throw null raises a NullPointerException, so the constructor never
        // completes with an unset binding.
        throw null;
    }
}
