/*
 * Starts one batch of queued RecyclerView item animations for a ListItemAnimator: actionType 0
 * runs moves, 1 runs changes, and any other value runs additions. Each holder is added to the
 * animator's matching running list before its animation starts, and a listener built from the
 * animator, holder and view is attached. After the loop the batch is emptied and removed from the
 * animator's matching pending list.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemAnimationRunnable implements Runnable {

    public final ListItemAnimator animator;
    public final ArrayList items;
    public final int actionType;

    public ItemAnimationRunnable(ListItemAnimator animator, ArrayList items, int actionType) {
        this.actionType = actionType;
        this.animator = animator;
        this.items = items;
    }

    @Override
    public final void run() {
        Iterator iterator;
        List list;
        ArrayList items = this.items;
        ListItemAnimator animator = this.animator;
        switch (actionType) {
            case 0:
                iterator = items.iterator();

                while (iterator.hasNext()) {
                    MoveInfo info = (MoveInfo) iterator.next();
                    RecyclerView.ViewHolder holder = info.holder;
                    View itemView = holder.itemView;
                    // A delta is the end position minus the start position; fromX 0 and toX 100
                    // give 100. Only an axis with a nonzero delta has its translation animated
                    // back to 0, and both deltas go to the listener.
                    int deltaX = info.toX - info.fromX;
                    int deltaY = info.toY - info.fromY;
                    if (deltaX != 0) {
                        itemView.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        itemView.animate().translationY(0.0F);
                    }
                    // animate() returns the view's single ViewPropertyAnimator. The translations
                    // set above and the duration and listener set here therefore form one
                    // animation.
                    ViewPropertyAnimator animation = itemView.animate();
                    animator.moveAnimations.add(holder);
                    animation.setDuration(animator.moveDuration)
                            .setListener(new MoveAnimatorListener(animator, holder, deltaX, itemView, deltaY, animation))
                            .start();
                }

                // The batch is cleared only after the loop, because it is the list being iterated.
                items.clear();
                list = animator.pendingMoves;
                break;
            case 1:
                iterator = items.iterator();

                while (iterator.hasNext()) {
                    ChangeInfo info = (ChangeInfo) iterator.next();

                    long duration = animator.changeDuration;
                    // Either holder of a change may be null. A null holder gives a null view, and
                    // that half of the change is skipped.
                    RecyclerView.ViewHolder holder = info.oldHolder;
                    View oldView;
                    if (holder == null) {
                        oldView = null;
                    } else {
                        oldView = holder.itemView;
                    }

                    holder = info.newHolder;
                    View newView;
                    if (holder == null) {
                        newView = null;
                    } else {
                        newView = holder.itemView;
                    }

                    ViewPropertyAnimator animation;
                    if (oldView != null) {
                        animation = oldView.animate().setDuration(duration);
                        animator.changeAnimations.add(info.oldHolder);
                        // The old view moves by the end minus the start position while fading to
                        // alpha 0; fromX 10 and toX 40 move it by 30.
                        animation.translationX(info.toX - info.fromX);
                        animation.translationY(info.toY - info.fromY);
                        animation.alpha(0.0F)
                                .setListener(new GroupedSelectionModel(animator, info, animation, oldView, 0))
                                .start();
                    }

                    if (newView != null) {
                        animation = newView.animate();
                        animator.changeAnimations.add(info.newHolder);
                        // The new view goes to translation 0 and alpha 1 over the same duration.
                        // The two listeners differ only in the view and the final argument: 0 for
                        // the old view and 1 for the new one.
                        animation.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                .setListener(new GroupedSelectionModel(animator, info, animation, newView, 1))
                                .start();
                    }
                }

                items.clear();
                list = animator.pendingChanges;
                break;
            default:
                iterator = items.iterator();

                while (iterator.hasNext()) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) iterator.next();
                    View itemView = holder.itemView;
                    ViewPropertyAnimator animation = itemView.animate();
                    animator.addAnimations.add(holder);
                    // An addition only fades in to alpha 1 over addDuration and leaves translation
                    // untouched.
                    animation.alpha(1.0F).setDuration(animator.addDuration)
                            .setListener(new ItemAnimatorListener(animator, holder, animation, itemView))
                            .start();
                }

                items.clear();
                list = animator.pendingAdditions;
        }

        list.remove(items);
    }
}
