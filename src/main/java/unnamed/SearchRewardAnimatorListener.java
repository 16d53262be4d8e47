/*
 * Drives the reward label on the search screen around another animation. When that animation
 * starts, the label is made visible and fully transparent, with text "+" followed by the reward
 * amount. When it ends, a fade-out runs. The repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.task.OnlineTimeVewModel;

public final class SearchRewardAnimatorListener implements Animator.AnimatorListener {
    public final SearchActivity activity;
    public final OnlineTimeVewModel.ModelOnlineTimeReward reward;

    public SearchRewardAnimatorListener(SearchActivity searchActivity, OnlineTimeVewModel.ModelOnlineTimeReward modelOnlineTimeReward) {
        this.activity = searchActivity;
        this.reward = modelOnlineTimeReward;
    }

    /**
     * Android's cancel also delivers onAnimationEnd, so a cancelled animation still gets the
     * fade-out.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimatorSet animatorSet = new AnimatorSet();
        SearchActivity searchActivity = this.activity;
        // Scale X, scale Y and alpha all run from 1 to 0 together, so the label shrinks to nothing
        // as it fades.
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(((SearchBinding) searchActivity.getBinding()).tvReward, View.SCALE_X, new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(((SearchBinding) searchActivity.getBinding()).tvReward, View.SCALE_Y, new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(((SearchBinding) searchActivity.getBinding()).tvReward, View.ALPHA, new float[]{1.0f, 0.0f})});
        animatorSet.setDuration(200L);
        // The label stays 800 ms after the first animation ends, then vanishes over 200 ms.
        animatorSet.setStartDelay(800L);
        animatorSet.start();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The visibility value 0 set below is View.VISIBLE.
        SearchActivity searchActivity = this.activity;
        ((SearchBinding) searchActivity.getBinding()).tvReward.setVisibility(0);
        ((SearchBinding) searchActivity.getBinding()).tvReward.setAlpha(0.0f);
        ((SearchBinding) searchActivity.getBinding()).tvReward.setText("+" + this.reward.getReward());
    }
}
