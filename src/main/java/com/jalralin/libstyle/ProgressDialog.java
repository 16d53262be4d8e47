/*
 * Modal loading dialog on a transparent style, showing a Lottie animation that cannot be dismissed
 * by touching outside. The animation plays while the dialog's window is attached and is cancelled
 * when it detaches.
 */
package com.jalralin.libstyle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.airbnb.lottie.LottieAnimationView;

public final class ProgressDialog extends Dialog {

    /**
     * Null until onCreate finds it in the inflated layout, so both window hooks check for null
     * before use.
     */
    public LottieAnimationView animationView;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Inflated without a parent, so the layout's root parameters are not applied. The lint
        // annotation above covers that warning.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress_loading, null));
        animationView = (LottieAnimationView) findViewById(R.id.lav_anim);
    }

    @Override
    public final void onDetachedFromWindow() {
        // The animation is cancelled before the superclass detaches the window.
        LottieAnimationView lottieAnimationView = this.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        super.onDetachedFromWindow();
    }

    public ProgressDialog(Context context) {
        super(context, R.style.dlg_transparent);
    }

}
