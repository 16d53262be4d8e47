/*
 * A bare ViewHolder that wraps the inflated item view; SkeletonAdapter creates one for each row.
 */
package com.jalralin.libstyle.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SkeletonAdapter$onCreateViewHolder$1 extends RecyclerView.ViewHolder {
    public SkeletonAdapter$onCreateViewHolder$1(View view) {
        super(view);
    }
}
