/*
 * androidx Transition that records no start or end values for any view and leaves animator
 * creation to the base Transition, so it adds no property changes of its own.
 */
package com.elnonix.manga.main;

import android.animation.Animator;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import kotlin.jvm.internal.Intrinsics;

public final class SplashTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        // Nothing is put into the values map, so no properties are compared between scenes.
        Intrinsics.checkNotNullParameter(transitionValues, "transitionValues");
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        Intrinsics.checkNotNullParameter(transitionValues, "transitionValues");
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Intrinsics.checkNotNullParameter(sceneRoot, "sceneRoot");
        return super.createAnimator(sceneRoot, startValues, endValues);
    }
}
