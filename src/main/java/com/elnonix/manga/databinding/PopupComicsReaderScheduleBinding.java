/*
 * Binds the popup_comics_reader_schedule layout, a LinearLayout root holding two CustomTextViews
 * and a SeekBar, to typed final fields. Callers either use one of the inflate methods, which both
 * end in bind, or call bind on a view tree they already have. bind resolves every child once, and
 * the instance then only hands out those references.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupComicsReaderScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView ivNext;

  @NonNull
  public final CustomTextView ivPrevious;

  @NonNull
  public final SeekBar sbSchedule;

  private PopupComicsReaderScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView ivNext, @NonNull CustomTextView ivPrevious,
      @NonNull SeekBar sbSchedule) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.sbSchedule = sbSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the children in a fixed order: next, previous, then the schedule bar. The first id
   * that finds no view is turned into its resource name and reported through a
   * NullPointerException, so later ids are not checked. The root is cast to LinearLayout only
   * after all three are found.
   */
  @NonNull
  public static PopupComicsReaderScheduleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_next;
      CustomTextView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      CustomTextView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.sb_schedule;
      SeekBar sbSchedule = ViewBindings.findChildViewById(rootView, id);
      if (sbSchedule == null) {
        break missingId;
      }

      return new PopupComicsReaderScheduleBinding((LinearLayout) rootView, ivNext, ivPrevious,
          sbSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupComicsReaderScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupComicsReaderScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_comics_reader_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
