/*
 * Full-screen, non-cancelable dialog that shows a cover image and a tip with the remaining free
 * time in hours. onCreate inflates the layout, checks that each required view exists, builds a
 * LayoutBinding, sets up the window, loads the cover through an image controller and posts a
 * delayed task. If any view is missing, it reports the missing id and shows no content.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import androidx.viewbinding.ViewBindings;

public final class LimitFreeSuccessDialog extends Dialog {
    public final String coverUrl;
    /**
     * Remaining time in milliseconds, later rounded up to whole hours for the tip text.
     */
    public final long durationMillis;
    public LayoutBinding binding;

    public LimitFreeSuccessDialog(ComicsReaderActivity context, long time, String coverUrl) {
        super(context, ResourceIds2.dlg_transparent);
        this.durationMillis = time;
        this.coverUrl = coverUrl;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent, so the layout params are given to setContentView below.
        View root = LayoutInflater.from(this.getContext()).inflate(LayoutRes.dialog_limit_free_success, null, false);
        int id = ViewIds2.iv_bg;
        // Views are looked up one by one; id keeps the last one tried, so the error report names
        // the first missing one.
        ImageView iv1 = (ImageView) ViewBindingUtils.findChildViewById(id, root);
        if (iv1 != null) {
            id = ViewIds2.iv_claimed;
            // The background and claimed images are only checked for presence; they are not kept
            // in the binding.
            iv1 = (ImageView) ViewBindingUtils.findChildViewById(id, root);
            if (iv1 != null) {
                id = ViewIds2.iv_cover;
                SimpleDraweeView cover = (SimpleDraweeView) ViewBindingUtils.findChildViewById(id, root);
                if (cover != null) {
                    id = ViewIds2.tv_ok;
                    CustomTextView ok = (CustomTextView) ViewBindingUtils.findChildViewById(id, root);
                    if (ok != null) {
                        id = ViewIds2.tv_tips;
                        CustomTextView tips = (CustomTextView) ViewBindingUtils.findChildViewById(id, root);
                        if (tips != null) {
                            ConstraintLayout layout = (ConstraintLayout) root;
                            // The binding stays null if onCreate stops at a missing view, which is
                            // why each later use checks it.
                            binding = new LayoutBinding(layout, cover, ok, tips, 0);
                            if (layout != null) {
                                this.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
                            }
                            Window window = this.getWindow();
                            if (window != null) {
                                // No dim behind the dialog; the background drawable resource set
                                // next gives the shaded look.
                                window.setDimAmount(0.0f);
                            }
                            window = this.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawableResource(ColorIds.black_a80);
                            }
                            window = this.getWindow();
                            if (window != null) {
                                // Passing -1 for both sizes makes the window fill the screen.
                                window.setLayout(-1, -1);
                            }
                            // Back presses and outside touches cannot close it, so only the click
                            // callback or the delayed task acts on it.
                            this.setCancelable(false);
                            this.setCanceledOnTouchOutside(false);

                            LayoutBinding binding = this.binding;
                            if (binding != null) {
                                UiUtils.setClickCallback(binding.title, new CallbackDispatcher(this, 16));
                            }
                            binding = this.binding;
                            if (binding != null) {
                                DraweeView image = binding.image;
                                String url = this.coverUrl;
                                // Throws NullPointerException here if no cover URL was given.
                                url.getClass();
                                final AspectRatioControllerListener aspectRatioControllerListener = new AspectRatioControllerListener(image, 0);
                                final ImageRequestBuilder imageRequestBuilder = ViewUtils.buildImageRequest(url, true);
                                ImageControllerBuilder controllerBuilder = AppUtils3.getDraweeContext();
                                // Passing the old controller lets the builder reuse it for the new
                                // request.
                                controllerBuilder.oldController = image.getController();
                                controllerBuilder.imageRequest = imageRequestBuilder.build();
                                controllerBuilder.controllerListener = aspectRatioControllerListener;
                                controllerBuilder.autoPlayAnimations = false;
                                image.setController(controllerBuilder.build());
                            }
                            long duration = this.durationMillis;
                            // Remaining time rounded up to whole hours
                            int total = (int) (float) Math.ceil((float) duration / 3600000.0f);
                            // total picks the plural form and is also the format argument; for
                            // example 5,400,000 ms gives 1.5, rounded up to 2 hours, and 0 ms
                            // gives 0.
                            String hour = this.getContext().getResources().getQuantityString(PluralRes.num_hour2, total, total);
                            hour.getClass();
                            binding = this.binding;
                            if (binding != null) {
                                binding.subtitle.setText(this.getContext().getString(StringResourceIds.reader_limit_free_tips, hour));
                            }
                            binding = this.binding;
                            if (binding != null) {
                                View layout2 = binding.layout;

                                if (layout2 != null) {
                                    // The task is posted on the bound layout view and runs after 3
                                    // seconds.
                                    layout2.postDelayed(new DispatchRunnable3(this, 8), 3000L);
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the binding stays null and no content view
        // is set.
        ErrorLogger.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
