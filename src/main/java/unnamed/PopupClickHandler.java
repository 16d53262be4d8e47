/*
 * Handles one of several clicks on an ExtraOrderOffDialog, chosen by the action code given at
 * construction; every branch returns UnitValue.INSTANCE. Code 0 opens the event-rules dialog.
 * Codes 1 and 2 log an event, start a purchase through the dialog's offerState and dismiss the
 * dialog. Any other code logs an event, starts the gem wheel spin, and then changes and disables
 * the draw and close buttons. Steps that need the dialog's binding or offerState are skipped when
 * that value is null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.view.DialogFactory;
import com.elnonix.manga.view.ExtraGemsView;

public final class PopupClickHandler implements ValueTransform {
    /**
     * Picks the branch in invoke. Every value other than 0, 1 and 2 takes the default spin branch.
     */
    public final int action;
    public final ExtraOrderOffDialog dialog;

    public PopupClickHandler(ExtraOrderOffDialog extraOrderOffDialog, int i) {
        this.action = i;
        this.dialog = extraOrderOffDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.action) {
            case 0:
                ExtraOrderOffDialog extraOrderOffDialog = this.dialog;
                Context context = extraOrderOffDialog.getContext();
                UiUtils.showDialog(DialogFactory.createEventRulesDialog(context));
                return unitValue;
            case 1:
                ExtraOrderOffDialog extraOrderOffDialog2 = this.dialog;
                ExtraOrderOffBinding extraOrderOffBinding = extraOrderOffDialog2.binding;
                // Visibility 0 is View.VISIBLE. With no binding, or with the flash timer hidden,
                // the flash event time is reset and one event code is logged; a visible timer logs
                // a different code and leaves the time alone.
                if (extraOrderOffBinding == null || extraOrderOffBinding.flashTimeView.getVisibility() != 0) {
                    AppSettings.resetFlashEventTime();
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.3", extraOrderOffDialog2.placement, extraOrderOffDialog2.source, null, 0L, 0L, null, 240, null));
                } else {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.12", extraOrderOffDialog2.placement, extraOrderOffDialog2.source, null, 0L, 0L, null, 240, null));
                }
                ExtraOrderOffBinding extraOrderOffBinding2 = extraOrderOffDialog2.binding;
                if (extraOrderOffBinding2 != null) {
                    ExtraGemsView extraGemsView = extraOrderOffBinding2.gemsView;
                    ValueAnimator valueAnimator = extraGemsView.progressAnimator;
                    Animator animator = extraGemsView.rotationAnimator;
                    // Listeners are removed before cancel, because cancel notifies listeners of
                    // both cancel and end and would otherwise run their callbacks while the dialog
                    // is closing.
                    if (animator != null) {
                        animator.removeAllListeners();
                    }
                    Animator animator2 = extraGemsView.rotationAnimator;
                    if (animator2 != null) {
                        animator2.cancel();
                    }
                    // progressAnimator has no null check, so the gems view must already hold one
                    // when this branch runs.
                    valueAnimator.removeAllListeners();
                    valueAnimator.cancel();
                }
                DialogCallback m = extraOrderOffDialog2.offerState;
                if (m != null) {
                    // offerState supplies the RechargeActivity and the ModelProduct. This branch
                    // passes 0 as the third argument; the action-2 branch passes 1.
                    RechargeActivity.purchase((RechargeActivity) m.receiver, (ModelProduct) m.argument, 0, 4);
                }
                // The dialog is dismissed whether or not a purchase was started.
                UiUtils.dismissDialog(extraOrderOffDialog2);
                return unitValue;
            case 2:
                ExtraOrderOffDialog extraOrderOffDialog3 = this.dialog;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.10", extraOrderOffDialog3.placement, extraOrderOffDialog3.source, null, 0L, 0L, "p346=1", 112, null));
                DialogCallback m2 = extraOrderOffDialog3.offerState;
                if (m2 != null) {
                    RechargeActivity.purchase((RechargeActivity) m2.receiver, (ModelProduct) m2.argument, 1, 4);
                }
                UiUtils.dismissDialog(extraOrderOffDialog3);
                return unitValue;
            default:
                ExtraOrderOffDialog extraOrderOffDialog4 = this.dialog;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.4", extraOrderOffDialog4.placement, extraOrderOffDialog4.source, null, 0L, 0L, null, 240, null));
                ExtraOrderOffBinding extraOrderOffBinding3 = extraOrderOffDialog4.binding;
                if (extraOrderOffBinding3 != null) {
                    extraOrderOffBinding3.drawButton.clearAnimation();
                }
                ExtraOrderOffBinding extraOrderOffBinding4 = extraOrderOffDialog4.binding;
                if (extraOrderOffBinding4 != null) {
                    ExtraGemsView extraGemsView2 = extraOrderOffBinding4.gemsView;
                    // An empty wheel is not spun, but the buttons below are still changed and
                    // disabled.
                    if (extraGemsView2.items.size() > 0) {
                        Animator animator3 = extraGemsView2.rotationAnimator;
                        // start a new spin only when none is running
                        if (animator3 == null || !animator3.isRunning()) {
                            // Runs from the current angle reduced into one turn to 1800 minus half
                            // the target angle. For example, rotation 725 and targetAngle 90 give
                            // a run from 5 to 1755, a turn of 1750 degrees.
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(extraGemsView2, "rotation",
                                    new float[]{extraGemsView2.getRotation() % 360.0F, -extraGemsView2.targetAngle / 2 + 1800.0F});
                            extraGemsView2.rotationAnimator = objectAnimator;
                            if (objectAnimator != null) {
                                // A 2600 ms run with a 1.5 decelerate factor makes the spin slow
                                // down toward its end.
                                objectAnimator.setDuration(2600L);
                            }
                            Animator animator4 = extraGemsView2.rotationAnimator;
                            if (animator4 != null) {
                                animator4.setInterpolator(new DecelerateInterpolator(1.5F));
                            }
                            Animator animator5 = extraGemsView2.rotationAnimator;
                            if (animator5 != null) {
                                // Attached before start, so the listener sees this spin from its
                                // beginning.
                                animator5.addListener(new GemsAnimatorListener(extraGemsView2, 1));
                            }
                            ObjectAnimator objectAnimator2 = extraGemsView2.rotationAnimator;
                            if (objectAnimator2 != null) {
                                objectAnimator2.start();
                            }
                        }
                    }
                }
                ExtraOrderOffBinding extraOrderOffBinding7 = extraOrderOffDialog4.binding;
                if (extraOrderOffBinding7 != null) {
                    extraOrderOffBinding7.drawButton.setImageResource(R.drawable.img_popup_draw_turntable_go2);
                }
                ExtraOrderOffBinding extraOrderOffBinding8 = extraOrderOffDialog4.binding;
                if (extraOrderOffBinding8 != null) {
                    // Both buttons stay disabled after this branch; nothing in this method turns
                    // them back on.
                    extraOrderOffBinding8.drawButton.setEnabled(false);
                }
                ExtraOrderOffBinding extraOrderOffBinding9 = extraOrderOffDialog4.binding;
                if (extraOrderOffBinding9 != null) {
                    extraOrderOffBinding9.closeButton.setEnabled(false);
                }
                return unitValue;
        }
    }
}
