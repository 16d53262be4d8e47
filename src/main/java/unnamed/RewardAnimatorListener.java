/*
 * Drives the reward label around another animation. When that animation starts, the label becomes
 * visible but fully transparent, with its text set to a plus sign and the reward. When it ends,
 * the label shrinks and fades away. Each step re-reads the fragment's binding and does nothing
 * when it is null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.libbase.BaseFragment;
import com.elnonix.manga.task.OnlineTimeVewModel;

public final class RewardAnimatorListener implements Animator.AnimatorListener {
   public final DiscoverFragment fragment;
   public final OnlineTimeVewModel.ModelOnlineTimeReward reward;

   public RewardAnimatorListener(DiscoverFragment fragment, OnlineTimeVewModel.ModelOnlineTimeReward reward) {
      this.fragment = fragment;
      this.reward = reward;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      animator.getClass();
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      animator.getClass();
      DiscoverBinding binding = (DiscoverBinding)this.fragment.binding;
      if(binding != null) {
         CustomTextView rewardText = binding.rewardText;
         AnimatorSet set = new AnimatorSet();
         set.playTogether(ObjectAnimator.ofFloat(rewardText, View.SCALE_X, new float[]{1.0F, 0.0F}),
               ObjectAnimator.ofFloat(rewardText, View.SCALE_Y, new float[]{1.0F, 0.0F}),
               ObjectAnimator.ofFloat(rewardText, View.ALPHA, new float[]{1.0F, 0.0F}));
         // Holds the label for 800 ms, then scales both axes and alpha from 1 to 0 together over
         // 200 ms.
         set.setDuration(200L);
         set.setStartDelay(800L);
         set.start();
      }

   }

   @Override
   public final void onAnimationRepeat(Animator animator) {
      animator.getClass();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      animator.getClass();
      BaseFragment fragment = this.fragment;
      DiscoverBinding binding = (DiscoverBinding)fragment.binding;
      if(binding != null) {
         // Alpha 0 keeps the shown label invisible at first; a reward of 5 reads "+5".
         binding.rewardText.setVisibility(0);
      }

      DiscoverBinding alphaBinding = (DiscoverBinding)fragment.binding;
      if(alphaBinding != null) {
         alphaBinding.rewardText.setAlpha(0.0F);
      }

      DiscoverBinding textBinding = (DiscoverBinding)fragment.binding;
      if(textBinding != null) {
         textBinding.rewardText.setText("+" + this.reward.getReward());
      }

   }
}
