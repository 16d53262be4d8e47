/*
 * Dialog that inflates a notification layout, checks that its required child views exist, and
 * wires a Lottie animation and two click actions. onCreate logs a show event, binds the views, and
 * sizes the content to the screen width minus 80 dp. It then logs one more event chosen by type 0,
 * 1 or 2. If any required view is absent, no content is set and an error naming the missing view's
 * resource is logged.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;

public final class SubscribedNotificationDialog extends Dialog {
    public final int type;
    public final String pageName;
    public final String pageId;
    public WaitForFreeDetailBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches no longer close the dialog; back-key cancelling is not changed here.
        this.setCanceledOnTouchOutside(false);
        SideWalkLog log = SideWalkLog.INSTANCE;
        // The show event is logged before inflation, so it is recorded even when a required view
        // turns out to be missing.
        log.logEvent(new EventLog(4, "2.117", this.pageName, this.pageId, null, 0L, 0L, null, 240, null));
        // The layout is inflated with no parent, so its size comes from the layout params passed
        // to setContentView below.
        View root = LayoutInflater.from(this.getContext()).inflate(com.elnonix.manga.R.layout.dialog_subscribed_notification, null, false);
        // viewId is reassigned before each lookup, so on failure it names the first missing view.
        int viewId = ViewIds2.iv_close;
        ImageView closeView = (ImageView)ViewBindings.findChildViewById(root, viewId);
        if (closeView != null) {
            viewId = ViewIds2.lav_notification_lottie;
            LottieAnimationView lottieView = (LottieAnimationView)ViewBindings.findChildViewById(root, viewId);
            if (lottieView != null) {
                viewId = ViewIds2.popup_main;
                // The popup, content and title views are only checked for presence; the binding
                // keeps the close button, the animation, the enable button and the root.
                if ((ConstraintLayout)ViewBindings.findChildViewById(root, viewId) != null) {
                    viewId = ViewIds2.tv_content;
                    if ((CustomTextView)ViewBindings.findChildViewById(root, viewId) != null) {
                        viewId = ViewIds2.tv_enable;
                        CustomTextView enableView = (CustomTextView)ViewBindings.findChildViewById(root, viewId);
                        if (enableView != null) {
                            viewId = ViewIds2.tv_title;
                            if ((CustomTextView)ViewBindings.findChildViewById(root, viewId) != null) {
                                this.binding = new WaitForFreeDetailBinding((RelativeLayout)root, closeView, lottieView, enableView, 2);
                                // Width is the screen width minus 80 dp; for example, a 1080 px
                                // screen at density 3 gives 1080 - 240 = 840 px.
                                int width = AndroidViewUtils.getScreenWidth(this.getContext()) - AndroidViewUtils.dpToPx(this.getContext(), 80.0F);
                                // The Lottie view sits in the binding's listView field, the close
                                // button in contentView and the enable button in moreView; the
                                // casts restore their types.
                                WaitForFreeDetailBinding binding = this.binding;
                                if (binding != null) {
                                    ((LottieAnimationView)binding.listView).setAnimation(com.elnonix.manga.R.raw.notifications_lottie);
                                }

                                binding = this.binding;
                                if (binding != null) {
                                    ((LottieAnimationView)binding.listView).playAnimation();
                                }

                                binding = this.binding;
                                if (binding != null) {
                                    RelativeLayout rootLayout = (RelativeLayout)binding.root;
                                    if (rootLayout != null) {
                                        // The root is set with the computed width and wrap-content
                                        // height, which override the layout's own size.
                                        this.setContentView(rootLayout, new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                }

                                // The close button gets action 0 and the enable button action 1 of
                                // the shared reader popup action, both bound to this dialog.
                                binding = this.binding;
                                if (binding != null) {
                                    UiUtils.setClickCallback((ImageView)binding.contentView, new ReaderPopupAction(this, 0));
                                }

                                binding = this.binding;
                                if (binding != null) {
                                    UiUtils.setClickCallback((CustomTextView)binding.moreView, new ReaderPopupAction(this, 1));
                                }

                                binding = this.binding;
                                if (binding != null) {
                                    ((LottieAnimationView)binding.listView).playAnimation();
                                }

                                // Types 0, 1 and 2 each log their own event; any other type logs
                                // nothing further.
                                int type = this.type;
                                if (type != 0) {
                                    if (type != 1) {
                                        if (type != 2) {
                                            return;
                                        }

                                        log.logEvent(new EventLog(4, "2.3.27", this.pageName, this.pageId, null, 0L, 0L, null, 240, null));
                                        return;
                                    }

                                    log.logEvent(new EventLog(4, "2.8.83", this.pageName, this.pageId, null, 0L, 0L, null, 240, null));
                                    return;
                                }

                                log.logEvent(new EventLog(4, "2.85.7", this.pageName, this.pageId, null, 0L, 0L, null, 240, null));
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; getResourceName turns the last checked id into its
        // resource name for the message.
        ErrorLogger.log("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    /**
     * Uses a transparent dialog theme; pageName and pageId go into every event this dialog logs.
     */
    public SubscribedNotificationDialog(Context context, String pageName, String pageId, int type) {
        super(context, ResourceIds2.dlg_transparent);
        this.pageName = pageName;
        this.pageId = pageId;
        this.type = type;
    }
}
