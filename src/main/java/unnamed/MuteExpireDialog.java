/*
 * A non-cancelable dialog that shows a formatted expireTime and offers close and confirm actions.
 * onCreate inflates the layout and checks that each required child view exists. It then centres
 * and sizes the window, fills in the time text and attaches click callbacks to the close icon and
 * the confirm text. If any child is missing, the content is never set and the missing view's
 * resource name is reported instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;

public final class MuteExpireDialog extends Dialog {
    /**
     * Mode passed to the close icon's listener; the confirm text's listener gets 1, so both use
     * one listener class told apart by mode.
     */
    public static final int DEFAULT_MODE;
    public final long expireTime;

    public MuteExpireDialog(Context context, long expire) {
        super(context);
        this.expireTime = expire;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the root is set as the dialog content
        // only after every lookup succeeds.
        View sourceBinding = getLayoutInflater().inflate(DialogLayouts.dialog_mute, null, false);
        // id always holds the most recently tried id, so when a lookup returns null the error
        // below names that view.
        int id = ToolbarIds.iv_close;
        ImageView ivClose = ((ImageView) BindingViews.findChildViewById(id, sourceBinding));
        if (ivClose != null) {
            id = ToolbarIds.tv_confirm;
            CustomTextView tvConfirm = ((CustomTextView) BindingViews.findChildViewById(id, sourceBinding));
            if (tvConfirm != null) {
                id = ToolbarIds.tv_expire_time;
                CustomTextView tvExpireTime = ((CustomTextView) BindingViews.findChildViewById(id, sourceBinding));
                if (tvExpireTime != null) {
                    id = ToolbarIds.tv_label;
                    CustomTextView tvLabel = ((CustomTextView) BindingViews.findChildViewById(id, sourceBinding));
                    if (tvLabel != null) {
                        id = ToolbarIds.tv_title;
                        CustomTextView tvTitle = ((CustomTextView) BindingViews.findChildViewById(id, sourceBinding));
                        if (tvTitle != null) {
                            ConstraintLayout root = (ConstraintLayout) sourceBinding;
                            setContentView(root);
                            // getWindow can return null, so each window access is guarded.
                            Window localWindow = getWindow();
                            if (localWindow != null) {
                                localWindow.setGravity(Gravity.CENTER);
                            }
                            Window it = getWindow();
                            WindowManager.LayoutParams attr = null;
                            if (it != null) {
                                attr = it.getAttributes();
                            }
                            if (attr != null) {
                                attr.format = PixelFormat.TRANSPARENT;
                            }
                            if (attr != null) {
                                Context cc = getContext();
                                cc.getClass();
                                int sWidth = AndroidViewUtils.getScreenWidth(cc);
                                Context cc2 = getContext();
                                cc2.getClass();
                                // The width is the screen width minus 64 dp, which leaves equal
                                // margins on both sides when centred.
                                attr.width = sWidth - AndroidViewUtils.dpToPx(cc2, 64.0f);
                            }
                            Window p = getWindow();
                            if (p != null) {
                                // Reapplies the modified attributes so the window picks up the new
                                // width and format.
                                p.setAttributes(attr);
                            }
                            Window p2 = getWindow();
                            if (p2 != null) {
                                // A ColorDrawable with no colour is transparent, so only the
                                // layout's own background shows.
                                p2.setBackgroundDrawable(new ColorDrawable());
                            }
                            // Back presses and outside taps do not dismiss this dialog.
                            setCancelable(false);
                            tvExpireTime.setText(getContext().getString(StringResources.mute_expire_time, FormatUtil.formatTime(this.expireTime)));
                            UiUtils.setClickCallback(ivClose, new MuteExpireClickListener(this, DEFAULT_MODE));
                            UiUtils.setClickCallback(tvConfirm, new MuteExpireClickListener(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its full resource
        // name for the message.
        String missingId = sourceBinding.getResources().getResourceName(id);
        ErrorLogger.reportMissingView("Missing required view with ID: ".concat(missingId));
    }

    static {
        DEFAULT_MODE = 0;
    }
}
