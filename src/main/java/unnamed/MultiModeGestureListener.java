/*
 * Turns gesture callbacks into host-specific actions by switching on mode in every override. For
 * mode 3 the work runs around the list view's interaction lock: a fling sets it, and a scroll or
 * double tap clears it. A confirmed single tap runs its tap-zone action only while the lock is
 * clear, then clears it in every case, so the first confirmed tap after a fling only unlocks. Mode
 * 2 hit-tests taps against card children in screen coordinates. Mode 1 only shields scrolls from
 * parent interception.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.listitem.ListItemLayout;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.comics_reader.ModelChapterDetail;
import com.elnonix.manga.databinding.ActivityComicsReaderBinding;
import com.elnonix.manga.databinding.FragmentResupplyBinding;
import com.elnonix.manga.databinding.ItemResupplyCardBinding;
import com.elnonix.manga.wallet.cards.resupply.ResupplyAdapter;
import com.elnonix.manga.view.ZoomableRecyclerView;
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * One gesture listener for several hosts, where mode fixes what delegate holds. Mode 0 forwards
 * every callback to a plain SimpleOnGestureListener. Mode 1 holds a ListItemLayout, mode 2 a
 * ResupplyFragment, and mode 3 a WeakReference to a ZoomableRecyclerView (the comics reader's list,
 * whose layer listener is the reader's own ReaderCallback: mode 3 works on that reader). Any callback a mode does
 * not handle falls back to the superclass default.
 */
public final class MultiModeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Public and non-final, so it can be replaced after construction; the replacement must still
     * be the type that the current mode casts to.
     */
    public Object delegate;
    public final int mode;

    /**
     * Wraps a fresh framework listener, so every mode-0 callback returns whatever the stock
     * SimpleOnGestureListener returns.
     */
    public MultiModeGestureListener() {
        this.mode = 0;
        this.delegate = new GestureDetector.SimpleOnGestureListener();
    }

    /**
     * Held weakly so this listener does not keep the list alive. Each use below calls get() again
     * and skips the work when it returns null.
     */
    public MultiModeGestureListener(ZoomableRecyclerView zoomableRecyclerView) {
        this.mode = 3;
        this.delegate = new WeakReference(zoomableRecyclerView);
    }

    /**
     * delegate must match what mode casts it to, or the first callback using it throws
     * ClassCastException.
     */
    public MultiModeGestureListener(Object delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onDoubleTap(motionEvent);
            case 3:
                // get() is repeated before every use because the referent may be cleared between
                // reads, and each read is null-checked on its own.
                Reference reference = (Reference) this.delegate;
                ZoomableRecyclerView zoomableRecyclerView = (ZoomableRecyclerView) reference.get();
                if (zoomableRecyclerView != null) {
                    zoomableRecyclerView.setInteractionLocked(false);
                }
                ZoomableRecyclerView zoomableRecyclerView2 = (ZoomableRecyclerView) reference.get();
                // Nothing zooms when scaling is off, yet mode 3 still returns true below and
                // consumes the double tap.
                if (zoomableRecyclerView2 != null && zoomableRecyclerView2.getScaleEnabled()) {
                    ZoomableRecyclerView zoomableRecyclerView3 = (ZoomableRecyclerView) reference.get();
                    float f = zoomableRecyclerView3 != null ? zoomableRecyclerView3.getScale() : 1.0f;
                    // A zoomed-in view animates back to 1x around the tap point, and any other
                    // view animates to 2x. For example, scale 1.6 animates from 1.6 to 1.0, and
                    // scale 1.0 from 1.0 to 2.0. A view cleared between reads counts as 1.0f.
                    if (f > 1.0f) {
                        ZoomableRecyclerView zoomableRecyclerView4 = (ZoomableRecyclerView) reference.get();
                        if (zoomableRecyclerView4 != null) {
                            ZoomableRecyclerView.Companion.animateBack(zoomableRecyclerView4, motionEvent.getX(), motionEvent.getY(), f, 1.0f);
                        }
                    } else {
                        ZoomableRecyclerView zoomableRecyclerView5 = (ZoomableRecyclerView) reference.get();
                        if (zoomableRecyclerView5 != null) {
                            ZoomableRecyclerView.Companion.animateBack(zoomableRecyclerView5, motionEvent.getX(), motionEvent.getY(), f, 2.0f);
                        }
                    }
                }
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        // Only mode 0 forwards this callback; every other mode, 3 included, takes the superclass
        // default.
        switch (this.mode) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onDoubleTapEvent(motionEvent);
            default:
                return super.onDoubleTapEvent(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onDown(motionEvent);
            // Mode 3 claims every down event, wherever it lands.
            case 3:
                return true;
            default:
                return super.onDown(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (this.mode) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onFling(e1, e2, velocityX, velocityY);
            case 3:
                // A fling with no start event is refused, and the lock is left as it was.
                if (e1 == null) {
                    return false;
                }
                ZoomableRecyclerView zoomableRecyclerView = (ZoomableRecyclerView) ((Reference) this.delegate).get();
                if (zoomableRecyclerView != null) {
                    // Setting the lock makes the next confirmed single tap skip its tap-zone
                    // action, unless a scroll or double tap clears it first; the fling result
                    // itself still comes from the superclass.
                    zoomableRecyclerView.setInteractionLocked(true);
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            default:
                return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        // Only mode 0 acts on a long press; every other mode uses the superclass default.
        switch (this.mode) {
            case 0:
                ((GestureDetector.SimpleOnGestureListener) this.delegate).onLongPress(motionEvent);
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int i = this.mode;
        boolean handled = false;
        switch (i) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onScroll(e1, e2, distanceX, distanceY);
            case 1:
                ListItemLayout listItemLayout = (ListItemLayout) this.delegate;
                // Asks the row's parent to stop intercepting this touch stream so the row keeps
                // the scroll. A row with no parent skips the request. Returning false leaves the
                // event unconsumed.
                if (listItemLayout.getParent() != null) {
                    listItemLayout.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            case 3:
                Reference reference = (Reference) this.delegate;
                // Without a start event nothing is changed, and handled stays false.
                if (e1 != null) {
                    ZoomableRecyclerView zoomableRecyclerView = (ZoomableRecyclerView) reference.get();
                    if (zoomableRecyclerView != null) {
                        zoomableRecyclerView.setInteractionLocked(false);
                    }
                    ZoomableRecyclerView zoomableRecyclerView2 = (ZoomableRecyclerView) reference.get();
                    if (zoomableRecyclerView2 != null) {
                        ReaderCallback readerCallback = zoomableRecyclerView2.getOnLayerClickListener();
                        if (readerCallback != null) {
                            Object host = readerCallback.getActivity();
                            // The layer listener's host must be a ComicsReaderActivity, or this
                            // cast throws ClassCastException.
                            ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) host;
                            // hideToolbars runs only while the top bar sits at translation exactly
                            // 0 and the reader is not destroyed; a bar already moved away is left
                            // alone.
                            if (!comicsReaderActivity.isDestroy() && comicsReaderActivity.getBinding().topBar.getTranslationY() == 0.0f) {
                                comicsReaderActivity.hideToolbars();
                            }
                        }
                    }
                    // The superclass decides the result only when e1 was present.
                    handled = super.onScroll(e1, e2, distanceX, distanceY);
                }
                return handled;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
        // Show-press is forwarded only in mode 0; the other modes take the default.
        switch (this.mode) {
            case 0:
                ((GestureDetector.SimpleOnGestureListener) this.delegate).onShowPress(motionEvent);
                return;
            default:
                super.onShowPress(motionEvent);
                return;
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onSingleTapConfirmed(motionEvent);
            case 3:
                Reference reference = (Reference) this.delegate;
                ZoomableRecyclerView zoomableRecyclerView = (ZoomableRecyclerView) reference.get();
                // The tap action runs only while the lock is clear. A null view also passes this
                // test, but the null check just below then does nothing.
                if (zoomableRecyclerView == null || !zoomableRecyclerView.getInteractionLocked()) {
                    ZoomableRecyclerView zoomableRecyclerView2 = (ZoomableRecyclerView) reference.get();
                    if (zoomableRecyclerView2 != null) {
                        motionEvent.getX();
                        float y = motionEvent.getY();
                        // middle third of the view toggles the toolbars, top and bottom thirds page up and down
                        if (y < zoomableRecyclerView2.getMeasuredHeight() * 2 / 3 && y > zoomableRecyclerView2.getMeasuredHeight() / 3) {
                            ReaderCallback readerCallback = zoomableRecyclerView2.getOnLayerClickListener();
                            if (readerCallback != null) {
                                Object host = readerCallback.getActivity();
                                ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) host;
                                if (!comicsReaderActivity.isDestroy()) {
                                    // A negative top-bar translation means the bar has been slid
                                    // away, so it is brought back; otherwise hideToolbars is
                                    // called.
                                    if (comicsReaderActivity.getBinding().topBar.getTranslationY() < 0.0f) {
                                        ModelChapterDetail currentChapter = comicsReaderActivity.getCurrentChapter();
                                        String title;
                                        // The title falls back to an empty string when there is no
                                        // current chapter or its name is null.
                                        if (currentChapter == null || (title = currentChapter.getName()) == null) {
                                            title = "";
                                        }
                                        comicsReaderActivity.setTitleAndScroll(title);
                                        // Cancelling first stops a running top-bar animation from
                                        // fighting the new 300 ms slide to translation 0.
                                        comicsReaderActivity.getBinding().topBar.animate().cancel();
                                        comicsReaderActivity.getBinding().topBar.animate().translationY(0.0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
                                        // The bottom bar is restored only when its translation is
                                        // at least its own height. For example, a bar 120 tall is
                                        // restored at translation 120 or more, and a partly shown
                                        // bar is left as it is.
                                        if (comicsReaderActivity.getBinding().llBottom.getTranslationY() >= comicsReaderActivity.getBinding().llBottom.getMeasuredHeight()) {
                                            ComicsReaderBasePresenter comicsReaderBasePresenter = comicsReaderActivity.getPresenter();
                                            ModelBookDetail modelBookDetail;
                                            ModelChapterDetail currentChapter2;
                                            ModelChapterDetail currentChapter3;
                                            ModelChapterDetail currentChapter4;
                                            // The bottom bar stays hidden only when every link
                                            // holds: a presenter and book detail exist, the book
                                            // is the creator's, and the current chapter is not
                                            // unlocked, is readable and shouldPay is true. Any
                                            // null or failed check lets the bar show.
                                            if (comicsReaderBasePresenter == null || (modelBookDetail = comicsReaderBasePresenter.getBookDetail()) == null || !modelBookDetail.isCreator()
                                                    || (currentChapter2 = comicsReaderActivity.getCurrentChapter()) == null || currentChapter2.isUnlocked()
                                                    || (currentChapter3 = comicsReaderActivity.getCurrentChapter()) == null || !currentChapter3.isReadable()
                                                    || (currentChapter4 = comicsReaderActivity.getCurrentChapter()) == null || !currentChapter4.shouldPay()) {
                                                ModelChapterDetail currentChapter5 = comicsReaderActivity.getCurrentChapter();
                                                long countdown;
                                                // No chapter passes 0.
                                                if (currentChapter5 != null) {
                                                    countdown = currentChapter5.getCountdown();
                                                } else {
                                                    countdown = 0L;
                                                }
                                                comicsReaderActivity.updateCountdown(countdown);
                                                // The running property animation is cancelled before
                                                // a ValueAnimator drives the bar from its current
                                                // translation to 0 in 300 ms, each value going to a
                                                // ReaderUpdateListener.
                                                comicsReaderActivity.getBinding().llBottom.animate().cancel();
                                                ValueAnimator ofFloat = ValueAnimator.ofFloat(comicsReaderActivity.getBinding().llBottom.getTranslationY(), 0.0f);
                                                ofFloat.setDuration(300);
                                                ofFloat.setInterpolator(new DecelerateInterpolator());
                                                ofFloat.addUpdateListener(new ReaderUpdateListener(comicsReaderActivity, 0));
                                                ofFloat.start();
                                                // The subscribe bar is hidden whenever the bottom
                                                // bar is brought back.
                                                if (comicsReaderActivity.getBinding().clSubscribeBar.getVisibility() == View.VISIBLE) {
                                                    comicsReaderActivity.getBinding().clSubscribeBar.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else {
                                        comicsReaderActivity.hideToolbars();
                                    }
                                }
                            }
                        } else {
                            // Division happens on ints before the float conversion. Height 1000
                            // gives 333.0, so a tap at exactly y 333 pages down rather than up.
                            float topThird = zoomableRecyclerView2.getMeasuredHeight() / 3;
                            ReaderCallback readerCallback2 = zoomableRecyclerView2.getOnLayerClickListener();
                            if (y < topThird) {
                                if (readerCallback2 != null) {
                                    Object host = readerCallback2.getActivity();
                                    ComicsReaderActivity comicsReaderActivity2 = (ComicsReaderActivity) host;
                                    if (!comicsReaderActivity2.isDestroy()) {
                                        comicsReaderActivity2.hideToolbars();
                                        // Pages back by half the list height after hiding the
                                        // toolbars; for example, an rvContent 1600 tall scrolls by
                                        // -800.
                                        comicsReaderActivity2.getBinding().rvContent.smoothScrollBy(0, (-comicsReaderActivity2.getBinding().rvContent.getMeasuredHeight()) / 2);
                                    }
                                }
                            } else if (readerCallback2 != null) {
                                Object host = readerCallback2.getActivity();
                                ComicsReaderActivity comicsReaderActivity3 = (ComicsReaderActivity) host;
                                if (!comicsReaderActivity3.isDestroy()) {
                                    comicsReaderActivity3.hideToolbars();
                                    // Same paging in the other direction: an rvContent 1600 tall
                                    // scrolls by +800.
                                    comicsReaderActivity3.getBinding().rvContent.smoothScrollBy(0, comicsReaderActivity3.getBinding().rvContent.getMeasuredHeight() / 2);
                                }
                            }
                        }
                    }
                }
                // The lock is cleared after every mode-3 confirmed tap, whether or not the action
                // ran, so one fling suppresses at most one tap.
                ZoomableRecyclerView zoomableRecyclerView5 = (ZoomableRecyclerView) reference.get();
                if (zoomableRecyclerView5 != null) {
                    zoomableRecyclerView5.setInteractionLocked(false);
                }
                return super.onSingleTapConfirmed(motionEvent);
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return ((GestureDetector.SimpleOnGestureListener) this.delegate).onSingleTapUp(motionEvent);
            case 2:
                // Raw coordinates are screen-based and match getLocationOnScreen below, while getX
                // and getY go to findChildViewUnder.
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                ResupplyFragment resupplyFragment = (ResupplyFragment) this.delegate;
                FragmentResupplyBinding recyclerHolderWrapper = resupplyFragment.getBinding();
                RecyclerView.ViewHolder viewHolder = null;
                // A null binding yields no child, and the tap falls through to the superclass.
                View findChildViewUnder = recyclerHolderWrapper != null ? recyclerHolderWrapper.rvContainer.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) : null;
                if (findChildViewUnder != null) {
                    FragmentResupplyBinding recyclerHolderWrapper2 = resupplyFragment.getBinding();
                    if (recyclerHolderWrapper2 != null) {
                        viewHolder = recyclerHolderWrapper2.rvContainer.findContainingViewHolder(findChildViewUnder);
                    }
                    // Only the resupply cards have tap targets here: the purchase text and the info icon.
                    if (viewHolder instanceof ResupplyAdapter.ResupplyHolder) {
                        ItemResupplyCardBinding itemBinding4 = ((ResupplyAdapter.ResupplyHolder) viewHolder).getBinding();
                        View secondaryText = itemBinding4.tvPurchase;
                        int[] textLocation = new int[2];
                        // getLocationOnScreen fills the array with the view's screen x at index 0
                        // and y at index 1.
                        secondaryText.getLocationOnScreen(textLocation);
                        int textLeft = textLocation[0];
                        int textTop = textLocation[1];
                        int textRight = secondaryText.getMeasuredWidth() + textLeft;
                        int textBottom = secondaryText.getMeasuredHeight() + textTop;
                        // Bounds are inclusive. Text at (100, 400) sized 200 by 60 spans to (300,
                        // 460), so a tap at exactly (300, 460) is a hit. The purchase text is
                        // tested before the icon, so where the two overlap the text wins.
                        if (rawY < ((float) textTop) || rawY > ((float) textBottom) || rawX < ((float) textLeft) || rawX > ((float) textRight)) {
                            View imageView = itemBinding4.ivInfo;
                            int[] iconLocation = new int[2];
                            imageView.getLocationOnScreen(iconLocation);
                            int iconLeft = iconLocation[0];
                            int iconTop = iconLocation[1];
                            int iconRight = imageView.getMeasuredWidth() + iconLeft;
                            int iconBottom = imageView.getMeasuredHeight() + iconTop;
                            if (rawY < ((float) iconTop) || rawY > ((float) iconBottom) || rawX < ((float) iconLeft) || rawX > ((float) iconRight)) {
                                return super.onSingleTapUp(motionEvent);
                            }
                            // callOnClick runs the icon's click listener directly, and returning
                            // true consumes the tap.
                            imageView.callOnClick();
                            return true;
                        }
                        secondaryText.callOnClick();
                        return true;
                    }
                }
                return super.onSingleTapUp(motionEvent);
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
