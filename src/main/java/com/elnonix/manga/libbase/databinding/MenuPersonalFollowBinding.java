/*
 * Binds a follow-menu layout: a FrameLayout root with one CustomTextView child, tv_follow. Both
 * inflate overloads go through bind, which finds that child by ID and throws a
 * NullPointerException naming the resource when it is absent. The resulting fields are final and
 * set once.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class MenuPersonalFollowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomTextView tvFollow;

    private MenuPersonalFollowBinding(@NonNull FrameLayout rootView,
            @NonNull CustomTextView tvFollow) {
        this.rootView = rootView;
        this.tvFollow = tvFollow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuPersonalFollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuPersonalFollowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachment is done by addView, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.menu_personal_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuPersonalFollowBinding bind(@NonNull View rootView) {
        int id;
        // There is a single lookup, so a break always leaves id at R.id.tv_follow and the
        // exception reports that resource.
        missingId: {
            id = R.id.tv_follow;
            CustomTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvFollow == null) {
                break missingId;
            }

            // The root must be a FrameLayout; that cast runs only after the child has been found.
            return new MenuPersonalFollowBinding((FrameLayout) rootView, tvFollow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
