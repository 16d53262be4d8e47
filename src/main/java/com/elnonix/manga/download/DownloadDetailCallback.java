package com.elnonix.manga.download;

import java.util.LinkedHashMap;

import com.elnonix.manga.libbase.view.CustomDialog;

/**
 * The delete confirmation of the download detail page: confirming deletes the picked chapters
 * (the whole book when all are picked). loadData and closePage are its storage-permission answers.
 */
public final class DownloadDetailCallback implements CustomDialog.DialogListener {

    public final DownloadDetailActivity activity;

    public DownloadDetailCallback(DownloadDetailActivity downloadDetailActivity) {
        this.activity = downloadDetailActivity;
    }

    @Override
    public void onConfirm() {
        DownloadDetailActivity downloadDetailActivity = this.activity;
        DownloadDetailAdapter adapter = downloadDetailActivity.chapterAdapter;
        if (adapter != null) {
            DownloadDetailViewModel viewModel = downloadDetailActivity.getViewModel();
            LinkedHashMap map = new LinkedHashMap<>(adapter.getChapterData());
            // The view model's delete runs on the IO dispatcher in its own scope.
            // selectAllState 0 (every chapter picked) deletes the whole book.
            viewModel.delete(adapter.selectAllState, adapter.getSelectChapterInfos(), map);
        }
    }

    public void loadData() {
        DownloadDetailActivity downloadDetailActivity = this.activity;
        DownloadDetailViewModel viewModel = downloadDetailActivity.getViewModel();
        String mangaId = downloadDetailActivity.mangaId;
        viewModel.setMangaId(mangaId == null ? "" : mangaId);
        viewModel.initData();
    }

    public void closePage() {
        this.activity.finish();
    }

    @Override
    public void cancel() {
    }
}
