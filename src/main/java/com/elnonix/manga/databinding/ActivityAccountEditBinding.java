/*
 * Binds the views of the activity_account_edit layout to typed fields so callers can use them
 * without their own id lookups. inflate inflates the layout and passes the root to bind; bind can
 * also be called on a view inflated elsewhere. bind looks up all 29 child views in a fixed order,
 * stops at the first one missing and throws with its resource name, and otherwise builds the
 * binding. The binding holds view references only; it reads no text and sets no listeners,
 * adapters or switch states.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Immutable holder with a private constructor, so every instance comes through bind and has all 29
 * view fields non-null.
 */
public final class ActivityAccountEditBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind casts the root to LinearLayout, so the layout's top element
   * must be that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccountEditEmail;

  @NonNull
  public final EditText etAccountEditName;

  @NonNull
  public final EditText etDescribe;

  /**
   * Declared as SimpleDraweeView, not ImageView, so the layout must use that class for this id; a
   * plain ImageView there would make bind fail with ClassCastException at the lookup.
   */
  @NonNull
  public final SimpleDraweeView ivAccountEditAvatar;

  @NonNull
  public final ImageView ivAccountEditAvatarSelect;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final ConstraintLayout llDescribe;

  @NonNull
  public final ConstraintLayout llEmail;

  @NonNull
  public final ConstraintLayout llGender;

  @NonNull
  public final ConstraintLayout llHide;

  @NonNull
  public final ConstraintLayout llName;

  /**
   * The containers bound here are of different classes (ConstraintLayout, RelativeLayout,
   * LinearLayout); each field type must match its element in the layout or bind throws
   * ClassCastException when it looks the view up.
   */
  @NonNull
  public final RelativeLayout llSetting;

  @NonNull
  public final LinearLayout llVipFrame;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so callers
   * must supply both before it shows items.
   */
  @NonNull
  public final RecyclerView rvVipFrameSelector;

  /**
   * The two SwitchCompat fields are bound without reading or changing their checked state;
   * whatever the layout declares is what callers first see.
   */
  @NonNull
  public final SwitchCompat swbFavorites;

  @NonNull
  public final SwitchCompat swbLike;

  @NonNull
  public final CustomTextView tvAccountEditAge;

  @NonNull
  public final CustomTextView tvAccountEditGender;

  @NonNull
  public final CustomTextView tvAccountEditNameUnique;

  @NonNull
  public final CustomTextView tvBirth;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvDescribe;

  @NonNull
  public final CustomTextView tvEmail;

  @NonNull
  public final CustomTextView tvGender;

  @NonNull
  public final CustomTextView tvHideFavorites;

  @NonNull
  public final CustomTextView tvHideLike;

  @NonNull
  public final CustomTextView tvHideTips;

  @NonNull
  public final CustomTextView tvInfo;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Called only from bind, which has already rejected every null, so the arguments are stored
   * without further checks.
   */
  private ActivityAccountEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccountEditEmail, @NonNull EditText etAccountEditName,
      @NonNull EditText etDescribe, @NonNull SimpleDraweeView ivAccountEditAvatar,
      @NonNull ImageView ivAccountEditAvatarSelect, @NonNull ImageView ivVipFrame,
      @NonNull ConstraintLayout llDescribe, @NonNull ConstraintLayout llEmail,
      @NonNull ConstraintLayout llGender, @NonNull ConstraintLayout llHide,
      @NonNull ConstraintLayout llName, @NonNull RelativeLayout llSetting,
      @NonNull LinearLayout llVipFrame, @NonNull RecyclerView rvVipFrameSelector,
      @NonNull SwitchCompat swbFavorites, @NonNull SwitchCompat swbLike,
      @NonNull CustomTextView tvAccountEditAge, @NonNull CustomTextView tvAccountEditGender,
      @NonNull CustomTextView tvAccountEditNameUnique, @NonNull CustomTextView tvBirth,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvDescribe,
      @NonNull CustomTextView tvEmail, @NonNull CustomTextView tvGender,
      @NonNull CustomTextView tvHideFavorites, @NonNull CustomTextView tvHideLike,
      @NonNull CustomTextView tvHideTips, @NonNull CustomTextView tvInfo,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.etAccountEditEmail = etAccountEditEmail;
    this.etAccountEditName = etAccountEditName;
    this.etDescribe = etDescribe;
    this.ivAccountEditAvatar = ivAccountEditAvatar;
    this.ivAccountEditAvatarSelect = ivAccountEditAvatarSelect;
    this.ivVipFrame = ivVipFrame;
    this.llDescribe = llDescribe;
    this.llEmail = llEmail;
    this.llGender = llGender;
    this.llHide = llHide;
    this.llName = llName;
    this.llSetting = llSetting;
    this.llVipFrame = llVipFrame;
    this.rvVipFrameSelector = rvVipFrameSelector;
    this.swbFavorites = swbFavorites;
    this.swbLike = swbLike;
    this.tvAccountEditAge = tvAccountEditAge;
    this.tvAccountEditGender = tvAccountEditGender;
    this.tvAccountEditNameUnique = tvAccountEditNameUnique;
    this.tvBirth = tvBirth;
    this.tvContent = tvContent;
    this.tvDescribe = tvDescribe;
    this.tvEmail = tvEmail;
    this.tvGender = tvGender;
    this.tvHideFavorites = tvHideFavorites;
    this.tvHideLike = tvHideLike;
    this.tvHideTips = tvHideTips;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  /**
   * Returns the same LinearLayout that bind received, so getRoot() on a binding made by inflate is
   * the view that was inflated and, if requested, added to the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout parameters from a container; use the three-argument
    // overload when the view will be placed in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters; inflate with
    // attaching would return the parent instead of the new root, which bind could not cast or
    // search correctly.
    View root = inflater.inflate(R.layout.activity_account_edit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // searched; the lines after the block turn that id into the error message.
    missingId: {
      id = R.id.et_account_edit_email;
      EditText etAccountEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (etAccountEditEmail == null) {
        break missingId;
      }

      id = R.id.et_account_edit_name;
      EditText etAccountEditName = ViewBindings.findChildViewById(rootView, id);
      if (etAccountEditName == null) {
        break missingId;
      }

      id = R.id.et_describe;
      EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
      if (etDescribe == null) {
        break missingId;
      }

      id = R.id.iv_account_edit_avatar;
      // The result is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException here rather than taking the missing-view path.
      SimpleDraweeView ivAccountEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountEditAvatar == null) {
        break missingId;
      }

      id = R.id.iv_account_edit_avatar_select;
      ImageView ivAccountEditAvatarSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountEditAvatarSelect == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.ll_describe;
      ConstraintLayout llDescribe = ViewBindings.findChildViewById(rootView, id);
      if (llDescribe == null) {
        break missingId;
      }

      id = R.id.ll_email;
      ConstraintLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      ConstraintLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_hide;
      ConstraintLayout llHide = ViewBindings.findChildViewById(rootView, id);
      if (llHide == null) {
        break missingId;
      }

      id = R.id.ll_name;
      ConstraintLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      // A non-null result of the wrong class fails here with ClassCastException, not through the
      // labeled break; only an absent id reaches the missing-view message.
      RelativeLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_vip_frame;
      LinearLayout llVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (llVipFrame == null) {
        break missingId;
      }

      id = R.id.rv_vip_frame_selector;
      // A RecyclerView element with this id must exist even if it stays empty; removing it from
      // the layout makes every bind call throw.
      RecyclerView rvVipFrameSelector = ViewBindings.findChildViewById(rootView, id);
      if (rvVipFrameSelector == null) {
        break missingId;
      }

      id = R.id.swb_favorites;
      SwitchCompat swbFavorites = ViewBindings.findChildViewById(rootView, id);
      if (swbFavorites == null) {
        break missingId;
      }

      id = R.id.swb_like;
      SwitchCompat swbLike = ViewBindings.findChildViewById(rootView, id);
      if (swbLike == null) {
        break missingId;
      }

      id = R.id.tv_account_edit_age;
      CustomTextView tvAccountEditAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEditAge == null) {
        break missingId;
      }

      id = R.id.tv_account_edit_gender;
      CustomTextView tvAccountEditGender = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEditGender == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported: if both
      // tv_account_edit_name_unique and tv_name were missing, the message would name
      // tv_account_edit_name_unique, the one searched first.
      id = R.id.tv_account_edit_name_unique;
      CustomTextView tvAccountEditNameUnique = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountEditNameUnique == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      CustomTextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      CustomTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_email;
      CustomTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      CustomTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_hide_favorites;
      CustomTextView tvHideFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvHideFavorites == null) {
        break missingId;
      }

      id = R.id.tv_hide_like;
      CustomTextView tvHideLike = ViewBindings.findChildViewById(rootView, id);
      if (tvHideLike == null) {
        break missingId;
      }

      id = R.id.tv_hide_tips;
      CustomTextView tvHideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHideTips == null) {
        break missingId;
      }

      id = R.id.tv_info;
      CustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed; the arguments follow the constructor's order,
      // and a root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityAccountEditBinding((LinearLayout) rootView, etAccountEditEmail,
          etAccountEditName, etDescribe, ivAccountEditAvatar, ivAccountEditAvatarSelect, ivVipFrame,
          llDescribe, llEmail, llGender, llHide, llName, llSetting, llVipFrame, rvVipFrameSelector,
          swbFavorites, swbLike, tvAccountEditAge, tvAccountEditGender, tvAccountEditNameUnique,
          tvBirth, tvContent, tvDescribe, tvEmail, tvGender, tvHideFavorites, tvHideLike,
          tvHideTips, tvInfo, tvName);
    }
    // getResourceName gives the id in package:type/entry form, so a missing tv_name is reported
    // with an entry of tv_name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
