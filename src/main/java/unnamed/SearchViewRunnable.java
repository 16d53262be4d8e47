/*
 * Runs one of three animation steps on com.google.android.material.search.g, picked by the type
 * given at construction. Type 0 calls n. Type 1 builds an AnimatorGroup from the controller's
 * animator and views, starts it and stores it in o. Any other type starts the set from l(true) and
 * stores it in p. In both animated branches the listener is attached before start, so it sees the
 * whole run.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.List;

public final class SearchViewRunnable implements Runnable
{
    public final int type;
    public final com.google.android.material.search.g searchView;
    
    public SearchViewRunnable(final com.google.android.material.search.g searchView, final int n) {
        this.type = n;
        this.searchView = searchView;
    }
    
    @Override
    public final void run() {
        final int type = this.type;
        final com.google.android.material.search.g searchView = this.searchView;
        switch (type) {
            default: {
                final View d = searchView.d;
                // Moves d down by its own height before the set starts; for example, a 200 px tall
                // view begins 200 px below its layout position.
                d.setTranslationY(d.getHeight());
                final AnimatorSet animatorSet = searchView.l(true);
                animatorSet.addListener(new com.google.android.material.search.e(searchView, animatorSet));
                animatorSet.start();
                searchView.p = animatorSet;
                return;
            }
            case 1: {
                searchView.getClass();
                final AnimatorGroup group = new AnimatorGroup();
                final AnimationController u = searchView.u;
                final AnimatorSet animator = u.createAnimator(true);
                // The extra 300 ms set, passed to h and eased with AnimationCurves.easing, is
                // added only when r is null; otherwise the controller's animator plays alone.
                if (searchView.r == null) {
                    final AnimatorSet set = new AnimatorSet();
                    searchView.h(set);
                    set.setDuration(300L);
                    set.setInterpolator(ReversibleInterpolator.create(true, AnimationCurves.easing));
                    animator.playTogether(set);
                }
                group.animators.add(animator);
                for (final AnimatedView view : (List<AnimatedView>)u.getViews(true)) {
                    group.items.add(view);
                }
                group.listeners.add(new com.google.android.material.search.c(searchView, group));
                group.start();
                searchView.o = group;
                return;
            }
            case 0: {
                searchView.n();
                return;
            }
        }
    }
}
