package com.elnonix.manga.mine.subscribe;

import com.elnonix.manga.FavoriteComics;

import java.util.ArrayList;

import com.elnonix.manga.libbase.view.CustomDialog;

import unnamed.ActionCallback;

public final class UnlikeBooksAction implements ActionCallback, CustomDialog.DialogListener {
    public final SubscribeFragment fragment;

    public UnlikeBooksAction(SubscribeFragment subscribeFragment) {
        this.fragment = subscribeFragment;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        ArrayList<FavoriteComics> comicsList = this.fragment.getAdapter().comicsList;
        this.fragment.showProgress();
        SubscribeViewModel viewModel = this.fragment.getSubscribeViewModel();
        ArrayList<FavoriteComics> selectedList = this.fragment.getAdapter().selectedList;
        // The adapter's selectedList and comicsList go to the view model as they are, with no
        // copy made here. Progress is shown before the request.
        viewModel.unlikeBooks(selectedList, comicsList);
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
