/*
 * Minimal RecyclerView row holder that wraps an already inflated view as it is, keeping no binding
 * or state.
 */
package com.elnonix.manga.libbase.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
