/*
 * Binds the item_free_title layout to a holder exposing an image, a LinearLayout, hour, minute and
 * second text views, a title and a plain View line. The static inflate methods create the views
 * from the layout and delegate to bind. bind checks seven required children in declaration order
 * before calling the private constructor, and getRoot later returns the same LinearLayout that was
 * passed to bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFreeTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final CustomTextView tvHour;

  @NonNull
  public final CustomTextView tvMinute;

  @NonNull
  public final CustomTextView tvSecond;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Typed only as View, so any view class with the id v_line satisfies bind.
   */
  @NonNull
  public final View vLine;

  private ItemFreeTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgMore,
      @NonNull LinearLayout llTime, @NonNull CustomTextView tvHour,
      @NonNull CustomTextView tvMinute, @NonNull CustomTextView tvSecond,
      @NonNull CustomTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.llTime = llTime;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFreeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_free_title, parent, false);
    // Attaching happens here rather than inside the inflater call; a true flag with a null parent
    // fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFreeTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The seven lookups run in sequence, and the first null exits the labeled block with id
      // still set. For example, a missing tv_minute means tv_second, tv_title and v_line are never
      // searched.
      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      CustomTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      CustomTextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_second;
      CustomTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Every local is non-null here; the root cast requires the layout's top element to be a
      // LinearLayout.
      return new ItemFreeTitleBinding((LinearLayout) rootView, imgMore, llTime, tvHour, tvMinute,
          tvSecond, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the full resource name, so the crash points at the
    // exact id absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
