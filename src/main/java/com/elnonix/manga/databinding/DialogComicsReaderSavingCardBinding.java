/*
 * Holds typed references to the eleven child views of the dialog_comics_reader_saving_card layout
 * under its ConstraintLayout root. A binding comes either from inflating the layout or from
 * passing an inflated tree to bind. In both cases bind performs the lookups in declaration order,
 * and a missing id ends construction with an exception naming it. Unlike the two change dialogs,
 * the root is not bound again as a separate field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.BottomRoundRelativeLayout;
import com.jalralin.libstyle.CustomTextView;

public final class DialogComicsReaderSavingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BottomRoundRelativeLayout roundBg;

  @NonNull
  public final CustomTextView tvChapterCount;

  @NonNull
  public final CustomTextView tvClose;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvLearnMore;

  @NonNull
  public final CustomTextView tvOpen;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Typed as plain View, so any view class at v_bg satisfies the lookup and no cast can fail for
   * it.
   */
  @NonNull
  public final View vBg;

  private DialogComicsReaderSavingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCardBg, @NonNull ImageView ivClose,
      @NonNull BottomRoundRelativeLayout roundBg, @NonNull CustomTextView tvChapterCount,
      @NonNull CustomTextView tvClose, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvLearnMore,
      @NonNull CustomTextView tvOpen, @NonNull CustomTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivCardBg = ivCardBg;
    this.ivClose = ivClose;
    this.roundBg = roundBg;
    this.tvChapterCount = tvChapterCount;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvLabel = tvLabel;
    this.tvLearnMore = tvLearnMore;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComicsReaderSavingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps only the layout params inflation gives a view
    // without one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComicsReaderSavingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added to parent only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_comics_reader_saving_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComicsReaderSavingCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order and stop at the first null. If every view but v_bg exists, ten
    // lookups succeed and the block is left with id equal to R.id.v_bg, the last one tried.
    missingId: {
      id = R.id.iv_card_bg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.round_bg;
      // round_bg must be a BottomRoundRelativeLayout in the layout; the cast on assignment throws
      // ClassCastException for any other class.
      BottomRoundRelativeLayout roundBg = ViewBindings.findChildViewById(rootView, id);
      if (roundBg == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      CustomTextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      CustomTextView tvLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_open;
      CustomTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast assumes a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new DialogComicsReaderSavingCardBinding((ConstraintLayout) rootView, ivCardBg, ivClose,
          roundBg, tvChapterCount, tvClose, tvContent, tvLabel, tvLearnMore, tvOpen, tvTitle, vBg);
    }
    // Maps the id back to its resource name so the message says which required view the inflated
    // tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
