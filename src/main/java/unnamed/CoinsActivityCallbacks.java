package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import com.elnonix.manga.payment.RechargeHelperActivity;
import com.elnonix.manga.wallet.coins.CoinsActivity;

/**
 * Handles both toolbar menu clicks and request-finished events for the coins screen.
 */
public final class CoinsActivityCallbacks implements MenuItemClickListener, NotifyEventListener {
    public final CoinsActivity activity;

    public CoinsActivityCallbacks(CoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(final RequestFinishNotifyEvent event) {
        // Every finished request reloads the screen's data through the view model.
        this.activity.getViewModel().refresh(false);
    }

    @Override
    final public boolean onMenuItemClick(MenuItem item) {
        // The help item opens the recharge help page
        if (item.getItemId() == ViewIds2.menu_help) {
            Intent intent = new Intent(this.activity, RechargeHelperActivity.class);
            intent.putExtra("qIndex", 0);
            UiUtils.startContextWithDefaults(this.activity, intent, "", "", 2);
        }
        // Returning false for every item, including help, reports the click as not consumed.
        return false;
    }
}
