package com.elnonix.manga.mine.download;

import androidx.collection.ArrayMap;

import com.elnonix.manga.model.download.BookDetail;

import java.util.LinkedHashMap;

import com.elnonix.manga.libbase.view.CustomDialog;

import unnamed.ActionCallback;

public final class DownloadDeleteAction implements ActionCallback, CustomDialog.DialogListener {
    public final DownloadFragment fragment;

    public DownloadDeleteAction(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        DownloadFragment downloadFragment = this.fragment;
        DownloadViewModel viewModel = downloadFragment.getViewModel();
        ArrayMap<String, BookDetail> arrayMap = new ArrayMap<>(this.fragment.getAdapter().getSelectDatas());
        // The book map is copied into a new LinkedHashMap, so the delete on the view model's
        // dispatcher sees fixed books even if the adapter's map changes afterwards.
        LinkedHashMap<String, BookDetail> map = new LinkedHashMap<>(this.fragment.getAdapter().getBookDetails());
        viewModel.delete(arrayMap, map);
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }

    @Override // unnamed.ActionCallback
    public final void run() {
        confirm();
    }

    @Override // unnamed.ActionCallback, CustomDialog.DialogListener (the confirm dialog's yes)
    public final void onConfirm() {
        confirm();
    }
}
