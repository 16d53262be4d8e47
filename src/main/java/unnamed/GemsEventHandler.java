package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elnonix.manga.R;
import com.elnonix.manga.wallet.gems.GemsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Handles both toolbar menu clicks and pull-to-refresh for the gems screen.
 */
public final class GemsEventHandler implements Toolbar.OnMenuItemClickListener, OnRefreshListener {
    public final GemsActivity activity;

    public GemsEventHandler(GemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        // A pull to refresh reloads the first page of recharge records.
        this.activity.getViewModel().loadData(false);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The help item opens the recharge help page.
        if (item.getItemId() == R.id.menu_help) {
            Intent intent = new Intent().setClassName(this.activity, "com.elnonix.manga.payment.RechargeHelperActivity");
            intent.putExtra("qIndex", 0);
            UiUtils.startContextWithDefaults(this.activity, intent, "", "", 2);
        }
        return false;
    }
}
