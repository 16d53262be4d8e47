/*
 * RecyclerView adapter for the chapters of one download, keyed by chapter id in insertion order.
 * Each row shows the chapter name plus either a selection checkbox (in edit mode) or a state area;
 * bindState sets the state area's text, colour, icon and buttons. updateChapterState changes the
 * stored ChapterInfo and the progress map, then asks for a partial rebind with the "updateState"
 * payload. The payload overload answers that by rerunning only bindState. When reversed is set,
 * adapter positions and map order are mirrored both when reading a row and when notifying a
 * change.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.download.DownloadDetailActivity;
import com.elnonix.manga.model.download.ChapterInfo;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class DownloadDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DownloadDetailActivity activity;
    /**
     * Chapters by id, in display order before any reversal. Each positional lookup copies the
     * values into a new list, so every bind costs time linear in the chapter count.
     */
    public final LinkedHashMap<Integer, ChapterInfo> chapters = new LinkedHashMap<>();
    /**
     * A completed chapter whose id is in this list gets no icon, so its row shows the read marker
     * instead of the complete icon.
     */
    public final ArrayList<Integer> completedIds;
    public boolean editMode;
    public final LayoutInflater inflater;
    public TaskBuilder listener;
    /**
     * Live download fraction per chapter id, kept only while the chapter's state is 2. While
     * present, bindState uses it in place of page counts.
     */
    public final ConcurrentHashMap<Integer, Float> progressMap;
    /**
     * When true, adapter position 0 shows the last chapter in the map.
     */
    public boolean reversed;
    /**
     * Ids chosen in edit mode; they are consulted only when selectionType is neither 0 nor 1.
     */
    public final CompactMap selectedChapters = new CompactMap(0);
    /**
     * A value of 0 shows every checkbox checked and 1 shows every checkbox unchecked. Any other
     * value, including the default 2, checks only the rows whose ids are in selectedChapters.
     */
    public int selectionType = 2;

    public DownloadDetailAdapter(DownloadDetailActivity ctx) {
        this.activity = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.completedIds = new ArrayList<>();
        this.progressMap = new ConcurrentHashMap<>();
    }

    @Override
    public final int getItemCount() {
        return this.chapters.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapterRowHolder) {
            if (this.reversed) {
                // Mirrors the position: with 5 chapters, position 0 reads index 4 and position 4
                // reads index 0.
                position = (this.chapters.size() - 1) - position;
            }
            ChapterRowHolder chapterRowHolder = (ChapterRowHolder) holder;
            AccelerateCardViews binding = chapterRowHolder.binding;
            Collection<ChapterInfo> values = this.chapters.values();
            ChapterInfo chapterInfo = new ArrayList<>(values).get(position);
            TextView textView = (CustomTextView) binding.titleText;
            View relativeLayout = (RelativeLayout) binding.stateLayout;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) binding.checkBox;
            textView.setText(chapterInfo.chapterName);
            if (this.editMode) {
                // 0 is View.VISIBLE and 8 is View.GONE: in edit mode the checkbox replaces the
                // state area.
                appCompatCheckBox.setVisibility(0);
                relativeLayout.setVisibility(8);
                // Each bind attaches a new listener, so a recycled checkbox reports changes for
                // this row's chapter.
                appCompatCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(2, this, chapterInfo));
                int type = this.selectionType;
                if (type != 0) {
                    if (type != 1) {
                        Integer num = chapterInfo.chapterId;
                        appCompatCheckBox.setChecked(this.selectedChapters.containsKey(num));
                    } else {
                        appCompatCheckBox.setChecked(false);
                    }
                } else {
                    appCompatCheckBox.setChecked(true);
                }
            } else {
                appCompatCheckBox.setVisibility(8);
                relativeLayout.setVisibility(0);
            }
            // The state area is refreshed even in edit mode, where it is hidden, so it is already
            // current when edit mode ends.
            bindState(chapterRowHolder, chapterInfo);
            // Row clicks and unlock-button clicks each get handlers that capture this row's holder
            // or chapter.
            UiUtils.setClickCallback(chapterRowHolder.itemView, new ClickHandler(this, 12, chapterRowHolder, chapterInfo));
            UiUtils.setClickCallback((CustomTextView) binding.unlockView, new ActionClickListener(18, this, chapterInfo));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Required views are looked up one by one. i keeps the id of the last lookup, so after the
        // first null it names the view that was missing.
        View view = this.inflater.inflate(LayoutRes.item_download_detail, parent, false);
        int i = ViewIds2.cb_select;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.find(i, view);
        if (appCompatCheckBox != null) {
            i = ViewIds2.iv_state;
            ImageView imageView = (ImageView) ViewFinder.find(i, view);
            if (imageView != null) {
                i = ViewIds2.rl_state;
                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(i, view);
                if (relativeLayout != null) {
                    i = ViewIds2.tv_read;
                    CustomTextView customTextView = (CustomTextView) ViewFinder.find(i, view);
                    if (customTextView != null) {
                        i = ViewIds2.tv_state;
                        CustomTextView customTextView2 = (CustomTextView) ViewFinder.find(i, view);
                        if (customTextView2 != null) {
                            i = ViewIds2.tv_title;
                            CustomTextView customTextView3 = (CustomTextView) ViewFinder.find(i, view);
                            if (customTextView3 != null) {
                                i = ViewIds2.tv_unlock;
                                CustomTextView customTextView4 = (CustomTextView) ViewFinder.find(i, view);
                                if (customTextView4 != null) {
                                    return new ChapterRowHolder(new AccelerateCardViews((LinearLayout) view, appCompatCheckBox, imageView, relativeLayout, customTextView, customTextView2, customTextView3, customTextView4, 4));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries that view's resource name.
        String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        Errors.fail(concat);
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> payloads) {
        // An empty payload list means a full bind. An "updateState" payload redraws only the state
        // area and keeps the title, checkbox and click handlers; any other payload is ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, i);
        } else if (String.valueOf(payloads.get(0)).equals("updateState") && (holder instanceof ChapterRowHolder)) {
            if (this.reversed) {
                i = (this.chapters.size() - 1) - i;
            }
            Collection<ChapterInfo> values = this.chapters.values();
            ChapterInfo chapterInfo = new ArrayList<>(values).get(i);
            ChapterRowHolder chapterRowHolder = (ChapterRowHolder) holder;
            bindState(chapterRowHolder, chapterInfo);
        }
    }

    /**
     * Updates the state, downloaded count and page count of one chapter and then keeps the
     * progress map in line. An id not in the map changes no chapter, gives indexOf -1 and
     * refreshes the whole list.
     */
    public final void updateChapterState(int chapterId, int state, int downloaded, int total, float progress) {
        LinkedHashMap<Integer, ChapterInfo> linkedHashMap = this.chapters;
        Set<Integer> keySet = linkedHashMap.keySet();
        int indexOf = new ArrayList<>(keySet).indexOf(Integer.valueOf(chapterId));
        ChapterInfo chapterInfo = linkedHashMap.get(Integer.valueOf(chapterId));
        if (chapterInfo != null) {
            chapterInfo.state = state;
        }
        ChapterInfo chapterInfo2 = linkedHashMap.get(Integer.valueOf(chapterId));
        if (chapterInfo2 != null) {
            chapterInfo2.downloadedCount = downloaded;
        }
        ChapterInfo chapterInfo3 = linkedHashMap.get(Integer.valueOf(chapterId));
        if (chapterInfo3 != null) {
            chapterInfo3.pageCount = total;
        }
        ConcurrentHashMap<Integer, Float> concurrentHashMap = this.progressMap;
        // Progress is stored only for state 2 with a value in 0 to 1. A state-2 call with an
        // out-of-range value keeps the previous value, and any other state removes the entry.
        if (0.0f <= progress && progress <= 1.0f && state == 2) {
            concurrentHashMap.put(Integer.valueOf(chapterId), Float.valueOf(progress));
        } else if (state != 2) {
            concurrentHashMap.remove(Integer.valueOf(chapterId));
        }
        if (indexOf >= 0) {
            if (this.reversed) {
                // Converts the map index to a reversed position: with 5 chapters, index 1 becomes
                // position 3.
                notifyItemChanged((linkedHashMap.size() - indexOf) - 1, "updateState");
            } else {
                notifyItemChanged(indexOf, "updateState");
            }
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the state text, its colour and the icon, and chooses which of the icon, the read marker
     * and the unlock button is visible, all from info.state. The default colour is set and the
     * unlock button hidden first, so a recycled row does not keep another chapter's values.
     */
    public final void bindState(ChapterRowHolder bind, ChapterInfo info) {
        AccelerateCardViews binding = bind.binding;
        TextView stateText = binding.stateText;
        int color = ColorIds.text_color_aeae;
        DownloadDetailActivity downloadDetailActivity = this.activity;
        stateText.setTextColor(downloadDetailActivity.getColor(color));
        View customTextView = (CustomTextView) binding.unlockView;
        View view = binding.readView;
        ImageView imageView = (ImageView) binding.stateIcon;
        TextView stateTextView = binding.stateText;
        customTextView.setVisibility(8);
        int state = info.state;
        int chapterId = info.chapterId;
        String string;
        int iconRes = 0;
        // State -3 is failed-unlock: alert colour, unlock button shown, no icon. State -2 is
        // failed, with the retry icon. States 0 and 4 are paused, with the play icon. State 1 is
        // completed. State 2 is downloading, with a percentage. State 3 and any unlisted value are
        // waiting, with the pause icon.
        if (state != -3) {
            if (state != -2) {
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
                                    string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_wait);
                                    iconRes = DrawableResourceIds.ic_pause_chapter;
                                } else {
                                    string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_pause);
                                    iconRes = DrawableResourceIds.ic_play_chapter;
                                }
                            } else {
                                string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_wait);
                                iconRes = DrawableResourceIds.ic_pause_chapter;
                            }
                        } else {
                            Float f = this.progressMap.get(Integer.valueOf(chapterId));
                            // With a stored fraction of 0.456, this gives (int) 45.6 = 45, clamped
                            // to 0 to 100. Without one it uses downloaded pages: 3 of 8 gives 300
                            // / 8 = 37. A page count of 0 gives 0, which avoids division by zero.
                            int percent = f != null ? MathUtil.clamp((int) (f.floatValue() * 100.0f), 0, 100) : info.pageCount != 0 ? (info.downloadedCount * 100) / info.pageCount : 0;
                            String string2 = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_downloading, Integer.valueOf(percent));
                            iconRes = DrawableResourceIds.ic_pause_chapter;
                            stateTextView.setTextColor(downloadDetailActivity.getColor(ColorIds.blue_00bf));
                            string = string2;
                        }
                    } else {
                        string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_completed);
                        // A completed chapter that is listed in completedIds keeps iconRes at 0.
                        if (!this.completedIds.contains(Integer.valueOf(chapterId))) {
                            iconRes = DrawableResourceIds.ic_complete_chapter;
                        }
                    }
                } else {
                    string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_pause);
                    iconRes = DrawableResourceIds.ic_play_chapter;
                }
            } else {
                string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_failed);
                iconRes = DrawableResourceIds.ic_retry_chapter;
                stateTextView.setTextColor(downloadDetailActivity.getColor(ColorIds.orange_red_ec61));
            }
        } else {
            string = downloadDetailActivity.getString(StringResourceIds.download_chapter_state_failed_unlock);
            stateTextView.setTextColor(downloadDetailActivity.getColor(ColorIds.orange_red_ec61));
            ((CustomTextView) binding.unlockView).setVisibility(0);
        }
        stateTextView.setText(string);
        // State -3 hides both the icon and the read marker. An iconRes of 0 shows the read marker
        // in place of the icon. Otherwise the icon is shown with its resource.
        if (info.state == -3) {
            imageView.setVisibility(8);
            view.setVisibility(8);
        } else if (iconRes == 0) {
            imageView.setVisibility(8);
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
            imageView.setVisibility(0);
            imageView.setImageResource(iconRes);
        }
    }
}
