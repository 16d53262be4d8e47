/*
 * Handles clicks and observed data for the download-detail screen. The action number given at
 * construction picks what invoke does, and each instance acts as a one-argument callback that
 * returns UnitValue.INSTANCE. Most branches work on the activity's chapterAdapter: they toggle
 * sort order, manage mode or select-all, or replace its chapter map and read indexes and then
 * redraw. Other branches start or pause downloads through the view model and DownloadEventBus,
 * open the chapter download screen, show the delete dialog, or set labels from observed values.
 * The adapter can be null, and each branch checks it before use.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.elnonix.manga.databinding.ActivityDownloadDetailBinding;
import com.elnonix.manga.detail.ChapterDownloadActivity;
import com.elnonix.manga.download.DownloadDetailAdapter;
import com.elnonix.manga.libbase.util.NetworkUtils;
import com.elnonix.manga.model.download.ChapterInfo;
import com.elnonix.manga.download.DownloadDetailActivity;
import com.elnonix.manga.download.DownloadDetailCallback;
import com.elnonix.manga.download.DownloadDetailViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.EmptyList;

public final class DownloadDetailActionHandler implements ValueTransform {
    /**
     * Chooses the branch in invoke; any value outside 0 to 9 reaches the default branch, which
     * sets the storage label.
     */
    public final int action;
    public final DownloadDetailActivity activity;

    public DownloadDetailActionHandler(DownloadDetailActivity downloadDetailActivity, int i) {
        this.action = i;
        this.activity = downloadDetailActivity;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                if (adapter != null) {
                    // Flips the sort direction and redraws the whole list.
                    adapter.isReverse = !adapter.isReverse;
                    adapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                if (adapter != null) {
                    adapter.readChapterIndexs.clear();
                    // Replaces the read-index collection wholesale, so indexes missing from the
                    // incoming list are dropped.
                    adapter.readChapterIndexs.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                // This works as a toggle. In edit mode it leaves edit mode. Otherwise it shows a
                // cancel label, hides the normal layout, shows the edit layout and turns edit mode
                // on.
                if (adapter != null && adapter.isManage) {
                    this.activity.exitManageMode();
                } else {
                    this.activity.getBinding().tvManage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    this.activity.getBinding().tvManage.setText(StringResourceIds.dlg_cancel);
                    this.activity.getBinding().llController.setVisibility(View.GONE);
                    this.activity.getBinding().llManage.setVisibility(View.VISIBLE);
                    this.activity.updateSelectionState(0, 0);
                    DownloadDetailAdapter editAdapter = this.activity.chapterAdapter;
                    if (editAdapter != null) {
                        editAdapter.isManage = true;
                        editAdapter.notifyDataSetChanged();
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                DownloadDetailViewModel viewModel = this.activity.getViewModel();
                MutableLiveData<Integer> mutableLiveData = viewModel.getDownloadState();
                // When the view model's state is 1, the tap does nothing.
                if (viewModel.getState() != 1) {
                    if (viewModel.isDownloading()) {
                        // While a download is running, a tap posts DownloadItem code 5, clears the
                        // downloading flag and sets the download state to 1. The branch below
                        // posts code 7 and sets 2. Branch 8 maps these states onto the button
                        // label: 1 shows start-all and 2 shows pause-all.
                        DownloadEventBus.post(new DownloadItem(5, viewModel.getMangaId()));
                        viewModel.setDownloading(false);
                        mutableLiveData.setValue(1);
                    } else if (!NetworkUtils.isConnected()) {
                        // With no network, only a toast is shown; the flag and the state stay
                        // unchanged.
                        ToastUtils.showToast(StringResourceIds.error_no_network);
                    } else {
                        // The download service is bound first when it is not yet.
                        DownloadEventBus.post(new BindDownloadServiceEvent());
                        DownloadEventBus.post(new DownloadItem(7, viewModel.getMangaId()));
                        viewModel.setDownloading(true);
                        mutableLiveData.setValue(2);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                String id = this.activity.mangaId;
                // A null manga id becomes the empty string before it goes into the intent; the
                // other extras are passed as they are, nulls included.
                if (id == null) {
                    id = "";
                }
                String mangaName = this.activity.mangaName;
                String mangaCover = this.activity.mangaCover;
                String mangaPic = this.activity.mangaPic;
                String author = this.activity.author;
                ArrayList<String> mCategories = this.activity.collectList;
                Intent intent = new Intent(this.activity, (Class<?>) ChapterDownloadActivity.class);
                intent.putExtra("manga_id", id);
                intent.putExtra("manga_name", mangaName);
                intent.putExtra("manga_cover", mangaCover);
                intent.putExtra("manga_pic", mangaPic);
                intent.putExtra("author", author);
                intent.putExtra("source_type", "download_detail");
                intent.putStringArrayListExtra("category", mCategories);
                UiUtils.startActivityWithDefaults(this.activity, intent, null, null, 14);
                return UnitValue.INSTANCE;
            }
            case 5: {
                DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                // A selectAllState of 0 clears the selection and sets the state to 1. Any other
                // state selects every chapter and sets 0, so repeated taps alternate. A null
                // adapter does nothing.
                if (adapter != null && adapter.selectAllState == 0) {
                    ArrayMap selected = adapter.mSelectDatas;
                    adapter.selectAllState = 1;
                    selected.clear();
                    adapter.notifyDataSetChanged();
                } else if (adapter != null) {
                    ArrayMap selected = adapter.mSelectDatas;
                    adapter.selectAllState = 0;
                    // putAll copies every entry of the chapter map into the selection; entries
                    // already selected stay and are overwritten by key.
                    selected.putAll(adapter.getChapterData());
                    adapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                DownloadDetailActivity downloadDetailActivity = this.activity;
                // The dialog offers delete and cancel. Handling of the delete choice is left to
                // the DownloadDetailCallback built for this activity.
                UiUtils.showDialog(DialogBuilder.createDialog(downloadDetailActivity, "", downloadDetailActivity.getString(StringResourceIds.download_chapter_delete_trips), this.activity.getString(StringResourceIds.delete), this.activity.getString(StringResourceIds.dlg_cancel), new DownloadDetailCallback(this.activity), true));
                return UnitValue.INSTANCE;
            }
            case 7: {
                DownloadRecord downloadRecord = (DownloadRecord) obj;
                if (downloadRecord != null) {
                    LinkedHashMap chapters = downloadRecord.chapterInfos;
                    List list = downloadRecord.readChapterIndexes;
                    // A null or non-empty read list replaces both the chapters and the read
                    // indexes, and a null list is treated as empty. An empty list replaces only
                    // the chapters. Example: a record with an empty list keeps the old read
                    // indexes, while a null list clears them.
                    if (list == null || !list.isEmpty()) {
                        List downloadList;
                        if (list != null) {
                            downloadList = list;
                        } else {
                            downloadList = EmptyList.INSTANCE;
                        }
                        DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                        if (adapter != null) {
                            adapter.getChapterData().clear();
                            adapter.getChapterData().putAll(chapters);
                            adapter.readChapterIndexs.clear();
                            adapter.readChapterIndexs.addAll(downloadList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                        if (adapter != null) {
                            adapter.getChapterData().clear();
                            adapter.getChapterData().putAll(chapters);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                // The value is unboxed, so a null throws NullPointerException; states other than 1
                // and 2 leave the label unchanged.
                int state = (Integer) obj;
                if (state == 1) {
                    this.activity.getBinding().tvStartPause.setText(StringResourceIds.download_start_all);
                } else if (state == 2) {
                    this.activity.getBinding().tvStartPause.setText(StringResourceIds.download_pause_all);
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                DeleteResult result = (DeleteResult) obj;
                // When everything was deleted, the screen leaves manage mode, empties the list and
                // finishes. Otherwise the remaining chapters are shown; a null remainder leaves
                // both the list and manage mode unchanged.
                boolean finished = result.isAll;
                if (finished) {
                    this.activity.exitManageMode();
                    DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                    if (adapter != null) {
                        adapter.getChapterData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    this.activity.finish();
                } else {
                    LinkedHashMap remaining = result.chapterInfo;
                    if (remaining != null) {
                        DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                        if (adapter != null) {
                            adapter.getChapterData().clear();
                            adapter.getChapterData().putAll(remaining);
                            // Clears the selection so that it holds no chapters from before the
                            // delete.
                            adapter.mSelectDatas.clear();
                            adapter.notifyDataSetChanged();
                        }
                        this.activity.exitManageMode();
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                String storageSize = (String) obj;
                DownloadDetailAdapter adapter = this.activity.chapterAdapter;
                int chapterCount = 0;
                if (adapter != null) {
                    // The count is the size of the chapter map, or 0 with no adapter. Example: 12
                    // chapters give 12 as the first format argument, and obj supplies the second.
                    chapterCount = adapter.getChapterData().size();
                }
                this.activity.getBinding().tvChapters.setText(this.activity.getString(StringResourceIds.download_chapters_storage, Integer.valueOf(chapterCount), storageSize));
                return UnitValue.INSTANCE;
            }
        }
    }
}
