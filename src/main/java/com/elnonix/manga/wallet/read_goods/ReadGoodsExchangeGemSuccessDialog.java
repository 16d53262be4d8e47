/*
 * A full-screen, non-cancelable dialog that shows the result of a gem exchange: an icon and an
 * "X"-prefixed amount, animated and then dismissed. onCreate builds the view binding and hands it
 * to setUpViews, which fills the views and prepares two animators held in fields. The rotation
 * starts 200 ms after setup and runs for 400 ms; when it ends, ExchangeAnimationListener plays the
 * slide and fade effects and starts the fade. The fade waits 1000 ms and runs for 300 ms, then
 * dismisses the dialog at about 1900 ms. dismiss tears down both animators so that none of their
 * callbacks run after the dialog closes.
 */
package com.elnonix.manga.wallet.read_goods;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jalralin.libstyle.CustomTextView;

import databinding.DialogExchangeGemSuccessBinding;
import ab.NumberFormatter;
import com.elnonix.manga.R;

public final class ReadGoodsExchangeGemSuccessDialog extends Dialog {
    /**
     * Null until onCreate succeeds; dismiss and setUpViews check it before using it.
     */
    public DialogExchangeGemSuccessBinding binding;
    public float amount;
    /**
     * Drawable resource used both as the gem image and as the left drawable of the count text.
     */
    public int iconRes;
    /**
     * Both animators are created in setUpViews. The rotation's end triggers the second stage, and
     * the fade's end dismisses the dialog.
     */
    public ObjectAnimator rotationAnimator;
    public ObjectAnimator fadeAnimator;

    public ReadGoodsExchangeGemSuccessDialog(Context context, float amount, int iconRes) {
        super(context, R.style.CustomTransparentDialog);
        this.amount = amount;
        this.iconRes = iconRes;
    }

    @Override
    public void dismiss() {
        // dismiss can be called before onCreate has built the binding, so cleanup is skipped when
        // the binding is null.
        DialogExchangeGemSuccessBinding viewBinding = binding;
        if (viewBinding != null) {
            viewBinding.ivShine.clearAnimation();
            viewBinding.ivDecor.clearAnimation();
            viewBinding.ivGem.clearAnimation();
            viewBinding.tvCount.clearAnimation();
            Animator rotation = rotationAnimator;
            if (rotation != null) {
                // Listeners are removed before cancel because cancel reports the animation as
                // ended. Without this, the rotation's end listener would start new animations, and
                // the fade's end listener would call dismiss again.
                rotation.removeAllListeners();
                rotation.cancel();
            }
            Animator fade = fadeAnimator;
            if (fade != null) {
                fade.removeAllListeners();
                fade.cancel();
            }
        }
        super.dismiss();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With both turned off, the back key and outside touches cannot close the dialog; it
        // closes through the fade listener or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Inflated with no parent; the root is cast to ConstraintLayout when the binding is built.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exchange_gem_success, null, false);
        // Every child view is required; the first missing one is reported by its resource name
        int missingId = R.id.cl_content;
        ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
        if (clContent != null) {
            missingId = R.id.iv_shine;
            ImageView ivShine = ViewBindings.findChildViewById(rootView, R.id.iv_shine);
            if (ivShine != null) {
                missingId = R.id.iv_gem;
                ImageView ivGemView = ViewBindings.findChildViewById(rootView, R.id.iv_gem);
                if (ivGemView != null) {
                    missingId = R.id.iv_decor;
                    ImageView ivDecor = ViewBindings.findChildViewById(rootView, R.id.iv_decor);
                    if (ivDecor != null) {
                        missingId = R.id.tv_count;
                        CustomTextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
                        if (tvCount != null) {
                            missingId = R.id.tv_title;
                            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                            if (tvTitle != null) {
                                // tv_title is only checked for presence. The binding receives the
                                // root and five children, and the title is not among them.
                                DialogExchangeGemSuccessBinding created = new DialogExchangeGemSuccessBinding(
                                        (ConstraintLayout) rootView, clContent, ivShine, ivGemView, ivDecor, tvCount);
                                this.binding = created;
                                setUpViews(created);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the last lookup tried. If iv_gem is absent, for example, the
        // exception names iv_gem's resource name.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setUpViews(DialogExchangeGemSuccessBinding created) {
        ConstraintLayout root = created.getRoot();
        if (root != null) {
            setContentView(root, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A dim amount of zero leaves the content behind the dialog undarkened; the background
            // colour below sets what shows instead.
            dialogWindow.setDimAmount(0f);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.dialog_background);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        DialogExchangeGemSuccessBinding textBinding = binding;
        TextView tv = textBinding != null ? textBinding.tvCount : null;
        if (tv != null) {
            // The count reads "X" followed by the formatted amount. The false flag is passed to
            // NumberFormatter unchanged.
            tv.setText(new StringBuilder().append('X').append(NumberFormatter.formatNumber(amount, false)).toString());
        }
        DialogExchangeGemSuccessBinding iconBinding = binding;
        AppCompatTextView countView = iconBinding != null ? iconBinding.tvCount : null;
        if (countView != null) {
            // Intrinsic bounds size the icon by its own dimensions, and the zeros leave the top,
            // right and bottom sides without a drawable.
            countView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        DialogExchangeGemSuccessBinding gemBinding = binding;
        ImageView ivGem = gemBinding != null ? gemBinding.ivGem : null;
        if (ivGem != null) {
            ivGem.setImageResource(iconRes);
        }

        DialogExchangeGemSuccessBinding viewBinding = binding;
        if (viewBinding != null) {
            ImageView ivPresent = viewBinding.ivShine;
            // Half a turn of the shine image in 400 ms at constant speed. This animation drives
            // everything that follows.
            rotationAnimator = ObjectAnimator.ofFloat(ivPresent, View.ROTATION, 0f, 180f);
            Animator rotationDuration = rotationAnimator;
            if (rotationDuration != null) {
                rotationDuration.setDuration(400);
            }
            Animator rotationInterpolator = rotationAnimator;
            if (rotationInterpolator != null) {
                rotationInterpolator.setInterpolator(new LinearInterpolator());
            }
            Animator rotationListener = rotationAnimator;
            if (rotationListener != null) {
                // The listener receives the binding and this dialog so that, when the rotation
                // ends, it can reach the views and start fadeAnimator.
                rotationListener.addListener(new ExchangeAnimationListener(viewBinding, ReadGoodsExchangeGemSuccessDialog.this));
            }

            // Fades the whole content container from opaque to invisible.
            fadeAnimator = ObjectAnimator.ofFloat(viewBinding.clContent, View.ALPHA, 1f, 0f);
            Animator fadeDuration = fadeAnimator;
            if (fadeDuration != null) {
                fadeDuration.setDuration(300);
            }
            Animator fadeDelay = fadeAnimator;
            if (fadeDelay != null) {
                // The delay counts from when the rotation listener starts the fade, which gives
                // the count text time to appear and be read.
                fadeDelay.setStartDelay(1000);
            }
            Animator fadeInterpolator = fadeAnimator;
            if (fadeInterpolator != null) {
                fadeInterpolator.setInterpolator(new LinearInterpolator());
            }
            Animator fadeListener = fadeAnimator;
            if (fadeListener != null) {
                fadeListener.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ReadGoodsExchangeGemSuccessDialog dialog = ReadGoodsExchangeGemSuccessDialog.this;
                        // Dismissing may fail if the window is already gone; ignore that
                        try {
                            // The isShowing check avoids a second dismiss if the dialog was
                            // already closed.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            // Start the rotation shortly after the dialog is laid out
            viewBinding.getRoot().postDelayed(() -> {
                // The field is read when the runnable runs, 200 ms after setup, so the rotation
                // starts once the root has been posted to and laid out.
                ObjectAnimator rotation = rotationAnimator;
                if (rotation != null) {
                    rotation.start();
                }
            }, 200);
        }
    }
}
