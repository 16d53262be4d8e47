/*
 * Gives typed access to the views of the item_comics_reader_last_chapter layout, so callers use
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child once and stops with an exception at the first one that is
 * absent. The binding then only holds the references, and its final fields keep pointing at the
 * views found when it was made.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderLastChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final CustomTextView tvChange;

  @NonNull
  public final CustomTextView tvGuess;

  @NonNull
  public final CustomTextView tvSubTitle;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemComicsReaderLastChapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView progress, @NonNull RecyclerView rvRecommend,
      @NonNull CustomTextView tvChange, @NonNull CustomTextView tvGuess,
      @NonNull CustomTextView tvSubTitle, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvRecommend = rvRecommend;
    this.tvChange = tvChange;
    this.tvGuess = tvGuess;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderLastChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderLastChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params that suit that parent
    // without attaching the view. Attaching is done explicitly below, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_comics_reader_last_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderLastChapterBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the ID that
    // failed, and the message below can name that view.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception.
    // Reaching the return means all six lookups found their view.
    missingId: {
      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tvChange;
      CustomTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvGuess;
      CustomTextView tvGuess = ViewBindings.findChildViewById(rootView, id);
      if (tvGuess == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Even when all six children are found, this cast throws ClassCastException if the view
      // passed in is not a LinearLayout.
      return new ItemComicsReaderLastChapterBinding((LinearLayout) rootView, progress, rvRecommend,
          tvChange, tvGuess, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
