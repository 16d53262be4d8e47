/*
 * inflate creates the genre page's view tree, adds it to a parent if asked, and hands it to bind.
 * bind finds the one required child, fl_container, and casts the root to FrameLayout. The binding
 * keeps both views for the page, which places its fragment in the container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;

/**
 * Binds R.layout.activity_category: the genre page's one container (fl_container), which holds
 * its CategoryFragment.
 */
public final class ActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityCategoryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root gets LayoutParams from its layout_ attributes;
    // the add happens only on the next lines.
    View root = inflater.inflate(R.layout.activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** A view the layout lacks throws NullPointerException naming its id. */
  @NonNull
  public static ActivityCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds the success path. The break leaves it with id still set to the
    // failed lookup, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityCategoryBinding((FrameLayout) rootView, flContainer);
    }
    // getResourceName gives the package:id/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
