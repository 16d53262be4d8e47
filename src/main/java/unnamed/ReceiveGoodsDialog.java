/*
 * Dialog announcing a received reward. onCreate inflates the layout, binds its six child views and
 * wires the close and OK clicks. show() starts an endless rotating background, picks the icon and
 * background from rewardType and fills in the three texts. titleText, labelText, okText and
 * rewardType are public fields that callers set before show(), and they are read again on every
 * show. The binding stays null until onCreate has run; every use checks it, so calls made earlier
 * skip the view work. dismiss() stops the rotation before closing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;

public final class ReceiveGoodsDialog extends Dialog {
    /**
     * Holds the inflated views; it is null until onCreate completes.
     */
    public ChapterRowBinding binding;
    public String titleText;
    /**
     * 1 selects red coupon, 2 fragments, 3 gems, and any other value coins; see show().
     */
    public int rewardType;
    public String labelText;
    public String okText;

    @Override
    public final void dismiss() {
        ChapterRowBinding currentBinding = this.binding;
        // Clearing the endlessly repeating rotation on dismiss keeps it from running on a hidden
        // view.
        if (currentBinding != null) {
            ((ImageView) currentBinding.background).clearAnimation();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Taps outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        // Inflated without a parent; the layout params are supplied by setContentView below.
        View inflate = LayoutInflater.from(getContext()).inflate(DialogLayoutIds.dialog_receive_goods_success, null, false);
        // i is updated before each lookup, so if a lookup fails, i holds the ID of the missing
        // view for the error message.
        int i = ViewIds.iv_bg;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(i, inflate);
        if (imageView != null) {
            i = ViewIds.iv_close;
            ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(i, inflate);
            if (imageView2 != null) {
                i = ViewIds.iv_icon;
                ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(i, inflate);
                if (imageView3 != null) {
                    i = ViewIds.tv_label;
                    CustomTextView customTextView = (CustomTextView) ViewLookup.findChildViewById(i, inflate);
                    if (customTextView != null) {
                        i = ViewIds.tv_ok;
                        CustomTextView customTextView2 = (CustomTextView) ViewLookup.findChildViewById(i, inflate);
                        if (customTextView2 != null) {
                            i = ViewIds.tv_title;
                            CustomTextView customTextView3 = (CustomTextView) ViewLookup.findChildViewById(i, inflate);
                            if (customTextView3 != null) {
                                this.binding = new ChapterRowBinding((ConstraintLayout) inflate, imageView, imageView2, imageView3, customTextView, customTextView2, customTextView3, 2);
                                Context context = getContext();
                                // The width is fixed at 320dp converted to pixels, and the height
                                // wraps its content (-2).
                                int dpToPx = AndroidViewUtils.dpToPx(context, 320.0f);
                                ChapterRowBinding rootBinding = this.binding;
                                if (rootBinding != null) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootBinding.root;
                                    if (constraintLayout != null) {
                                        setContentView(constraintLayout, new LinearLayout.LayoutParams(dpToPx, -2));
                                    }
                                }
                                ChapterRowBinding closeBinding = this.binding;
                                if (closeBinding != null) {
                                    // DialogClickHandler gets tag 0 for the close icon and tag 1
                                    // for the OK text; the handler decides what each tag does.
                                    UiUtils.setClickCallback((ImageView) closeBinding.closeButton, new DialogClickHandler(this, 0));
                                }
                                ChapterRowBinding okBinding = this.binding;
                                if (okBinding != null) {
                                    UiUtils.setClickCallback((CustomTextView) okBinding.okButton, new DialogClickHandler(this, 1));
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a child view is absent; the message names the missing view's resource.
        ErrorUtils.throwNpe("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void show() {
        // Dialog.show runs onCreate the first time, so the binding exists for the steps below.
        super.show();
        // One full turn around the view's centre (type 1 relative to self, pivot 0.5, 0.5) every 5
        // seconds, repeating forever (-1) in restart mode (1) at constant speed.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ChapterRowBinding clearBinding = this.binding;
        // Any earlier rotation is cleared before the new one starts, so each show begins the spin
        // from 0 degrees.
        if (clearBinding != null) {
            ((ImageView) clearBinding.background).clearAnimation();
        }
        ChapterRowBinding animBinding = this.binding;
        if (animBinding != null) {
            ((ImageView) animBinding.background).startAnimation(rotateAnimation);
        }
        // Example: rewardType 2 shows the fragments icon over the red-coupon background, 3 shows
        // gems, and 1 shows red coupon; 0 or any other value falls through to coins.
        int i = this.rewardType;
        if (i == 1) {
            ChapterRowBinding iconBinding = this.binding;
            if (iconBinding != null) {
                ((ImageView) iconBinding.icon).setImageResource(DrawableIds.ic_redcoupon_success);
            }
            ChapterRowBinding bgBinding = this.binding;
            if (bgBinding != null) {
                ((ImageView) bgBinding.background).setImageResource(DrawableIds.bg_light_redcoupon);
            }
        } else if (i != 2) {
            if (i != 3) {
                ChapterRowBinding iconBinding = this.binding;
                if (iconBinding != null) {
                    ((ImageView) iconBinding.icon).setImageResource(DrawableIds.ic_coins_success);
                }
                ChapterRowBinding bgBinding = this.binding;
                if (bgBinding != null) {
                    ((ImageView) bgBinding.background).setImageResource(DrawableIds.bg_light_coins);
                }
            } else {
                ChapterRowBinding iconBinding = this.binding;
                if (iconBinding != null) {
                    ((ImageView) iconBinding.icon).setImageResource(DrawableIds.ic_gems_success);
                }
                ChapterRowBinding bgBinding = this.binding;
                if (bgBinding != null) {
                    ((ImageView) bgBinding.background).setImageResource(DrawableIds.bg_light_gem);
                }
            }
        } else {
            ChapterRowBinding iconBinding = this.binding;
            if (iconBinding != null) {
                ((ImageView) iconBinding.icon).setImageResource(DrawableIds.ic_fragments_success);
            }
            ChapterRowBinding bgBinding = this.binding;
            if (bgBinding != null) {
                ((ImageView) bgBinding.background).setImageResource(DrawableIds.bg_light_redcoupon);
            }
        }
        // The texts are set on every show, so fields changed between shows appear the next time
        // the dialog opens.
        ChapterRowBinding titleBinding = this.binding;
        if (titleBinding != null) {
            ((CustomTextView) titleBinding.title).setText(this.titleText);
        }
        ChapterRowBinding labelBinding = this.binding;
        if (labelBinding != null) {
            labelBinding.label.setText(this.labelText);
        }
        ChapterRowBinding okBinding = this.binding;
        if (okBinding != null) {
            ((CustomTextView) okBinding.okButton).setText(this.okText);
        }
    }

    public ReceiveGoodsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
