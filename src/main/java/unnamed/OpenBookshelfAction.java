package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.explore.premium.PremiumPageFragment;

public final class OpenBookshelfAction implements ValueTransform {
    public final boolean enabled;
    public final PremiumPageAdapter adapter;

    public OpenBookshelfAction(boolean enabled, PremiumPageAdapter adapter) {
        this.enabled = enabled;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object view) {
        // When disabled, with no callback, or with the fragment off its activity, nothing opens;
        // UnitValue is returned regardless.
        if (this.enabled) {
            CallbackAdapter callback = this.adapter.callback;
            if (callback != null) {
                PremiumPageFragment fragment = (PremiumPageFragment) callback.target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    int defaultIndex = PremiumBookshelfActivity.DEFAULT_INDEX;
                    String category = fragment.bookId;
                    Intent intent = new Intent(activity, PremiumBookshelfActivity.class);
                    // The fragment's bookId travels as the default category of the bookshelf
                    // screen.
                    intent.putExtra("extras_default_category", category);
                    UiUtils.startContextWithDefaults(activity, intent, "", "", 2);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
