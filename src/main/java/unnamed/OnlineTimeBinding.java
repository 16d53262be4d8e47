/*
 * Holds the four child views of the reading-reward failure layout and builds them either by
 * inflating that layout or by binding an existing root. Both inflate overloads end in bind, which
 * checks the children in a fixed order and fails on the first one missing.
 */
package unnamed;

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
import com.jalralin.libstyle.CustomTextView;

/**
 * Binds R.layout.layout_online_time_fail, the genre page's failed reading-reward view: its title,
 * the failure message (tv_online_time_sub_title), the retry action (tv_refresh) and the close button.
 */
public final class OnlineTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvOnlineTimeSubTitle;

  @NonNull
  public final CustomTextView tvOnlineTimeTitle;

  @NonNull
  public final CustomTextView tvRefresh;

  private OnlineTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull CustomTextView tvOnlineTimeSubTitle, @NonNull CustomTextView tvOnlineTimeTitle, @NonNull CustomTextView tvRefresh) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvOnlineTimeSubTitle = tvOnlineTimeSubTitle;
    this.tvOnlineTimeTitle = tvOnlineTimeTitle;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so the parent's layout params are still
    // generated while the binding keeps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_online_time_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** A view the layout lacks throws NullPointerException naming its id. */
  @NonNull
  public static OnlineTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view just
    // searched, so the message after it names that view; only a full match returns.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_online_time_sub_title;
      CustomTextView tvOnlineTimeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTimeSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_online_time_title;
      CustomTextView tvOnlineTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      CustomTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new OnlineTimeBinding((ConstraintLayout) rootView, ivClose, tvOnlineTimeSubTitle, tvOnlineTimeTitle, tvRefresh);
    }
    // getResourceName gives the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
