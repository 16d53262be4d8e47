/*
 * Binds the popup_comics_reader_setting layout, a LinearLayout root, to six typed fields: a
 * container, a SeekBar with its CustomTextView, two SwitchCompat toggles and a plain View. Both
 * inflate methods build the view tree and pass it to bind, which can also be called directly on an
 * existing tree. The binding keeps the references, and getRoot returns the root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupComicsReaderSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAutoUnlock;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SwitchCompat swbAutoPay;

  @NonNull
  public final SwitchCompat swbCommentShow;

  @NonNull
  public final CustomTextView tvBrightness;

  @NonNull
  public final View vLine;

  private PopupComicsReaderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAutoUnlock, @NonNull SeekBar sbBrightness,
      @NonNull SwitchCompat swbAutoPay, @NonNull SwitchCompat swbCommentShow,
      @NonNull CustomTextView tvBrightness, @NonNull View vLine) {
    this.rootView = rootView;
    this.llAutoUnlock = llAutoUnlock;
    this.sbBrightness = sbBrightness;
    this.swbAutoPay = swbAutoPay;
    this.swbCommentShow = swbCommentShow;
    this.tvBrightness = tvBrightness;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks six ids in declaration order and stops at the first absent view. If both switches were
   * missing, for example, only swb_auto_pay would be named in the exception. No partial binding is
   * returned: callers get either a complete instance or the NullPointerException.
   */
  @NonNull
  public static PopupComicsReaderSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_auto_unlock;
      LinearLayout llAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llAutoUnlock == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      SeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.swb_auto_pay;
      SwitchCompat swbAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (swbAutoPay == null) {
        break missingId;
      }

      id = R.id.swb_comment_show;
      SwitchCompat swbCommentShow = ViewBindings.findChildViewById(rootView, id);
      if (swbCommentShow == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      CustomTextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Typed only as View, so any view class with this id satisfies the lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new PopupComicsReaderSettingBinding((LinearLayout) rootView, llAutoUnlock, sbBrightness,
          swbAutoPay, swbCommentShow, tvBrightness, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static PopupComicsReaderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupComicsReaderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent is still used to build the
    // root's layout params. With attachToParent true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.popup_comics_reader_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
