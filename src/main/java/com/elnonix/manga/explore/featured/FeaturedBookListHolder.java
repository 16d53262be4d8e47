/*
 * Holds one feed row whose nested list is a horizontal grid three items high, and keeps the
 * binding, the action listener and the shared set of logged keys for later binding.
 */
package com.elnonix.manga.explore.featured;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.WaitForFreeDetailBinding;

public final class FeaturedBookListHolder extends RecyclerView.ViewHolder {
    public final WaitForFreeDetailBinding binding;
    public final FeaturedActionListener listener;
    public final Set<String> loggedKeys;

    public FeaturedBookListHolder(WaitForFreeDetailBinding binding, FeaturedActionListener listener, LinkedHashSet<String> loggedKeys) {
        super((ConstraintLayout) binding.root);

        this.binding = binding;
        this.listener = listener;
        this.loggedKeys = loggedKeys;

        RecyclerView rv = (RecyclerView) binding.listView;
        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);

        // With three spans and horizontal orientation, seven items fill columns of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        // Horizontal, so the span count of 3 sets rows and items fill column by column.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(layoutManager);

        // With no item animator, list updates are applied without change animations.
        rv.setItemAnimator(null);
    }

    public static final int viewType = 0;
}
