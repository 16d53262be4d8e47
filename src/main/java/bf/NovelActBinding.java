/*
 * Binds the novel_act layout to its tab bar and ViewPager2. inflate builds the view tree and hands
 * it to bind, which looks up both required children by id. It either wraps them together with the
 * root or throws, naming the first id it could not find.
 */
package bf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTabLayout;

/** Binding for novel_act (the novel channel NovelAct): its tabs and pager. */
public final class NovelActBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private NovelActBinding(@NonNull LinearLayout rootView, @NonNull EventTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand when asked, so bind receives the layout's
    // own root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.novel_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelActBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing id, so the message after the
    // block names it.
    missingId: {
      id = R.id.tab_layout;
      EventTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; any other view type fails this cast.
      return new NovelActBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
