/*
 * Collects the recharge discount page's views, plus those of its reward and up-sell panels, in one
 * object filled by a single constructor pass. inflate is the only entry point: it inflates the
 * layout with no parent and hands the root to the private constructor, which stores whatever
 * findViewById returns for each id. The two panels get nested bindings. Each is built from the
 * view found under layout_reward or layout_up and then searches only inside that view. There is no
 * bind method and no missing-view exception in this file.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.view.ExtraPremiumView;

/**
 * Binds R.layout.recharge_discount, the recharge discount page of Plan A: the "go" screen, the
 * lottery panel with its wheel, the reward panel (layoutReward) and the up-sell offer (layoutUp).
 */
public final class RechargeDiscountBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final View vStatusBar;
    @NonNull public final ImageView ivExit;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvCountdown;
    @NonNull public final TextView tvGo;
    @NonNull public final TextView tvRule;
    @NonNull public final ImageView ivPremiumDetail;
    @NonNull public final View vBackground;
    @NonNull public final ConstraintLayout clLottery;
    @NonNull public final ImageView ivClose;
    @NonNull public final TextView tvLotteryCountdown;
    @NonNull public final ImageView vLight;
    @NonNull public final ExtraPremiumView vWheel;
    @NonNull public final ImageView ivPlay;
    @NonNull public final ViewFlipper vFlipper;
    /**
     * Nested binding: reward views are reached as layoutReward.ivReward and so on, not as fields
     * of the outer binding.
     */
    @NonNull public final LayoutReward layoutReward;
    @NonNull public final LayoutUp layoutUp;

    /**
     * findViewById searches root and all its descendants, so the lookups below also reach views
     * inside the status area, lottery panel and flipper.
     */
    private RechargeDiscountBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        vStatusBar = root.findViewById(R.id.v_status_bar);
        ivExit = root.findViewById(R.id.iv_exit);
        tvTitle = root.findViewById(R.id.tv_title);
        tvCountdown = root.findViewById(R.id.tv_countdown);
        tvGo = root.findViewById(R.id.tv_go);
        tvRule = root.findViewById(R.id.tv_rule);
        ivPremiumDetail = root.findViewById(R.id.iv_premium_detail);
        vBackground = root.findViewById(R.id.v_background);
        clLottery = root.findViewById(R.id.cl_lottery);
        ivClose = root.findViewById(R.id.iv_close);
        tvLotteryCountdown = root.findViewById(R.id.tv_lottery_countdown);
        vLight = root.findViewById(R.id.v_light);
        vWheel = root.findViewById(R.id.v_wheel);
        ivPlay = root.findViewById(R.id.iv_play);
        vFlipper = root.findViewById(R.id.v_flipper);
        // The view with id layout_reward is cast to FrameLayout and becomes LayoutReward's root.
        // The panel then looks up its own four children beneath it, and likewise layout_up as a
        // LinearLayout on the next line.
        layoutReward = new LayoutReward((FrameLayout) root.findViewById(R.id.layout_reward));
        layoutUp = new LayoutUp((LinearLayout) root.findViewById(R.id.layout_up));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent-taking overload, the view always comes back detached, and its root
        // layout_* attributes have no parent to build params from.
        return new RechargeDiscountBinding((ConstraintLayout) inflater.inflate(R.layout.recharge_discount, null, false));
    }

    /** R.layout.recharge_discount_reward: the prize the wheel stopped on. */
    public static final class LayoutReward implements ViewBinding {
        @NonNull private final FrameLayout rootView;
        @NonNull public final ImageView ivLight;
        @NonNull public final ImageView ivReward;
        @NonNull public final ImageView ivRewardTag;
        @NonNull public final View vPremium;

        /**
         * Package-private, so only the outer binding creates it, passing the view it found under
         * layout_reward.
         */
        LayoutReward(@NonNull FrameLayout root) {
            rootView = root;
            ivLight = root.findViewById(R.id.iv_light);
            ivReward = root.findViewById(R.id.iv_reward);
            ivRewardTag = root.findViewById(R.id.iv_reward_tag);
            vPremium = root.findViewById(R.id.v_premium);
        }

        @NonNull
        @Override
        public FrameLayout getRoot() {
            return rootView;
        }
    }

    /** R.layout.recharge_discount_up: the won discount offered for purchase. */
    public static final class LayoutUp implements ViewBinding {
        @NonNull private final LinearLayout rootView;
        @NonNull public final ImageView ivCloseUp;
        @NonNull public final TextView tvCountdownUp;
        @NonNull public final ImageView ivRewardUp;
        @NonNull public final ImageView ivPremiumDetailUp;
        @NonNull public final ViewFlipper vFlipperUp;
        @NonNull public final View clBuyUp;
        @NonNull public final TextView tvPriceUp;
        @NonNull public final TextView tvOriginalPriceUp;
        @NonNull public final TextView tvDiscountUp;
        @NonNull public final TextView tvRuleUp;
        @NonNull public final View vMaskUp;

        /**
         * Built only by the outer constructor from the LinearLayout under layout_up. Its lookups
         * search that subtree alone, which is why its ids carry their own _up names.
         */
        LayoutUp(@NonNull LinearLayout root) {
            rootView = root;
            ivCloseUp = root.findViewById(R.id.iv_close_up);
            tvCountdownUp = root.findViewById(R.id.tv_countdown_up);
            ivRewardUp = root.findViewById(R.id.iv_reward_up);
            ivPremiumDetailUp = root.findViewById(R.id.iv_premium_detail_up);
            vFlipperUp = root.findViewById(R.id.v_flipper_up);
            clBuyUp = root.findViewById(R.id.cl_buy_up);
            tvPriceUp = root.findViewById(R.id.tv_price_up);
            tvOriginalPriceUp = root.findViewById(R.id.tv_original_price_up);
            tvDiscountUp = root.findViewById(R.id.tv_discount_up);
            tvRuleUp = root.findViewById(R.id.tv_rule_up);
            vMaskUp = root.findViewById(R.id.v_mask_up);
        }

        @NonNull
        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }
}
