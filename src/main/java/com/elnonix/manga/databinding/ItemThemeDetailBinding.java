/*
 * Binds the item_theme_detail layout, whose root is a PressScaleView and whose cover container,
 * Fresco cover image, content LinearLayout and four text views become typed fields. inflate builds
 * the tree and passes it to bind. bind finds each child by id in a fixed order and throws
 * NullPointerException with the first missing id's resource name. getRoot() returns the
 * PressScaleView type itself, so callers need no cast.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.view.PressScaleView;

public final class ItemThemeDetailBinding implements ViewBinding {
  /**
   * Typed as PressScaleView rather than a plain layout, so bind requires the inflated root to be
   * exactly that class or a subclass of it.
   */
  @NonNull
  private final PressScaleView rootView;

  @NonNull
  public final RelativeLayout flCover;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvInfo;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private; bind is the only caller, after all seven child lookups have returned non-null views.
   */
  private ItemThemeDetailBinding(@NonNull PressScaleView rootView,
      @NonNull RelativeLayout flCover, @NonNull SimpleDraweeView ivCover,
      @NonNull LinearLayout llContent, @NonNull CustomTextView tvCategory,
      @NonNull CustomTextView tvHotCount, @NonNull CustomTextView tvInfo,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.tvCategory = tvCategory;
    this.tvHotCount = tvHotCount;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  /**
   * Covariant override: the ViewBinding contract returns a View, and narrowing it to
   * PressScaleView spares callers a cast.
   */
  @Override
  @NonNull
  public PressScaleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored until a container gives it
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens afterward, and
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_theme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so if fl_cover and tv_title are both missing, the message names fl_cover.
      id = R.id.fl_cover;
      RelativeLayout flCover = rootView.findViewById(id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // Fresco's SimpleDraweeView is the image view that loads and shows the cover; it is bound
      // like any other view here.
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_hot_count;
      CustomTextView tvHotCount = rootView.findViewById(id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tv_info;
      CustomTextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a PressScaleView fails this cast with ClassCastException.
      return new ItemThemeDetailBinding((PressScaleView) rootView, flCover, ivCover, llContent,
          tvCategory, tvHotCount, tvInfo, tvTitle);
    }
    // Only reached by break, so id is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
