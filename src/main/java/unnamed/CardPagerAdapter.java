/*
 * ViewPager2 adapter with two modes, fixed by which constructor ran. Mode 0 serves wallet card
 * pages, whose number and order depend on cardType. Mode 1 serves token record pages, one per
 * position, and reuses cardType as the page count, which defaults to 2.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elnonix.manga.task.token.TokenRecordAct;
import com.elnonix.manga.task.token.TokenRecordFragment;
import com.elnonix.manga.wallet.cards.freeread.FreeCardFragment;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment;
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment;
import com.elnonix.manga.wallet.cards.save.SaveCardFragment;

public final class CardPagerAdapter extends FragmentStateAdapter {
    public final int mode;

    /**
     * In mode 0 a value of 1 cuts the pager to a single premium-trial page, and any other value
     * shows four pages. In mode 1 it is the page count.
     */
    public int cardType;

    @Override
    public final Fragment createFragment(int position) {
        switch (this.mode) {
            case 0:
                int cardType = this.cardType;
                if (cardType == 1) {
                    return new PremiumTrialFragment();
                }
                // With four pages the order is 0 save card, 1 premium trial, 2 free card and 3
                // resupply; any position above 2 also gives resupply.
                if (position != 0) {
                    if (position == 1) {
                        return new PremiumTrialFragment();
                    }
                    if (position != 2) {
                        return new ResupplyFragment();
                    }
                    return new FreeCardFragment();
                } else {
                    return new SaveCardFragment();
                }
            default:
                return new TokenRecordFragment(position);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                if (this.cardType != 1) {
                    return 4;
                }
                return 1;
            default:
                return this.cardType;
        }
    }

    public CardPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.mode = 0;
    }

    public CardPagerAdapter(TokenRecordAct tokenRecordAct) {
        super(tokenRecordAct);
        this.mode = 1;
        this.cardType = 2;
    }
}
