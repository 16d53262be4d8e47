package unnamed;

import android.content.DialogInterface;

import com.elnonix.manga.detail.DetailActivity;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener
{
    public final int type;
    
    /**
     * n only selects a branch. Every branch has the same effect.
     */
    public SettingsDismissListener(final int n) {
        this.type = n;
    }
    
    // every variant stores the same rating version when the dialog closes
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (this.type) {
            default: {
                final int dialog_demand_shown = DetailActivity.DIALOG_DEMAND_SHOWN;
                // Every type, including unknown ones, writes 3970, so any way of dismissing
                // stores the same value.
                AppSettings.setGpRateVersion(3970);
                return;
            }
            case 1: {
                AppSettings.setGpRateVersion(3970);
                return;
            }
            case 0: {
                AppSettings.setGpRateVersion(3970);
                return;
            }
        }
    }
}
