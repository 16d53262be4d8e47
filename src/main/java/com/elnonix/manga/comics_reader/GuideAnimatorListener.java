/*
 * Pauses the reader guide animation each time it repeats, then launches a main-dispatcher
 * coroutine from the ComicsReaderActivity that receives that animator. The start, end and cancel
 * events only require a non-null animator.
 */
package com.elnonix.manga.comics_reader;

import android.animation.Animator;

import kotlinx.coroutines.Dispatchers;

public final class GuideAnimatorListener implements Animator.AnimatorListener {
    public final ComicsReaderActivity activity;

    public GuideAnimatorListener(ComicsReaderActivity comicsReaderActivity) {
        this.activity = comicsReaderActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        animator.getClass();
        // The animator is paused before the coroutine is launched, so it stays held at the cycle
        // boundary until something resumes it.
        animator.pause();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        this.activity.launch(MainDispatcherHolder.MAIN, new ComicsReaderActivity$showGuide$1$1$onAnimationRepeat$1(animator, null));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        animator.getClass();
    }
}
