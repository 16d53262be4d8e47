package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.libbase.ActivityLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The click on the premium page's empty "my list": while claims are left (enabled) it opens the
 * premium bookshelf on the page's current category.
 */
public final class OpenBookshelfAction implements Function1<Object, Unit> {
    public final boolean enabled;
    public final PremiumPageAdapter adapter;

    public OpenBookshelfAction(boolean enabled, PremiumPageAdapter adapter) {
        this.enabled = enabled;
        this.adapter = adapter;
    }

    @Override
    public final Unit invoke(Object view) {
        // When disabled, with no callback, or with the fragment off its activity, nothing opens;
        // Unit is returned regardless.
        if (this.enabled) {
            PremiumPageHelper callback = this.adapter.pageCallback;
            if (callback != null) {
                PremiumPageFragment fragment = (PremiumPageFragment) callback.responseHandler;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    String category = fragment.getBookId();
                    Intent intent = new Intent().setClassName(activity, "com.elnonix.manga.explore.premium.PremiumBookshelfActivity");
                    // The fragment's bookId travels as the default category of the bookshelf
                    // screen.
                    intent.putExtra("extras_default_category", category);
                    ActivityLauncher.startActivity(activity, intent, "", "", 2);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
