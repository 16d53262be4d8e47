/*
 * Runs the second stage of the gem-exchange success animation once the shine rotation ends. The
 * shine fades out, the decor and gem images slide apart while fading, and the count text fades in.
 * It uses the dialog's binding and takes the context and fade animator from the dialog, starting
 * the fade last so that the fade-out and dismissal follow.
 */
package com.elnonix.manga.wallet.read_goods;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import databinding.DialogExchangeGemSuccessBinding;

public final class ExchangeAnimationListener implements Animator.AnimatorListener {
    public final DialogExchangeGemSuccessBinding binding;
    public final ReadGoodsExchangeGemSuccessDialog dialog;

    public ExchangeAnimationListener(DialogExchangeGemSuccessBinding binding, ReadGoodsExchangeGemSuccessDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.binding.ivShine.animate().alpha(0.0f).setDuration(400).start();
        ImageView imageView = this.binding.ivDecor;
        Context context = this.dialog.getContext();
        Resources resources = context.getResources();
        // Converts 94 dp to whole pixels by adding 0.5 and truncating. At density 2.0 that is
        // 94*2+0.5 = 188.5, giving 188, so the decor moves 188 px to the right.
        imageView.animate().translationX((float) ((int) ((((((float) 94) * resources.getDisplayMetrics().density) + 0.5f))))).alpha(0.0f).setDuration(400).start();
        ImageView imageView2 = this.binding.ivGem;
        Context context2 = this.dialog.getContext();
        Resources resources2 = context2.getResources();
        // Negated so the gem moves 75 dp to the left, for example -150 px at density 2.0.
        imageView2.animate().translationX(-((float) ((int) ((((((float) 75) * resources2.getDisplayMetrics().density) + 0.5f))))))
                .alpha(0.0f).setDuration(400).start();
        this.binding.tvCount.animate().alpha(1.0f).setStartDelay(200).setDuration(300).start();
        // The fade has its own 1000 ms start delay, so the content starts fading about a second
        // after this point.
        ObjectAnimator fadeAnimator = this.dialog.fadeAnimator;
        if (fadeAnimator != null) {
            fadeAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
