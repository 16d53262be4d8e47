/*
 * Binds a list of chapters to download-selection rows. onCreateViewHolder inflates
 * item_chapter_download and gathers its children into a ChapterRowBinding, and onBindViewHolder
 * fills one row from a ModelChapter. A row's state comes from shared collections and a flag:
 * downloadedIds sets the title color, selectedChapters enables the checkbox and picks the
 * background, checkedChapters sets the check, and lockAll puts a lock on unpaid chapters. Check
 * changes and row clicks go to CheckedChangeListener and ClickHandler, which each receive this
 * adapter and the bound chapter.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.model.detail.ModelChapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import androidx.viewbinding.ViewBindings;

public final class ChapterDownloadAdapter extends androidx.recyclerview.widget.m {
  public SwitchDelegate listener;
  /**
   * Row source: position indexes this list directly, and getItemCount is its size.
   */
  public final ArrayList chapters;
  /**
   * Holds chapter index values. A chapter whose index is listed gets text_color_aeae; every other
   * chapter gets text_color_2121.
   */
  public final ArrayList downloadedIds;
  /**
   * Chapters whose checkbox is shown checked; the LinkedHashSet keeps insertion order and ignores
   * duplicates.
   */
  public final LinkedHashSet checkedChapters;
  /**
   * Chapters in this list get an enabled checkbox and a transparent background; all others are
   * disabled on gray_f9f9.
   */
  public final ArrayList selectedChapters;
  /**
   * When true, an unpaid pay chapter shows only the lock icon, overriding the discount and VIP
   * badges.
   */
  public boolean lockAll;
  public SparseArray holderCache;

  public ChapterDownloadAdapter(
  ) {
    this.chapters = new ArrayList();
    this.downloadedIds = new ArrayList();
    this.holderCache = new SparseArray();
    this.checkedChapters = new LinkedHashSet();
    this.selectedChapters = new ArrayList();
  }

  @Override
  public int getItemCount() {
    return chapters.size();
  }

  @Override
  public void onBindViewHolder(androidx.recyclerview.widget.y holder, int position) {
    ChapterViewHolder vh = (ChapterViewHolder) holder;
    vh.getClass();
    Object obj = chapters.get(position);
    ModelChapter mch = (ModelChapter) obj;
    TextView title = (CustomTextView) ((ChapterRowBinding) vh.binding).nameText;
    LinearLayout contentView = (LinearLayout) ((ChapterRowBinding) vh.binding).rootLayout;
    AppCompatCheckBox downloadSelector = (AppCompatCheckBox) ((ChapterRowBinding) vh.binding).downloadCheckBox;
    ImageView lockIcon = (ImageView) ((ChapterRowBinding) vh.binding).lockIcon;
    ImageView vipIcon = (ImageView) ((ChapterRowBinding) vh.binding).vipIcon;
    CustomTextView discountText = ((ChapterRowBinding) vh.binding).discountText;
    String name = mch.name;
    int discountType = mch.discountType;
    String desc = mch.discountContent;
    title.setText(name);
    Integer idx = mch.index;
    if (downloadedIds.contains(idx)) {
      title.setTextColor(contentView.getContext().getColor(((ColorIds.text_color_aeae))));
    } else {
      title.setTextColor(contentView.getContext().getColor(((ColorIds.text_color_2121))));
    }

    ArrayList chapterSet = selectedChapters;
    // Membership uses ModelChapter equality, so selectedChapters must hold this object or one
    // equal to it.
    boolean isDownloadEnabled = chapterSet.contains(mch);

    downloadSelector.setEnabled(isDownloadEnabled);
    // Plus chapters show the yellow discount badge with discountContent whatever their pay state,
    // and a null content shows as empty text.
    if (mch.isPlusCp) {
      vipIcon.setVisibility(View.GONE);

      discountText.setVisibility(View.VISIBLE);
      discountText.setTextSize(9f);
      discountText.setTextColor(discountText.getContext().getColor(ColorIds.yellow_ff98));
      discountText.setBackgroundResource((ImageResources.bg_corners_ff98_a1_round2));
      discountText.setTextStyle(5);
      discountText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      discountText.setText(desc != null ? desc : "");
      lockIcon.setVisibility(View.GONE);
    } else if (mch.isPay) {
      boolean isPaid = mch.isPaid;

      // The VIP icon's selected state mirrors isPaid and is set even when the icon ends up hidden.
      vipIcon.setSelected(isPaid);
      if (!isPaid) {
        if (lockAll) {
          vipIcon.setVisibility(View.GONE);
          discountText.setVisibility(View.GONE);
          lockIcon.setVisibility(View.VISIBLE);
        } else if (discountType > 0 && discountType != 4) {
          vipIcon.setVisibility(View.GONE);
          lockIcon.setVisibility(View.GONE);
          discountText.setVisibility(View.VISIBLE);
          discountText.setText(desc != null ? desc : "");
          // Type 3 gets 10sp orange-red text on white with the small red coupon icon at the start.
          if (discountType == 3) {
            discountText.setTextSize(10f);
            discountText.setTextColor(discountText.getContext().getColor(ColorIds.orange_red_ec61));
            discountText.setBackgroundResource(((ColorIds.white_color)));
            discountText.setTextStyle(0);
            discountText.setCompoundDrawablesRelativeWithIntrinsicBounds((ImageResources.ic_redcoupon_small), 0, 0, 0);
          } else {
            discountText.setTextSize(9f);
            discountText.setTextColor(discountText.getContext().getColor(ColorIds.yellow_ff98));
            discountText.setBackgroundResource(((ImageResources.bg_corners_ff98_a1_round2)));
            discountText.setTextStyle(5);
            discountText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
          }
        } else {
          discountText.setVisibility(View.GONE);
          lockIcon.setVisibility(View.GONE);
          vipIcon.setVisibility(View.VISIBLE);
        }
      } else {
        discountText.setVisibility(View.GONE);
        lockIcon.setVisibility(View.GONE);
        vipIcon.setVisibility(View.VISIBLE);
      }
    } else {
      vipIcon.setVisibility(View.GONE);
      discountText.setVisibility(View.GONE);
      lockIcon.setVisibility(View.GONE);
    }
    ((LinearLayout) ((ChapterRowBinding) vh.binding).chapterMainLayout).setBackgroundResource((chapterSet.contains(mch) ? ColorIds.transparent : ColorIds.gray_f9f9));

    // The listener is removed before setChecked, so a recycled row's previous listener does not
    // fire for the new chapter's state.
    downloadSelector.setOnCheckedChangeListener(null);
    downloadSelector.setChecked(checkedChapters.contains(mch));
    // The listener is reattached only after the bound state is set, so setting it here is not
    // reported as a change.
    downloadSelector.setOnCheckedChangeListener(new CheckedChangeListener(0, this, mch));

    Objects.setClickCallback(contentView, new ClickHandler((ChapterRowBinding) vh.binding, 0, (mch), this));
  }

  @Override
  public androidx.recyclerview.widget.y onCreateViewHolder(ViewGroup parent, int viewType) {
    parent.getClass();
    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_chapter_download, parent, false);
    // Each required child is looked up in turn, and id is updated before each lookup so a failure
    // names the first missing view.
    int id = ViewIds2.cb_download;
    AppCompatCheckBox downloadSelector = (AppCompatCheckBox) ViewBindingUtils.findChildViewById(id, view);
    if (downloadSelector != null) {
      id = ViewIds2.iv_lock;
      ImageView lockIcon = (ImageView) ViewBindingUtils.findChildViewById(id, view);
      if (lockIcon != null) {
        id = ViewIds2.iv_vip;
        ImageView vipIcon = (ImageView) ViewBindingUtils.findChildViewById(id, view);
        if (vipIcon != null) {
          id = ViewIds2.ll_chapter_main;
          LinearLayout mainContainer = (LinearLayout) ViewBindingUtils.findChildViewById(id, view);
          if (mainContainer != null) {
            id = ViewIds2.tv_discount;
            CustomTextView discountText = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
            if (discountText != null) {
              id = ViewIds2.tv_name;
              CustomTextView titleText = (CustomTextView) ViewBindingUtils.findChildViewById(id, view);
              if (titleText != null) {
                LinearLayout root = (LinearLayout) view;
                ChapterRowBinding binding = new ChapterRowBinding(root, downloadSelector, lockIcon, vipIcon, mainContainer, discountText, titleText);
                ChapterViewHolder vh = new ChapterViewHolder(binding);
                return vh;
              }
            }
          }
        }
      }
    }
    // Reached when any child is missing. The message names that view's resource; for example, a
    // missing checkbox gives cb_download.
    ErrorUtils.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }
}
