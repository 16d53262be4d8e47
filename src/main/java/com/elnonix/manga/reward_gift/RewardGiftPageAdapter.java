/*
 * Splits a flat gift list into pages of eight for a ViewPager, and shows each page as a
 * four-column grid RecyclerView with its own child adapter. setData resets the list, the adapters
 * and the selection. createView builds pages lazily and slices the list for them. selectPager
 * records which page holds the selection, and the selection callback clears the previous page's
 * child adapter. getSelectItem and getLogPos read the selection back through that page's child
 * adapter.
 */
package com.elnonix.manga.reward_gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.elnonix.manga.RewardGift;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class RewardGiftPageAdapter extends PagerAdapter {

    // data list
    private final List<RewardGift> giftList = new ArrayList<>();

    // child adapter list
    private final List<RewardGiftAdapter> adapterList = new ArrayList<>();

    /**
     * -1 means no page holds a selection; only the child adapters' callback sets other values.
     */
    private int selectPager = -1;

    public final RewardGift getSelectItem() {
        if (selectPager >= 0 && selectPager < adapterList.size()) {
            return adapterList.get(selectPager).getSelectItem();
        }
        return null;
    }

    public final int getLogPos() {
        if (selectPager >= 0 && selectPager < adapterList.size()) {
            // Turns the page-local slot into a position in the whole list: page 2, slot 3 gives 3
            // + 2 * 8 = 19. With no selection the result is 0.
            return adapterList.get(selectPager).getSelectPos() + selectPager * 8;
        }
        return 0;
    }

    public final void setData(@NotNull List<RewardGift> data) {
        giftList.clear();
        // Dropping the child adapters makes createView build fresh ones, so no old selection
        // survives a reload.
        adapterList.clear();
        giftList.addAll(data);
        selectPager = -1;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last page counts: 17 gifts give ceil(2.125) = 3 pages, and an
        // empty list gives 0.
        return (int)Math.ceil(giftList.size() / 8.0);
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, final int position) {
        Context context = container.getContext();
        View view = createView(context, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        if (object instanceof View) {
            container.removeView((View)object);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so notifyDataSetChanged after setData rebuilds the shown
        // pages with the new slices and adapters.
        return POSITION_NONE;
    }

    private final View createView(Context context, int index) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Child adapters are made in page order up to the first page built that needs one, and
        // reused afterwards, so a page keeps its selection when its view is destroyed.
        while (index >= adapterList.size()) {
            RewardGiftAdapter adapter = new RewardGiftAdapter(context, adapterList.size(), new RewardGiftAdapter.OnGiftSelectListener() {
                @Override
                public void onGiftSelected(int pos) {
                    // pos is compared as a page index; a repeat report from the selected page
                    // changes nothing.
                    if (selectPager == pos) {
                        return;
                    }
                    int oldPager = selectPager;
                    selectPager = pos;
                    if (oldPager >= 0 && oldPager < adapterList.size()) {
                        adapterList.get(oldPager).clearSelectPos();
                    }
                }
            });
            adapterList.add(adapter);
        }
        RewardGiftAdapter adapter = adapterList.get(index);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        List<RewardGift> data;
        // The last page takes whatever remains: with 17 gifts, page 2 gets subList(16, 17), one
        // gift; every other page gets exactly eight.
        if (index >= (this.getCount() - 1)) {
            data = this.giftList.subList(index * 8, giftList.size());
        } else {
            data = this.giftList.subList(index * 8, (index + 1) * 8);
        }
        adapter.setData(data);
        return recyclerView;
    }
}
