/*
 * Message handler whose behaviour depends on the constructor used: dialog button dispatch, a
 * three-step wait animation, blinking lottery lights, or showing a delayed view. Each target is
 * held through a WeakReference, so messages that arrive after the target is collected do nothing.
 * Kinds 1 and 2 reschedule themselves and form repeating loops.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.elnonix.manga.libbase.view.CustomWaitDialog;
import com.elnonix.manga.task.lottery.LotteryAct;
import com.elnonix.manga.view.LotteryBgView;
import com.dalvano.api.mall.home.MallHomeActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class WeakRefHandler extends Handler {
    /**
     * Kind 3: on message 1, makes the activity's delayed view visible.
     */
    public WeakRefHandler(MallHomeActivity context) {
        this.kind = 3;
        this.ref = new WeakReference(context);
    }

    /**
     * Kind 2: toggles the lottery background lights at the activity's spin delay.
     */
    public WeakRefHandler(LotteryAct activity) {
        this.kind = 2;
        this.ref = new WeakReference(activity);
    }

    /**
     * Kind 1: cycles the wait dialog's three images.
     */
    public WeakRefHandler(CustomWaitDialog dialog) {
        this.kind = 1;
        this.ref = new WeakReference(dialog);
    }

    /**
     * Kind 0 leaves ref null, so button clicks receive a null dialog.
     */
    public WeakRefHandler() {
        this.kind = 0;
    }

    /**
     * Chosen by the constructor and fixed afterward; it selects the branch in handleMessage.
     */
    public final int kind;
    public WeakReference ref;

    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 0: {
                switch (msg.what) {
                    // Button ids are negative, so they cannot clash with the dismiss message 1;
                    // obj must be the click listener.
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_POSITIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick(this.ref != null ? (DialogInterface) this.ref.get() : null, msg.what);
                        break;
                    // For message 1, obj must be the dialog to dismiss.
                    case 1: {
                        ((DialogInterface) msg.obj).dismiss();
                        break;
                    }
                }
                break;
            }
            case 1: {
                Objects.requireNonNull(msg);
                super.handleMessage(msg);
                // Kind 1 assumes ref was set by its constructor; a collected dialog ends the loop.
                if (this.ref.get() != null) {
                    final CustomWaitDialog loadingView = (CustomWaitDialog) this.ref.get();
                    if (loadingView != null) {
                        int stage = msg.what;
                        // While the dialog is hidden, nothing is scheduled, which stops the
                        // animation.
                        if (loadingView.isShowing()) {
                            // msg.what is the stage; stage 0 toggles image 0, stage 1 toggles
                            // image 1, and any other stage toggles image 2.
                            switch (stage) {
                                case 0:
                                    ImageView imageView = loadingView.imgWaiting0;
                                    if (imageView != null) {
                                        imageView.setSelected(!imageView.isSelected());
                                    }
                                    break;
                                case 1:
                                    ImageView imageView2 = loadingView.imgWaiting1;
                                    if (imageView2 != null) {
                                        imageView2.setSelected(!imageView2.isSelected());
                                    }
                                    break;
                                default:
                                    final ImageView imageView3 = loadingView.imgWaiting2;
                                    if (imageView3 != null) {
                                        imageView3.setSelected(!imageView3.isSelected());
                                    }
                                    break;
                            }
                            ++stage;
                            // Stage wraps after 2, for example 2 becomes 3 and then 0, so the loop
                            // runs 0, 1, 2, 0.
                            if (stage == 3) {
                                stage = 0;
                            }
                            // The next stage is sent through the dialog's own handler 400 ms
                            // later, not through this one.
                            final Handler handler = loadingView.waitHandler;
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(stage, 400L);
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                Objects.requireNonNull(msg);
                super.handleMessage(msg);
                if (this.ref.get() != null) {
                    int what = msg.what;
                    final WeakReference ref = this.ref;
                    // Only message 1 drives the lights; other messages are ignored.
                    if (what == 1) {
                        LotteryAct activity = (LotteryAct) ref.get();
                        if (activity != null) {
                            LotteryBgView lotteryBgView = activity.getBinding().bgLottery;
                            lotteryBgView.useOnLights = !lotteryBgView.useOnLights;
                            lotteryBgView.invalidate();
                        }
                        // Removing pending 1 messages first keeps a single loop even if 1 was sent
                        // more than once.
                        this.removeMessages(1);
                        activity = (LotteryAct) ref.get();
                        // The activity is read again for the delay; if it has been collected, 800
                        // ms is used and the loop keeps running.
                        this.sendEmptyMessageDelayed(1, (activity != null) ? activity.spinDelay : 800L);
                    }
                }
                break;
            }
            case 3: {
                Objects.requireNonNull(msg);
                super.handleMessage(msg);
                // Only message 1 has an effect; removing other queued 1 messages makes the view
                // show once per burst.
                if (msg.what == 1) {
                    final MallHomeActivity activity2 = (MallHomeActivity) this.ref.get();
                    if (activity2 != null) {
                        activity2.getBinding().delayedView.setVisibility(View.VISIBLE);
                    }
                    this.removeMessages(1);
                    break;
                }
                break;
            }
        }
    }
}
