/*
 * Pages through a list of preview items, giving each page a new PreviewItemFragment whose
 * arguments carry its Item under "args_item". Items are only appended, through addAll and addItem,
 * and getCount follows the list size. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible
 * page's fragment resumed.
 */
package com.elnonix.manga.libbase.matisse.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnonix.manga.libbase.matisse.PreviewItemFragment;
import com.elnonix.manga.libbase.matisse.entity.Item;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for preview
 */
public final class PreviewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Item> mItems = new ArrayList<>();

    public PreviewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from get.
        Item item = mItems.get(position);
        Fragment fragment = new PreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public final void addAll(List<Item> items) {
        Intrinsics.h(items, "items");
        mItems.addAll(items);
    }

    public final void addItem(Item item) {
        Intrinsics.h(item, "item");
        mItems.add(item);
    }

    /**
     * Defers to FragmentPagerAdapter, which detaches the page fragment rather than removing it, so
     * its state can be kept.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.h(container, "container");
        Intrinsics.h(object, "object");
        super.destroyItem(container, position, object);
    }
}
