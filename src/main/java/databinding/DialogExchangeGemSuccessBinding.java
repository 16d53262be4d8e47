/*
 * Keeps the root and the views under it as final fields set once: with no inflate or bind here,
 * the caller looks up every view itself and hands them to the public constructor, and getRoot
 * returns the root exactly as passed.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;

/**
 * The views of dialog_exchange_gem_success (the gem-exchange success overlay), built by
 * ReadGoodsExchangeGemSuccessDialog after it has found each of them.
 */
public final class DialogExchangeGemSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivShine;

    @NonNull
    public final ImageView ivGem;

    @NonNull
    public final ImageView ivDecor;

    @NonNull
    public final CustomTextView tvCount;

    public DialogExchangeGemSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ImageView ivShine,
            @NonNull ImageView ivGem, @NonNull ImageView ivDecor, @NonNull CustomTextView tvCount) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivShine = ivShine;
        this.ivGem = ivGem;
        this.ivDecor = ivDecor;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
