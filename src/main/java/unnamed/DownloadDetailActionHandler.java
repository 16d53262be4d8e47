package unnamed;

import android.content.Intent;

import com.elnonix.manga.detail.ChapterDownloadActivity;
import com.elnonix.manga.download.DownloadDetailActivity;
import com.elnonix.manga.download.DownloadDetailCallback;
import com.elnonix.manga.download.DownloadDetailViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * One transform serves many callbacks of the download detail screen, and `action` picks the
 * branch. Every branch returns UnitValue.INSTANCE. Any action outside 0–9 falls to the default
 * branch, which casts its argument to String.
 */
public final class DownloadDetailActionHandler implements ValueTransform {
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
                DownloadDetailAdapter adapter = this.activity.adapter;
                if (adapter != null) {
                    // Only the display order flips and the list contents stay the same. A full
                    // rebind redraws the rows in the new order.
                    adapter.reverseOrder = !adapter.reverseOrder;
                    adapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                DownloadDetailAdapter adapter = this.activity.adapter;
                if (adapter != null) {
                    // The list is replaced rather than appended to, so a repeated delivery does
                    // not duplicate entries.
                    adapter.downloadList.clear();
                    adapter.downloadList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                DownloadDetailAdapter adapter = this.activity.adapter;
                // This works as a toggle. In edit mode it leaves edit mode. Otherwise it shows a
                // cancel label, hides the normal layout (8 is GONE), shows the edit layout (0 is
                // VISIBLE) and turns edit mode on.
                if (adapter != null && adapter.editMode) {
                    this.activity.exitEditMode();
                } else {
                    ((ActivityDownloadDetailBinding) this.activity.getBinding()).editButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    ((ActivityDownloadDetailBinding) this.activity.getBinding()).editButton.setText(StringResourceIds.dlg_cancel);
                    ((ActivityDownloadDetailBinding) this.activity.getBinding()).normalLayout.setVisibility(8);
                    ((ActivityDownloadDetailBinding) this.activity.getBinding()).editLayout.setVisibility(0);
                    // The selection count is reset to zero before edit mode starts, so the counter
                    // does not carry over from an earlier session.
                    this.activity.updateSelectedCount(0, 0);
                    DownloadDetailAdapter editAdapter = this.activity.adapter;
                    if (editAdapter != null) {
                        editAdapter.editMode = true;
                        editAdapter.notifyDataSetChanged();
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                DownloadDetailViewModel viewModel = this.activity.getViewModel();
                ks2 mutableLiveData = viewModel.downloadState;
                // While status is 1 the button does nothing. Otherwise it pauses with event 5 or
                // starts with event 7. Starting also requires a network connection. The flag and
                // the state event are updated after posting, and action 8 turns state 1 into the
                // start label and state 2 into the pause label.
                if (viewModel.status != 1) {
                    if (viewModel.isDownloading) {
                        DownloadEventBusHolder.post(new DownloadItem(5, viewModel.mangaId));
                        viewModel.isDownloading = false;
                        mutableLiveData.i(new DownloadStateEvent(1));
                    } else if (!NetworkStateMonitor.isConnected()) {
                        ToastUtils.showToast(StringResourceIds.error_no_network);
                    } else {
                        DownloadEventBusHolder.post(new DownloadItem(7, viewModel.mangaId));
                        viewModel.isDownloading = true;
                        mutableLiveData.i(new DownloadStateEvent(2));
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 4: {
                String id = this.activity.mangaId;
                // A null id is sent as an empty string. The other extras are passed through
                // unchanged, even when null.
                if (id == null) {
                    id = "";
                }
                String mangaName = this.activity.mangaName;
                String mangaCover = this.activity.mangaCover;
                String mangaPic = this.activity.mangaPic;
                String author = this.activity.author;
                ArrayList<String> mCategories = this.activity.categories;
                Intent intent = new Intent(this.activity, (Class<?>) ChapterDownloadActivity.class);
                intent.putExtra("manga_id", id);
                intent.putExtra("manga_name", mangaName);
                intent.putExtra("manga_cover", mangaCover);
                intent.putExtra("manga_pic", mangaPic);
                intent.putExtra("author", author);
                intent.putExtra("source_type", "download_detail");
                intent.putStringArrayListExtra("category", mCategories);
                UiUtils.startActivity(this.activity, intent, null, null, 14);
                return UnitValue.INSTANCE;
            }
            case 5: {
                DownloadDetailAdapter adapter = this.activity.adapter;
                // The select-all button alternates. From state 0 it clears the selection and sets
                // 1. From any other state it selects every chapter and sets 0.
                if (adapter != null && adapter.selectState == 0) {
                    am4 selected = adapter.selectedChapters;
                    adapter.selectState = 1;
                    selected.clear();
                    adapter.notifyDataSetChanged();
                } else if (adapter != null) {
                    oj selected = adapter.selectedChapters;
                    adapter.selectState = 0;
                    selected.putAll(adapter.chapters);
                    adapter.notifyDataSetChanged();
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                DownloadDetailActivity downloadDetailActivity = this.activity;
                UiUtils.showDialog(DialogBuilder.createDialog(downloadDetailActivity, "", downloadDetailActivity.getString(StringResourceIds.download_chapter_delete_trips), this.activity.getString(StringResourceIds.delete), this.activity.getString(StringResourceIds.dlg_cancel), new DownloadDetailCallback(this.activity), true));
                return UnitValue.INSTANCE;
            }
            case 7: {
                ResultInfo result = (ResultInfo) obj;
                DownloadRecord downloadRecord = (DownloadRecord) result.data;
                if (downloadRecord != null) {
                    LinkedHashMap chapters = downloadRecord.chapters;
                    List list = downloadRecord.downloadList;
                    // A non-empty or null download list replaces the adapter's list, with null
                    // treated as empty. An empty list keeps the current download list and
                    // refreshes only the chapters.
                    if (list == null || !list.isEmpty()) {
                        List downloadList;
                        if (list != null) {
                            downloadList = list;
                        } else {
                            downloadList = EmptyList.INSTANCE;
                        }
                        DownloadDetailAdapter adapter = this.activity.adapter;
                        if (adapter != null) {
                            adapter.chapters.clear();
                            adapter.chapters.putAll(chapters);
                            adapter.downloadList.clear();
                            adapter.downloadList.addAll(downloadList);
                            // cachedItems is cleared whenever chapters are replaced, so entries
                            // built from the old chapters are dropped.
                            adapter.cachedItems.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        DownloadDetailAdapter adapter = this.activity.adapter;
                        if (adapter != null) {
                            adapter.chapters.clear();
                            adapter.chapters.putAll(chapters);
                            adapter.cachedItems.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 8: {
                DownloadStateEvent event = (DownloadStateEvent) obj;
                int state = event.state;
                // Any state other than 1 or 2 leaves the label unchanged.
                if (state == 1) {
                    ((ActivityDownloadDetailBinding) this.activity.getBinding()).downloadAllButton.setText(StringResourceIds.download_start_all);
                } else if (state == 2) {
                    ((ActivityDownloadDetailBinding) this.activity.getBinding()).downloadAllButton.setText(StringResourceIds.download_pause_all);
                }
                return UnitValue.INSTANCE;
            }
            case 9: {
                DeleteResult result = (DeleteResult) obj;
                boolean finished = result.finished;
                // When deletion has finished, the adapter is emptied and the screen closes.
                // Otherwise the remaining chapters replace the set, the selection is cleared and
                // edit mode ends. A null remaining map changes nothing, so edit mode stays on.
                if (finished) {
                    this.activity.exitEditMode();
                    DownloadDetailAdapter adapter = this.activity.adapter;
                    if (adapter != null) {
                        adapter.chapters.clear();
                        adapter.cachedItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    this.activity.finish();
                } else {
                    LinkedHashMap remaining = result.remaining;
                    if (remaining != null) {
                        DownloadDetailAdapter adapter = this.activity.adapter;
                        if (adapter != null) {
                            adapter.chapters.clear();
                            adapter.chapters.putAll(remaining);
                            adapter.selectedChapters.clear();
                            adapter.cachedItems.clear();
                            adapter.notifyDataSetChanged();
                        }
                        this.activity.exitEditMode();
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                String storageSize = (String) obj;
                DownloadDetailAdapter adapter = this.activity.adapter;
                // The count is 0 when there is no adapter.
                int chapterCount = 0;
                if (adapter != null) {
                    chapterCount = adapter.chapters.size();
                }
                ((ActivityDownloadDetailBinding) this.activity.getBinding()).storageInfo.setText(this.activity.getString(StringResourceIds.download_chapters_storage, Integer.valueOf(chapterCount), storageSize));
                return UnitValue.INSTANCE;
            }
        }
    }
}
