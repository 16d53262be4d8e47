package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoView;

/**
 * Holds the views of R.layout.activity_short_drama_player: the vertical short-video pager and the
 * included toolbar. The loading bar must be there but is not kept. Instances come only from bind,
 * after every lookup has succeeded, so no field is ever null.
 */
public final class ActivityShortDramaPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TUIShortVideoView shortVideo;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityShortDramaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TUIShortVideoView shortVideo, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.shortVideo = shortVideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortDramaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortDramaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_short_drama_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortDramaPlayerBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure names the first one missing, in the
    // order loading bar, player, toolbar.
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.short_video;
      TUIShortVideoView shortVideo = ViewBindings.findChildViewById(rootView, id);
      if (shortVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      return new ActivityShortDramaPlayerBinding((ConstraintLayout) rootView, shortVideo,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
