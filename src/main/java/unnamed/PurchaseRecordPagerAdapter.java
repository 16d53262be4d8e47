/*
 * Supplies a four-page pager of purchase-record fragments. Each page is a new
 * PurchaseRecordFragment whose "type" argument depends on the position and on showAll. Position 0
 * is always type 1. Positions 1, 2 and 3 give 3, 4 and 5 when showAll is set, and 2, 3 and 4 when
 * it is not. In effect, showAll inserts type 2 nowhere and shifts the later pages up by one.
 */
package unnamed;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordFragment;

public final class PurchaseRecordPagerAdapter extends FragmentStateAdapter {
    /**
     * Chosen at construction and fixed afterwards; it decides the type for every position except
     * 0.
     */
    public final boolean showAll;

    public PurchaseRecordPagerAdapter(FragmentActivity fragmentActivity, boolean showAll) {
        super(fragmentActivity);
        this.showAll = showAll;
    }

    @Override
    public final Fragment createFragment(int position) {
        // The first page ignores showAll.
        if (position == 0) {
            PurchaseRecordFragment purchaseRecordFragment = new PurchaseRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            purchaseRecordFragment.setArguments(bundle);
            return purchaseRecordFragment;
        } else if (position == 1) {
            // Position 1 gives type 3 with showAll and type 2 without it.
            if (this.showAll) {
                PurchaseRecordFragment purchaseRecordFragment2 = new PurchaseRecordFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 3);
                purchaseRecordFragment2.setArguments(bundle2);
                return purchaseRecordFragment2;
            }
            PurchaseRecordFragment purchaseRecordFragment3 = new PurchaseRecordFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("type", 2);
            purchaseRecordFragment3.setArguments(bundle3);
            return purchaseRecordFragment3;
        } else if (position != 2) {
            if (this.showAll) {
                PurchaseRecordFragment purchaseRecordFragment4 = new PurchaseRecordFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("type", 5);
                purchaseRecordFragment4.setArguments(bundle4);
                return purchaseRecordFragment4;
            }
            PurchaseRecordFragment purchaseRecordFragment5 = new PurchaseRecordFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putInt("type", 4);
            purchaseRecordFragment5.setArguments(bundle5);
            return purchaseRecordFragment5;
        } else if (this.showAll) {
            PurchaseRecordFragment purchaseRecordFragment6 = new PurchaseRecordFragment();
            Bundle bundle6 = new Bundle();
            bundle6.putInt("type", 4);
            purchaseRecordFragment6.setArguments(bundle6);
            return purchaseRecordFragment6;
        } else {
            PurchaseRecordFragment purchaseRecordFragment7 = new PurchaseRecordFragment();
            Bundle bundle7 = new Bundle();
            bundle7.putInt("type", 3);
            purchaseRecordFragment7.setArguments(bundle7);
            return purchaseRecordFragment7;
        }
    }

    @Override
    public final int getItemCount() {
        // Fixed at four pages whatever showAll is, so positions stay within 0 to 3.
        return 4;
    }
}
