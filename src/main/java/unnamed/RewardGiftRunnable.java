package unnamed;

import com.elnonix.manga.view.RewardGiftViewGroup;

public final class RewardGiftRunnable implements Runnable {
    public final int kind;
    public final RewardGiftViewGroup group;

    public RewardGiftRunnable(RewardGiftViewGroup rewardGiftViewGroup, int i) {
        this.kind = i;
        this.group = rewardGiftViewGroup;
    }

    @Override
    public final void run() {
        // Every kind shows the group's next gift, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.group.showNextGift();
                return;
            default:
                this.group.showNextGift();
                return;
        }
    }
}
