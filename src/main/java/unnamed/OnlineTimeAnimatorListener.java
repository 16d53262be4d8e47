/*
 * Drives the reward popup that follows another animation. When that animation starts, a delayed
 * scale-and-fade-in is queued on the fragment's reward text. When it ends or is cancelled, the
 * text is hidden, the view model is reset and the shared config may take over the reward's day
 * total.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.category.CategoryFragment;
import com.elnonix.manga.task.OnlineTimeVewModel;

public final class OnlineTimeAnimatorListener implements Animator.AnimatorListener {
    public final CategoryFragment fragment;
    public final OnlineTimeVewModel.ModelOnlineTimeReward reward;
    public final OnlineTimeVewModel viewModel;

    public OnlineTimeAnimatorListener(CategoryFragment fragment, OnlineTimeVewModel.ModelOnlineTimeReward reward, OnlineTimeVewModel viewModel) {
        this.fragment = fragment;
        this.reward = reward;
        this.viewModel = viewModel;
    }

    /**
     * The binding may be null, and then no popup is created. Otherwise the popup waits 800 ms,
     * then grows and fades in over 200 ms with RewardTextAnimatorListener attached.
     */
    @Override
    public final void onAnimationStart(Animator animation) {

        CategoryBinding binding = (CategoryBinding) fragment.binding;
        if (binding != null) {
            CustomTextView tvAnimator = binding.tvReward;
            AnimatorSet set = new AnimatorSet();
            Animator scaleX = ObjectAnimator.ofFloat(tvAnimator, View.SCALE_X, 0f, 1f);
            Animator scaleY = ObjectAnimator.ofFloat(tvAnimator, View.SCALE_Y, 0f, 1f);
            Animator alpha = ObjectAnimator.ofFloat(tvAnimator, View.ALPHA, 0f, 1f);
            set.playTogether(scaleX, scaleY, alpha);
            set.setDuration(200);
            set.addListener(new RewardTextAnimatorListener(fragment, reward));
            set.setStartDelay(800);
            set.start();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Runs the same steps as onAnimationEnd, so a cancelled run leaves the text hidden and the
        // model reset just like a finished one.
        MutableLiveData liveData = viewModel.configLiveData;
        CategoryBinding binding = (CategoryBinding) fragment.binding;
        if (binding != null) {
            binding.tvReward.setVisibility(View.GONE);
        }
        OnlineTimeVewModel.ModelOnlineTimeConfig value = (OnlineTimeVewModel.ModelOnlineTimeConfig) liveData.getValue();
        if (value != null) {
            viewModel.reset();
            // Null values count as 0. A reward of 3600 against a limit of 1800 is copied, while a
            // null limit lets any reward through, even a null one.
            int dayTotal = reward.daySeconds == null ? 0 : reward.daySeconds;
            int dayLimit = value.dayTimeLimit == null ? 0 : value.dayTimeLimit;
            if (dayTotal >= dayLimit) {
                value.daySeconds = reward.daySeconds;
                // setValue republishes the same config object, so observers see the new day total.
                liveData.setValue(value);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        MutableLiveData liveData = viewModel.configLiveData;
        CategoryBinding binding = (CategoryBinding) fragment.binding;
        if (binding != null) {
            binding.tvReward.setVisibility(View.GONE);
        }
        OnlineTimeVewModel.ModelOnlineTimeConfig value = (OnlineTimeVewModel.ModelOnlineTimeConfig) liveData.getValue();
        if (value != null) {
            viewModel.reset();
            int dayTotal = reward.daySeconds == null ? 0 : reward.daySeconds;
            int dayLimit = value.dayTimeLimit == null ? 0 : value.dayTimeLimit;
            if (dayTotal >= dayLimit) {
                value.daySeconds = reward.daySeconds;
                liveData.setValue(value);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

}
