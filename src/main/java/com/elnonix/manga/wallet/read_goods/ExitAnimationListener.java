/*
 * When a watched animation ends, the gem exchange success dialog fades its rotating image, slides
 * its side and icon images apart while fading them, shows the amount text, then starts the
 * dialog's fade animator.
 */
package com.elnonix.manga.wallet.read_goods;

import android.animation.Animator;

import databinding.ReadGoodsExchangeGemSuccessDialogBinding;

public final class ExitAnimationListener implements Animator.AnimatorListener {
    public final ReadGoodsExchangeGemSuccessDialogBinding binding;
    public final ReadGoodsExchangeGemSuccessDialog dialog;


    public ExitAnimationListener(ReadGoodsExchangeGemSuccessDialogBinding binding,
                          ReadGoodsExchangeGemSuccessDialog readGoodsExchangeGemSuccessDialog) {

        this.binding = binding;
        this.dialog = readGoodsExchangeGemSuccessDialog;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        binding.rotatingImage.animate().alpha(0.0f).setDuration(400L).start();
        // 94dp and 75dp converted to pixels
        binding.sideImage.animate().translationX((int) (dialog.getContext().getResources().getDisplayMetrics().density * 94.0f + 0.5f)).alpha(0.0f).setDuration(400L).start();
        // The negated offset moves the icon left; adding 0.5 before the int cast rounds, so
        // density 2.0 gives 150.5, cut to 150, or -150 px.
        binding.iconImage.animate().translationX(-(float) (int) (dialog.getContext().getResources().getDisplayMetrics().density * 75.0f + 0.5f)).alpha(0.0f).setDuration(400L).start();
        // The 200 ms delay starts the text fading in halfway through the 400 ms exit fades.
        binding.amountText.animate().alpha(1f).setStartDelay(200L).setDuration(300L).start();
        // Skipped when the dialog has no fade animator set.
        if (dialog.fadeAnimator != null) {
            dialog.fadeAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
