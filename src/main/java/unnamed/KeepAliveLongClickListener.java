/*
 * Long-click handler shared by several screens. The integer given at construction picks one
 * branch, and that branch reads a static field of a screen or holder class. Every branch ends by
 * returning true.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.detail.TagDetailActivity;
import com.elnonix.manga.explore.channel.ChannelTabMoreActivity;
import com.elnonix.manga.explore.featured.FeaturedBookListHolder;
import com.elnonix.manga.explore.featured.FeaturedNewTagHolder;
import com.elnonix.manga.explore.free.FreeAct;
import com.elnonix.manga.explore.ranking.RankingPageAct;
import com.elnonix.manga.mine.MyFragment;
import com.elnonix.manga.task.token.TokenRecordAct;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordActivity;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordActivity;
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordActivity;
import com.elnonix.manga.wallet.ticket.TicketRecordActivity;
import com.dalvano.api.mall.order.OrderActivity;

public final class KeepAliveLongClickListener implements View.OnLongClickListener {

  /**
   * Branch selector. Values 0 to 14 pick the matching case, and any other value, negatives
   * included, takes the default branch.
   */
  public final int id;

  /**
   * The id is fixed for the listener's life, so one instance always takes the same branch.
   */
  public KeepAliveLongClickListener(int id) {
    this.id = id;
  }

  // Only reads a static field of the screen; the long click is always consumed.
  @Override
  public final boolean onLongClick(View v) {
    switch (id) {
      case 0: {
        int value = CardsPackageActivity.DEFAULT_TAB;
        return true;
      }
      // Cases 1 and 2 break out of the switch and reach the final return true, so they consume the
      // click like the others.
      case 1:
        break;
      case 2: {
        int value = ChannelTabMoreActivity.isNoDefaultTab;
        break;
      }
      case 3: {
        int value = FeaturedNewTagHolder.clicked;
        return true;
      }
      case 4: {
        int value = TabPagerHolder.isNoDefaultTab;
        return true;
      }
      case 5: {
        int value = FeaturedBookListHolder.clicked;
        return true;
      }
      case 6: {
        int value = FreeAct.isNoDefaultFreeZone;
        return true;
      }
      case 7: {
        int value = FreeCardRecordActivity.tabChanged;
        return true;
      }
      case 8: {
        int[] values = MyFragment.is2Day;
        return true;
      }
      case 9: {
        int value = OrderActivity.isNoDefaultTab;
        return true;
      }
      case 10: {
        int value = PremiumTrialRecordActivity.isNoDefaultTab;
        return true;
      }
      case 11: {
        int value = PurchaseRecordActivity.tabHasChanged;
        return true;
      }
      case 12: {
        int value = RankingPageAct.isNoDefaultPlatform;
        return true;
      }
      case 13: {
        int value = TagDetailActivity.isNoDefaultTab;
        return true;
      }
      case 14: {
        int value = TicketRecordActivity.tabHasChanged;
        return true;
      }
      // Reached for every id outside 0 to 14, for example 15 or -1.
      default: {
        int value = TokenRecordAct.isNoDefaultTab;
        return true;
      }
    }
    return true;
  }
}
