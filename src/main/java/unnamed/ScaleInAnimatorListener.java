/*
 * Controls the reward popup on the search screen. When the animation it listens to starts, it
 * launches a delayed scale-and-fade-in of the reward view. When that animation ends or is
 * cancelled, it hides the view and resets the online time view model. After the reset, the
 * reward's day seconds are written into the config held in the view model's live data, and the
 * config is passed back to the live data, only if those seconds reach the config's day limit.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.task.OnlineTimeVewModel;

public final class ScaleInAnimatorListener implements Animator.AnimatorListener {
    public final SearchActivity activity;
    public final OnlineTimeVewModel.ModelOnlineTimeReward reward;
    public final OnlineTimeVewModel viewModel;

    public ScaleInAnimatorListener(SearchActivity searchActivity, OnlineTimeVewModel.ModelOnlineTimeReward modelOnlineTimeReward, OnlineTimeVewModel onlineTimeVewModel) {
        this.activity = searchActivity;
        this.reward = modelOnlineTimeReward;
        this.viewModel = onlineTimeVewModel;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        ((SearchBinding) this.activity.getBinding()).rewardView.setVisibility(8);
        OnlineTimeVewModel onlineTimeVewModel = this.viewModel;
        ks2 liveData = onlineTimeVewModel.configLiveData;
        OnlineTimeVewModel.ModelOnlineTimeConfig config = (OnlineTimeVewModel.ModelOnlineTimeConfig) liveData.d();
        // Nothing is reset while the live data holds no config.
        if (config != null) {
            onlineTimeVewModel.reset();
            OnlineTimeVewModel.ModelOnlineTimeReward modelOnlineTimeReward = this.reward;
            Integer seconds = modelOnlineTimeReward.daySeconds;
            Integer limit = config.dayTimeLimit;
            // A null value for seconds or limit counts as 0. Example: 3600 seconds against a limit
            // of 3600 writes back, 3599 does not, and with no limit any non-negative seconds pass.
            if ((seconds != null ? seconds.intValue() : 0) >= (limit != null ? limit.intValue() : 0)) {
                config.daySeconds = modelOnlineTimeReward.daySeconds;
                liveData.i(config);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ((SearchBinding) this.activity.getBinding()).rewardView.setVisibility(8);
        OnlineTimeVewModel onlineTimeVewModel = this.viewModel;
        ks2 liveData = onlineTimeVewModel.configLiveData;
        OnlineTimeVewModel.ModelOnlineTimeConfig config = (OnlineTimeVewModel.ModelOnlineTimeConfig) liveData.d();
        if (config != null) {
            onlineTimeVewModel.reset();
            OnlineTimeVewModel.ModelOnlineTimeReward modelOnlineTimeReward = this.reward;
            Integer seconds = modelOnlineTimeReward.daySeconds;
            Integer limit = config.dayTimeLimit;
            if ((seconds != null ? seconds.intValue() : 0) >= (limit != null ? limit.intValue() : 0)) {
                config.daySeconds = modelOnlineTimeReward.daySeconds;
                liveData.i(config);
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
        AnimatorSet animatorSet = new AnimatorSet();
        SearchActivity searchActivity = this.activity;
        // Scale X, scale Y and alpha all go from 0 to 1 together, so the reward view grows from
        // nothing while fading in.
        animatorSet.playTogether(ObjectAnimator.ofFloat(((SearchBinding) searchActivity.getBinding()).rewardView, View.SCALE_X, 0.0f, 1.0f), ObjectAnimator.ofFloat(((SearchBinding) searchActivity.getBinding()).rewardView, View.SCALE_Y, 0.0f, 1.0f), ObjectAnimator.ofFloat(((SearchBinding) searchActivity.getBinding()).rewardView, View.ALPHA, 0.0f, 1.0f));
        animatorSet.setDuration(200L);
        animatorSet.addListener(new SearchRewardAnimatorListener(searchActivity, reward));
        // The scale-in starts 800 ms after this animation starts and runs for 200 ms. Its own
        // listener receives the same activity and reward.
        animatorSet.setStartDelay(800L);
        animatorSet.start();
    }
}
