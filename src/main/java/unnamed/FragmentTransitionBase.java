/*
 * Base for a transition backend that handles transitions as untyped Object values. Subclasses
 * supply the abstract operations. Several hooks have defaults that do nothing or return null, and
 * runAfterTransition runs the given runnable at once. Two static helpers serve any backend: one
 * collects the views in a subtree that carry a transition name, the other computes a view's bounds
 * in screen coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class FragmentTransitionBase {
    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void addTargets(Object transition, ArrayList views);

    public abstract void addTargetView(View view, Object transition);

    public abstract void applyTransition(ViewGroup sceneRoot, Object transition);

    public Object beginTransition(ViewGroup sceneRoot, Object transition) {
        return null;
    }

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object combineTransitions(Object first, Object second);

    public abstract Object createEmptyTransition(Object transition);

    public static void gatherTransitionViews(View view, List views) {
        // size marks where the entries added by this call begin; the loop below scans only from
        // there, so it walks a growing list breadth-first.
        int size = views.size();
        for(int i = 0; i < size; ++i) {
            if(views.get(i) == view) {
                return;
            }
        }

        WeakHashMap registry = ViewRegistry.views;
        // If the starting view has no transition name, nothing is added, the scan below has no
        // entries to visit and the call ends.
        if(ViewCompatInsets.getTransitionName(view) != null) {
            views.add(view);
        }

        for(int index = size; index < views.size(); ++index) {
            View current = (View)views.get(index);
            if(current instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)current;
                int childCount = viewGroup.getChildCount();

                for(int child = 0; child < childCount; ++child) {
                    View childView = viewGroup.getChildAt(child);
                    // Only the views that were in the list before this call are checked for duplicates
                    boolean present = false;
                    for(int i = 0; i < size; ++i) {
                        if(views.get(i) == childView) {
                            present = true;
                            break;
                        }
                    }
                    // Only named children are appended, so the subtree under an unnamed child is
                    // not searched.
                    if(!present && ViewCompatInsets.getTransitionName(childView) != null) {
                        views.add(childView);
                    }
                }
            }
        }

    }

    public abstract boolean hasTransition(Object transition);

    public abstract boolean isAvailable();

    public abstract Object mergeTransitions(Object first, Object second, Object third);

    public void resetTransition(Object transition) {
    }

    /**
     * The default runs the runnable at once without waiting; it must be a TransitionRunnable or
     * the cast throws.
     */
    public void runAfterTransition(Object transition, CancellableRunnable cancellable, DispatchRunnable3 dispatch, Runnable runnable) {
        ((TransitionRunnable)runnable).run();
    }

    public abstract void setEnterExitTransitions(Object enterTransition, Object enterTarget, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews);

    public void setEpicenterCallback(Object transition, TaskRunnable6 callback) {
    }

    public abstract void setEpicenterRect(Object transition, Rect rect);

    public void setProgress(Object transition, float progress) {
    }

    public abstract void setSharedView(View view, Object transition);

    public abstract void setTargets(Object transition, View view, ArrayList views);

    public abstract void setupTransitionEnd(Fragment fragment, Object transition, CancellableRunnable cancellable, Runnable runnable);

    public abstract void replaceTargets(Object transition, View view, ArrayList views);

    public abstract void swapTargets(Object transition, ArrayList oldViews, ArrayList newViews);

    public static void getBoundsOnScreen(Rect rect, View view) {
        // A detached view leaves rect unchanged.
        if(view.isAttachedToWindow()) {
            RectF bounds = new RectF();
            // Starts from the view's own box, then applies its matrix and position, then each
            // ancestor's scroll, matrix and position until the parent is no longer a View.
            // Example: an untransformed 100x50 view at left 10, top 20 inside an untransformed
            // root at 0,0 that is scrolled down 5, with the root at screen 0,100, gives
            // 10,20,110,70, then 10,15,110,65, then 10,115,110,165.
            bounds.set(0.0F, 0.0F, (float)view.getWidth(), (float)view.getHeight());
            view.getMatrix().mapRect(bounds);
            bounds.offset((float)view.getLeft(), (float)view.getTop());

            View parentView;
            for(ViewParent parent = view.getParent(); parent instanceof View; parent = parentView.getParent()) {
                parentView = (View)parent;
                bounds.offset((float)(-parentView.getScrollX()), (float)(-parentView.getScrollY()));
                parentView.getMatrix().mapRect(bounds);
                bounds.offset((float)parentView.getLeft(), (float)parentView.getTop());
            }

            int[] location = new int[2];
            // The root's location on screen turns window-relative bounds into screen coordinates.
            view.getRootView().getLocationOnScreen(location);
            bounds.offset((float)location[0], (float)location[1]);
            rect.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
        }

    }
}
