/*
 * Binds item_comics_reader_info: a ConstraintLayout root containing a nested ConstraintLayout
 * clSubscribe, four EventTextView fields and two CustomTextView fields. inflate passes the new
 * tree to bind. bind finds the seven views by id in declaration order and returns a binding only
 * if every one is found; otherwise it throws with the name of the first missing id. The fields are
 * final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventTextView btnSubscribe;

  /**
   * clSubscribe is looked up by id beneath the root like every other view, so its id must belong
   * to a view inside the layout.
   */
  @NonNull
  public final ConstraintLayout clSubscribe;

  @NonNull
  public final EventTextView tvGift;

  @NonNull
  public final EventTextView tvShare;

  @NonNull
  public final CustomTextView tvSubContent;

  @NonNull
  public final CustomTextView tvSubTitle;

  @NonNull
  public final EventTextView tvSubscribe;

  private ItemComicsReaderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventTextView btnSubscribe, @NonNull ConstraintLayout clSubscribe,
      @NonNull EventTextView tvGift, @NonNull EventTextView tvShare,
      @NonNull CustomTextView tvSubContent, @NonNull CustomTextView tvSubTitle,
      @NonNull EventTextView tvSubscribe) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clSubscribe = clSubscribe;
    this.tvGift = tvGift;
    this.tvShare = tvShare;
    this.tvSubContent = tvSubContent;
    this.tvSubTitle = tvSubTitle;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params. Prefer the
    // three-argument form when a container exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the item root. The optional
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comics_reader_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderInfoBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one error exit through this labelled block. If btn_subscribe and
    // cl_subscribe exist but tv_gift does not, id is R.id.tv_gift at the break, and that is the
    // name reported.
    missingId: {
      id = R.id.btn_subscribe;
      EventTextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.cl_subscribe;
      ConstraintLayout clSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (clSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      EventTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_share;
      EventTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      CustomTextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      EventTextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // All seven views are non-null here. The root cast needs the layout's top view to be a
      // ConstraintLayout.
      return new ItemComicsReaderInfoBinding((ConstraintLayout) rootView, btnSubscribe, clSubscribe,
          tvGift, tvShare, tvSubContent, tvSubTitle, tvSubscribe);
    }
    // Resolves the failing id to its resource name so the exception message names the missing
    // view. As with every check above, only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
