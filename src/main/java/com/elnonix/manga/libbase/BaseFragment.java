/*
 * Keeps one view binding per fragment view and resets its setup flags in onDestroyView, so the
 * next view runs init, afterInit and setListener again. During teardown, destroy runs first, while
 * binding is still set; then the root's children are removed and the child fragments go through
 * one transaction. Coroutines from launch are scoped to the view lifecycle, not to the fragment.
 * The progress dialog is created lazily and then reused.
 */
package com.elnonix.manga.libbase;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.y;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import unnamed.Styles;
import unnamed.TypedDialog;
import unnamed.UiUtils;
import unnamed.db2;
import unnamed.dk0;
import unnamed.fu1;
import unnamed.go5;
import unnamed.hu1;
import unnamed.ma5;
import unnamed.xp2;

/**
 * Fragment base. The view comes from bindingInflater, init runs once per view on its first start,
 * and afterInit and setListener run once per view on its first resume.
 */
public abstract class BaseFragment extends Fragment {
    public ma5 binding;
    public TypedDialog progressDialog;
    public boolean isInitDone;
    /**
     * Starts as true and becomes false only at the end of each onResume, so afterInit and
     * setListener still see true on the first resume.
     */
    public boolean isPaused = true;
    public final hu1 bindingInflater;
    /**
     * Set in onDestroyView and cleared in onCreateView; while it is true, isDestroy returns true.
     */
    public boolean isViewDestroyed;
    public boolean isInitStarted;

    public BaseFragment(hu1 callbackInterface) {
        callbackInterface.getClass();
        this.bindingInflater = callbackInterface;
    }

    public abstract void destroy();

    public abstract void init();

    public void onActivityResultOk() {
    }

    public void onVisibleLoad() {
    }

    public void afterInit() {
    }

    public void setListener() {
    }

    public final void hideProgress() {
        TypedDialog td;
        // A dialog that is absent or not showing is left alone, so calling this twice is harmless.
        Dialog wd = progressDialog;
        if (wd != null && wd.isShowing()) {
            td = progressDialog;
            if (td != null) {
                UiUtils.dismissDialog(td);
            }
        }
    }

    /**
     * True when the view is gone, the fragment is detached or removing, or the host is missing or
     * not a BaseActivity; otherwise the host activity's own isDestroy decides.
     */
    public final boolean isDestroy() {
        if (isViewDestroyed || isDetached() || isRemoving()) {
            return true;
        }
        FragmentActivity activity = getActivity();
        BaseActivity baseActivity = null;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        return baseActivity == null || baseActivity.isDestroy();
    }

    public final db2 launch(dk0 coroutineContext, fu1 block) {
        coroutineContext.getClass();
        // getViewLifecycleOwner throws when no view exists, so launch may only be called between
        // onCreateView and onDestroyView.
        xp2 viewLifecycleOwner = getViewLifecycleOwner();
        viewLifecycleOwner.getClass();
        return go5.R(androidx.lifecycle.b.b(viewLifecycleOwner.getLifecycle()), coroutineContext, null, new BaseFragment$launch$1(block, null), 2);
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other request codes and results are only passed to super.
        if (resultCode == -1 && requestCode == 1638) {
            onActivityResultOk();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        // The inflater gets FALSE as its third argument, and a null binding makes this return no
        // view.
        ma5 invoke = (ma5) bindingInflater.invoke(inflater, container, Boolean.FALSE);
        binding = invoke;
        isViewDestroyed = false;
        if (invoke != null) {
            return invoke.getRoot();
        }
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        Object obj;
        // Subclasses release their resources here while binding and its root are still available.
        destroy();
        ma5 viewBinding = binding;
        if ((viewBinding != null ? viewBinding.getRoot() : null) instanceof ViewGroup) {
            ma5 viewBinding2 = binding;
            if (viewBinding2 != null) {
                obj = viewBinding2.getRoot();
            } else {
                obj = null;
            }
            if (obj instanceof ViewGroup) {
                ((ViewGroup) obj).removeAllViews();
            }
        }
        binding = null;
        isViewDestroyed = true;
        // Both flags are cleared so that a recreated view repeats init on start and afterInit and
        // setListener on resume.
        isInitStarted = false;
        isInitDone = false;
        y childFragmentManager = getChildFragmentManager();
        childFragmentManager.getClass();
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(childFragmentManager);
        List<Fragment> childFragments = getChildFragmentManager().c.f();
        childFragments.getClass();
        // The child list is copied first, and each copy is passed to the transaction before it is
        // committed with j().
        ArrayList fragments = new ArrayList(childFragments);
        Iterator it = fragments.iterator();
        while (it.hasNext()) {
            transaction.m((Fragment) it.next());
        }
        transaction.j();
        fragments.clear();
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        this.isPaused = true;
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // onStart sets the init flag before this runs, so init always runs before afterInit and
        // setListener for the same view.
        if (!this.isInitDone) {
            this.isInitDone = true;
            afterInit();
            setListener();
        }
        this.isPaused = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // Guarded per view: returning from the background restarts the fragment without calling
        // init again.
        if (!this.isInitStarted) {
            this.isInitStarted = true;
            init();
        }
    }

    public final void safeAfterInit() {
        // Does nothing until the first resume of the current view has run afterInit, so
        // onVisibleLoad never comes before that setup.
        if (!this.isInitDone) {
            return;
        }
        try {
            onVisibleLoad();
        } catch (Throwable th) {
            if (th instanceof CancellationException) {
                throw th;
            }
            th.printStackTrace();
        }
    }

    public final void showProgress() {
        TypedDialog td;
        Context context = getContext();
        // Without an attached context nothing is shown.
        if (context != null) {
            if (this.progressDialog == null) {
                this.progressDialog = new TypedDialog(context, Styles.dlg_transparent, 3);
            }
            td = this.progressDialog;
            if (td != null) {
                UiUtils.showDialog(td);
            }
        }
    }
}
