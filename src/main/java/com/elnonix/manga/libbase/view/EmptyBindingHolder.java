/*
 * RecyclerView row holder for an empty-data layout binding. The binding's root becomes the item
 * view, and the binding is kept so an adapter can reach its views when binding the row.
 */
package com.elnonix.manga.libbase.view;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyBindingHolder extends RecyclerView.ViewHolder {
    private final LayoutRecordDataEmptyBinding binding;

    public EmptyBindingHolder(LayoutRecordDataEmptyBinding layoutRecordDataEmptyBinding) {
        super(layoutRecordDataEmptyBinding.getRoot());
        Intrinsics.checkNotNullParameter(layoutRecordDataEmptyBinding, "binding");
        this.binding = layoutRecordDataEmptyBinding;
    }

    public final LayoutRecordDataEmptyBinding getBinding() {
        return this.binding;
    }
}
