/*
 * Binds the item_detail_topic layout, a ConstraintLayout root whose eighteen required descendants
 * are exposed as final fields: a nested cover container, avatar and cover images, a frame image,
 * text views and two plain views. Both inflate overloads hand the tree to bind, which resolves the
 * children one by one in a fixed order. Only when every lookup succeeds does it call the private
 * constructor. The first absent id ends the search and is reported by its resource name in a
 * NullPointerException, so a binding never holds a null child.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDetailTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root; it is found by id like the other descendants, not
   * treated as the binding root.
   */
  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivVipFrame;

  /**
   * Typed as plain View, so any view class under the id line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final SimpleDraweeView sdvCover1;

  @NonNull
  public final SimpleDraweeView sdvCover2;

  @NonNull
  public final SimpleDraweeView sdvCoverSingle;

  @NonNull
  public final SimpleDraweeView sdvMore;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvCoverCount;

  @NonNull
  public final CustomTextView tvFavorite;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTopic;

  @NonNull
  public final CustomTextView tvUserLogo;

  /**
   * Also a plain View, so a v_space of any class is accepted.
   */
  @NonNull
  public final View vSpace;

  /**
   * Receives all eighteen children already resolved by bind and does no checks of its own. Being
   * private, it is reached only through bind, which is what keeps every field non-null.
   */
  private ItemDetailTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCover, @NonNull SimpleDraweeView ivAvatar,
      @NonNull ImageView ivVipFrame, @NonNull View line, @NonNull SimpleDraweeView sdvCover1,
      @NonNull SimpleDraweeView sdvCover2, @NonNull SimpleDraweeView sdvCoverSingle,
      @NonNull SimpleDraweeView sdvMore, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvCoverCount,
      @NonNull CustomTextView tvFavorite, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvTime, @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView tvTopic, @NonNull CustomTextView tvUserLogo,
      @NonNull View vSpace) {
    this.rootView = rootView;
    this.clCover = clCover;
    this.ivAvatar = ivAvatar;
    this.ivVipFrame = ivVipFrame;
    this.line = line;
    this.sdvCover1 = sdvCover1;
    this.sdvCover2 = sdvCover2;
    this.sdvCoverSingle = sdvCoverSingle;
    this.sdvMore = sdvMore;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvCoverCount = tvCoverCount;
    this.tvFavorite = tvFavorite;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.tvUserLogo = tvUserLogo;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the topic root itself; it is added to parent
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTopicBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the child that was
    // not found.
    int id;
    missingId: {
      // The lookups run in field order and the first null aborts. If both sdvMore and tv_time were
      // missing, the message would name only sdvMore, because that lookup comes first.
      id = R.id.clCover;
      ConstraintLayout clCover = ViewBindings.findChildViewById(rootView, id);
      if (clCover == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Each typed lookup casts its result on assignment, so a view of the wrong class throws
      // ClassCastException here rather than reaching the missing-id path.
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      // Plain View lookups like this one and v_space can fail only by being absent, never by type.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sdvCover1;
      SimpleDraweeView sdvCover1 = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover1 == null) {
        break missingId;
      }

      id = R.id.sdvCover2;
      SimpleDraweeView sdvCover2 = ViewBindings.findChildViewById(rootView, id);
      if (sdvCover2 == null) {
        break missingId;
      }

      id = R.id.sdvCoverSingle;
      SimpleDraweeView sdvCoverSingle = ViewBindings.findChildViewById(rootView, id);
      if (sdvCoverSingle == null) {
        break missingId;
      }

      id = R.id.sdvMore;
      SimpleDraweeView sdvMore = ViewBindings.findChildViewById(rootView, id);
      if (sdvMore == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_cover_count;
      CustomTextView tvCoverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverCount == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      CustomTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      CustomTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_user_logo;
      CustomTextView tvUserLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLogo == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemDetailTopicBinding((ConstraintLayout) rootView, clCover, ivAvatar, ivVipFrame,
          line, sdvCover1, sdvCover2, sdvCoverSingle, sdvMore, tvComment, tvContent, tvCoverCount,
          tvFavorite, tvName, tvTime, tvTitle, tvTopic, tvUserLogo, vSpace);
    }
    // The saved id becomes its package:type/entry name, ending in id/tv_time when tv_time is the
    // first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
