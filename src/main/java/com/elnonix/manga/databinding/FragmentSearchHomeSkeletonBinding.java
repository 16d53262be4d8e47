/*
 * Binds the views of a layout resource to typed fields, so callers can reach each child without
 * their own findViewById calls. The static inflate methods build the view tree from
 * R.layout.fragment_search_home_skeleton and pass its root to bind. bind looks up each required
 * child by id in one fixed order, stops at the first one that is absent, and otherwise passes all
 * of them to the private constructor. Every field is final and set once, and getRoot returns the
 * same root that the lookups searched. A missing child, or a root of the wrong type, fails at bind
 * time rather than later when a field is used.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentSearchHomeSkeletonBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, kept private and exposed only through getRoot. bind casts the
     * view it receives to ConstraintLayout before storing it here, so a layout whose top element
     * has another type cannot produce a binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the exact view instance found under the root by id, so changing its visibility, size
     * or drawing acts on the view on screen. Like every child field here, it is typed as plain
     * View unless a subclass is needed. It is never null once construction succeeds, because bind
     * throws before calling the constructor if any lookup fails.
     */
    @NonNull
    public final View tvContent1Img1;

    @NonNull
    public final View tvContent1Img2;

    @NonNull
    public final View tvContent1Img3;

    @NonNull
    public final View tvContent1Img4;

    @NonNull
    public final View tvContent1Label1;

    @NonNull
    public final View tvContent1Label2;

    @NonNull
    public final View tvContent1Label3;

    @NonNull
    public final View tvContent1Label4;

    @NonNull
    public final View tvContent1Title1;

    @NonNull
    public final View tvContent1Title2;

    @NonNull
    public final View tvContent1Title3;

    @NonNull
    public final View tvContent1Title4;

    /**
     * bind finds this group after the whole tvContent1 group, so if both groups lack a view, the
     * error names the tvContent1 id.
     */
    @NonNull
    public final View tvContent2Title1;

    @NonNull
    public final View tvContent2Title2;

    @NonNull
    public final View tvContent2Title3;

    @NonNull
    public final View tvContent2Title4;

    @NonNull
    public final View tvContent2Title5;

    @NonNull
    public final View tvContent2Title6;

    @NonNull
    public final View tvContent2Title7;

    @NonNull
    public final View tvContent2Title8;

    /**
     * This view is looked up by its own id before its cover, label, name and rank fields. Nothing
     * in this class requires those views to sit inside this one, because every lookup searches
     * from the binding root.
     */
    @NonNull
    public final View tvContent3;

    @NonNull
    public final View tvContent3Cover1;

    @NonNull
    public final View tvContent3Cover2;

    @NonNull
    public final View tvContent3Cover3;

    @NonNull
    public final View tvContent3Cover4;

    @NonNull
    public final View tvContent3Label1;

    @NonNull
    public final View tvContent3Label2;

    @NonNull
    public final View tvContent3Label3;

    @NonNull
    public final View tvContent3Label4;

    @NonNull
    public final View tvContent3Name1;

    @NonNull
    public final View tvContent3Name2;

    @NonNull
    public final View tvContent3Name3;

    @NonNull
    public final View tvContent3Name4;

    /**
     * Together with the tvContent4 rank fields, these are the only fields typed CustomTextView, so
     * callers can use that class's methods on them directly. The type is fixed by the assignment
     * in bind, where a view of another class under this id fails with ClassCastException rather
     * than the null check.
     */
    @NonNull
    public final CustomTextView tvContent3Rank1;

    @NonNull
    public final CustomTextView tvContent3Rank2;

    @NonNull
    public final CustomTextView tvContent3Rank3;

    @NonNull
    public final CustomTextView tvContent3Rank4;

    @NonNull
    public final View tvContent3Title1;

    /**
     * Mirrors the tvContent3 group field for field, with the same View and CustomTextView types.
     * bind looks it up right after tvContent3Title1.
     */
    @NonNull
    public final View tvContent4;

    @NonNull
    public final View tvContent4Cover1;

    @NonNull
    public final View tvContent4Cover2;

    @NonNull
    public final View tvContent4Cover3;

    @NonNull
    public final View tvContent4Cover4;

    @NonNull
    public final View tvContent4Label1;

    @NonNull
    public final View tvContent4Label2;

    @NonNull
    public final View tvContent4Label3;

    @NonNull
    public final View tvContent4Label4;

    @NonNull
    public final View tvContent4Name1;

    @NonNull
    public final View tvContent4Name2;

    @NonNull
    public final View tvContent4Name3;

    @NonNull
    public final View tvContent4Name4;

    /**
     * Same CustomTextView typing as the tvContent3 ranks. bind resolves these four after the
     * tvContent4 names and before tvContent4Title1.
     */
    @NonNull
    public final CustomTextView tvContent4Rank1;

    @NonNull
    public final CustomTextView tvContent4Rank2;

    @NonNull
    public final CustomTextView tvContent4Rank3;

    @NonNull
    public final CustomTextView tvContent4Rank4;

    @NonNull
    public final View tvContent4Title1;

    /**
     * These last four fields are resolved at the end of bind's sequence, so a layout lacking one
     * of them runs every earlier lookup before it fails.
     */
    @NonNull
    public final View tvLabel1;

    @NonNull
    public final View tvTitle1;

    @NonNull
    public final View tvTitle2;

    @NonNull
    public final View tvTitle3;

    /**
     * Private, so instances come only from bind, which ensures each argument is a view it actually
     * found. Parameter order must match the argument list in bind exactly. Since most parameters
     * share the type View, swapping two names would still compile and would bind fields to the
     * wrong views.
     */
    private FragmentSearchHomeSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View tvContent1Img1,
            @NonNull View tvContent1Img2, @NonNull View tvContent1Img3, @NonNull View tvContent1Img4,
            @NonNull View tvContent1Label1, @NonNull View tvContent1Label2, @NonNull View tvContent1Label3,
            @NonNull View tvContent1Label4, @NonNull View tvContent1Title1, @NonNull View tvContent1Title2,
            @NonNull View tvContent1Title3, @NonNull View tvContent1Title4, @NonNull View tvContent2Title1,
            @NonNull View tvContent2Title2, @NonNull View tvContent2Title3, @NonNull View tvContent2Title4,
            @NonNull View tvContent2Title5, @NonNull View tvContent2Title6, @NonNull View tvContent2Title7,
            @NonNull View tvContent2Title8, @NonNull View tvContent3, @NonNull View tvContent3Cover1,
            @NonNull View tvContent3Cover2, @NonNull View tvContent3Cover3, @NonNull View tvContent3Cover4,
            @NonNull View tvContent3Label1, @NonNull View tvContent3Label2, @NonNull View tvContent3Label3,
            @NonNull View tvContent3Label4, @NonNull View tvContent3Name1, @NonNull View tvContent3Name2,
            @NonNull View tvContent3Name3, @NonNull View tvContent3Name4, @NonNull CustomTextView tvContent3Rank1,
            @NonNull CustomTextView tvContent3Rank2, @NonNull CustomTextView tvContent3Rank3,
            @NonNull CustomTextView tvContent3Rank4, @NonNull View tvContent3Title1, @NonNull View tvContent4,
            @NonNull View tvContent4Cover1, @NonNull View tvContent4Cover2, @NonNull View tvContent4Cover3,
            @NonNull View tvContent4Cover4, @NonNull View tvContent4Label1, @NonNull View tvContent4Label2,
            @NonNull View tvContent4Label3, @NonNull View tvContent4Label4, @NonNull View tvContent4Name1,
            @NonNull View tvContent4Name2, @NonNull View tvContent4Name3, @NonNull View tvContent4Name4,
            @NonNull CustomTextView tvContent4Rank1, @NonNull CustomTextView tvContent4Rank2,
            @NonNull CustomTextView tvContent4Rank3, @NonNull CustomTextView tvContent4Rank4,
            @NonNull View tvContent4Title1, @NonNull View tvLabel1, @NonNull View tvTitle1, @NonNull View tvTitle2,
            @NonNull View tvTitle3) {
        // Plain reference assignments with no checks; the non-null guarantee rests entirely on
        // bind.
        this.rootView = rootView;
        this.tvContent1Img1 = tvContent1Img1;
        this.tvContent1Img2 = tvContent1Img2;
        this.tvContent1Img3 = tvContent1Img3;
        this.tvContent1Img4 = tvContent1Img4;
        this.tvContent1Label1 = tvContent1Label1;
        this.tvContent1Label2 = tvContent1Label2;
        this.tvContent1Label3 = tvContent1Label3;
        this.tvContent1Label4 = tvContent1Label4;
        this.tvContent1Title1 = tvContent1Title1;
        this.tvContent1Title2 = tvContent1Title2;
        this.tvContent1Title3 = tvContent1Title3;
        this.tvContent1Title4 = tvContent1Title4;
        this.tvContent2Title1 = tvContent2Title1;
        this.tvContent2Title2 = tvContent2Title2;
        this.tvContent2Title3 = tvContent2Title3;
        this.tvContent2Title4 = tvContent2Title4;
        this.tvContent2Title5 = tvContent2Title5;
        this.tvContent2Title6 = tvContent2Title6;
        this.tvContent2Title7 = tvContent2Title7;
        this.tvContent2Title8 = tvContent2Title8;
        this.tvContent3 = tvContent3;
        this.tvContent3Cover1 = tvContent3Cover1;
        this.tvContent3Cover2 = tvContent3Cover2;
        this.tvContent3Cover3 = tvContent3Cover3;
        this.tvContent3Cover4 = tvContent3Cover4;
        this.tvContent3Label1 = tvContent3Label1;
        this.tvContent3Label2 = tvContent3Label2;
        this.tvContent3Label3 = tvContent3Label3;
        this.tvContent3Label4 = tvContent3Label4;
        this.tvContent3Name1 = tvContent3Name1;
        this.tvContent3Name2 = tvContent3Name2;
        this.tvContent3Name3 = tvContent3Name3;
        this.tvContent3Name4 = tvContent3Name4;
        this.tvContent3Rank1 = tvContent3Rank1;
        this.tvContent3Rank2 = tvContent3Rank2;
        this.tvContent3Rank3 = tvContent3Rank3;
        this.tvContent3Rank4 = tvContent3Rank4;
        this.tvContent3Title1 = tvContent3Title1;
        this.tvContent4 = tvContent4;
        this.tvContent4Cover1 = tvContent4Cover1;
        this.tvContent4Cover2 = tvContent4Cover2;
        this.tvContent4Cover3 = tvContent4Cover3;
        this.tvContent4Cover4 = tvContent4Cover4;
        this.tvContent4Label1 = tvContent4Label1;
        this.tvContent4Label2 = tvContent4Label2;
        this.tvContent4Label3 = tvContent4Label3;
        this.tvContent4Label4 = tvContent4Label4;
        this.tvContent4Name1 = tvContent4Name1;
        this.tvContent4Name2 = tvContent4Name2;
        this.tvContent4Name3 = tvContent4Name3;
        this.tvContent4Name4 = tvContent4Name4;
        this.tvContent4Rank1 = tvContent4Rank1;
        this.tvContent4Rank2 = tvContent4Rank2;
        this.tvContent4Rank3 = tvContent4Rank3;
        this.tvContent4Rank4 = tvContent4Rank4;
        this.tvContent4Title1 = tvContent4Title1;
        this.tvLabel1 = tvLabel1;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
    }

    /**
     * Satisfies ViewBinding by returning the stored root with its ConstraintLayout type, so
     * callers need no cast. This is the view to add to a container or display.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent, so the inflated root gets no LayoutParams derived from a parent and
     * stays detached; the caller attaches getRoot itself.
     */
    @NonNull
    public static FragmentSearchHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. When a parent is given, it supplies the LayoutParams for
     * the root, and attachToParent decides whether the root is also added to it. Passing true
     * requires a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static FragmentSearchHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so its return value is the layout's own root rather
        // than the parent. If the inflater attached, it would return parent, and bind would search
        // and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_search_home_skeleton, parent, false);
        // Attaching after inflation reaches the same end state as letting the inflater attach,
        // while keeping the root reference from the line above. addView without an index places
        // the root after the parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws while the root is already inside
        // parent.
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere, as long as its root is a ConstraintLayout with
     * every required id beneath it. Lookups run in field order, and the first absent id ends the
     * search. The method then throws NullPointerException naming that id's resource, so it never
     * returns a partly filled binding.
     */
    @NonNull
    public static FragmentSearchHomeSkeletonBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is declared outside the labeled block so that
        // the error path after the block can still read which id failed.
        int id;
        // The labeled block works as a forward jump: any break missingId leaves the block and
        // falls through to the error code below. The success path returns from inside the block
        // and never reaches that code.
        missingId: {
            // Each step sets id before its lookup. Without this order, the error message would
            // name the previous view rather than the one that was missing.
            id = R.id.tv_content_1_img_1;
            // ViewBindings.findChildViewById searches beneath rootView and returns null when no
            // view carries the id. rootView itself is cast only at the end, so the root's type is
            // checked after all lookups succeed.
            View tvContent1Img1 = ViewBindings.findChildViewById(rootView, id);
            // A null result is the only failure this check catches; the views already found are
            // dropped when the block is left.
            if (tvContent1Img1 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_img_2;
            View tvContent1Img2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Img2 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_img_3;
            View tvContent1Img3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Img3 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_img_4;
            View tvContent1Img4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Img4 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_label_1;
            View tvContent1Label1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Label1 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_label_2;
            View tvContent1Label2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Label2 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_label_3;
            View tvContent1Label3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Label3 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_label_4;
            View tvContent1Label4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Label4 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_title_1;
            View tvContent1Title1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Title1 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_title_2;
            View tvContent1Title2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Title2 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_title_3;
            View tvContent1Title3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Title3 == null) {
                break missingId;
            }
            id = R.id.tv_content_1_title_4;
            View tvContent1Title4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1Title4 == null) {
                break missingId;
            }
            // The tvContent2 views are resolved in numeric order, so a layout holding only some of
            // them fails at the lowest missing number.
            id = R.id.tv_content_2_title_1;
            View tvContent2Title1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title1 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_2;
            View tvContent2Title2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title2 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_3;
            View tvContent2Title3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title3 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_4;
            View tvContent2Title4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title4 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_5;
            View tvContent2Title5 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title5 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_6;
            View tvContent2Title6 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title6 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_7;
            View tvContent2Title7 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title7 == null) {
                break missingId;
            }
            id = R.id.tv_content_2_title_8;
            View tvContent2Title8 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2Title8 == null) {
                break missingId;
            }
            // tvContent3 is looked up on its own and is not used as the search root for the
            // lookups that follow, so those views bind wherever they sit under the layout root.
            id = R.id.tv_content_3;
            View tvContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_cover_1;
            View tvContent3Cover1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Cover1 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_cover_2;
            View tvContent3Cover2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Cover2 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_cover_3;
            View tvContent3Cover3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Cover3 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_cover_4;
            View tvContent3Cover4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Cover4 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_label_1;
            View tvContent3Label1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Label1 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_label_2;
            View tvContent3Label2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Label2 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_label_3;
            View tvContent3Label3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Label3 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_label_4;
            View tvContent3Label4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Label4 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_name_1;
            View tvContent3Name1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Name1 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_name_2;
            View tvContent3Name2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Name2 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_name_3;
            View tvContent3Name3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Name3 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_name_4;
            View tvContent3Name4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Name4 == null) {
                break missingId;
            }
            // The assignment target fixes the generic return type to CustomTextView, so the cast
            // is checked here. A view of another class with this id throws ClassCastException
            // instead of taking the missingId branch.
            id = R.id.tv_content_3_rank_1;
            CustomTextView tvContent3Rank1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Rank1 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_rank_2;
            CustomTextView tvContent3Rank2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Rank2 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_rank_3;
            CustomTextView tvContent3Rank3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Rank3 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_rank_4;
            CustomTextView tvContent3Rank4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Rank4 == null) {
                break missingId;
            }
            id = R.id.tv_content_3_title_1;
            View tvContent3Title1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3Title1 == null) {
                break missingId;
            }
            // The tvContent4 sequence repeats the tvContent3 structure: tvContent4 first, then
            // covers, labels, names, ranks and title, each numbered from one to four where
            // numbered.
            id = R.id.tv_content_4;
            View tvContent4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_cover_1;
            View tvContent4Cover1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Cover1 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_cover_2;
            View tvContent4Cover2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Cover2 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_cover_3;
            View tvContent4Cover3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Cover3 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_cover_4;
            View tvContent4Cover4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Cover4 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_label_1;
            View tvContent4Label1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Label1 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_label_2;
            View tvContent4Label2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Label2 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_label_3;
            View tvContent4Label3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Label3 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_label_4;
            View tvContent4Label4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Label4 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_name_1;
            View tvContent4Name1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Name1 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_name_2;
            View tvContent4Name2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Name2 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_name_3;
            View tvContent4Name3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Name3 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_name_4;
            View tvContent4Name4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Name4 == null) {
                break missingId;
            }
            // Same CustomTextView cast as the tvContent3 ranks; a view of the wrong type fails
            // here with ClassCastException.
            id = R.id.tv_content_4_rank_1;
            CustomTextView tvContent4Rank1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Rank1 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_rank_2;
            CustomTextView tvContent4Rank2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Rank2 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_rank_3;
            CustomTextView tvContent4Rank3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Rank3 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_rank_4;
            CustomTextView tvContent4Rank4 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Rank4 == null) {
                break missingId;
            }
            id = R.id.tv_content_4_title_1;
            View tvContent4Title1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent4Title1 == null) {
                break missingId;
            }
            // The closing four lookups cover the fields that sit outside the numbered tvContent
            // groups.
            id = R.id.tv_label_1;
            View tvLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel1 == null) {
                break missingId;
            }
            id = R.id.tv_title_1;
            View tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }
            id = R.id.tv_title_2;
            View tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }
            // Last lookup. Reaching the return below means every id matched a view, which is what
            // lets the constructor treat all its parameters as non-null.
            id = R.id.tv_title_3;
            View tvTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle3 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, so a root of another type throws
            // ClassCastException after all child lookups pass. The argument order must stay the
            // same as the constructor's parameter order.
            return new FragmentSearchHomeSkeletonBinding((ConstraintLayout) rootView, tvContent1Img1, tvContent1Img2,
                    tvContent1Img3, tvContent1Img4, tvContent1Label1, tvContent1Label2, tvContent1Label3,
                    tvContent1Label4, tvContent1Title1, tvContent1Title2, tvContent1Title3, tvContent1Title4,
                    tvContent2Title1, tvContent2Title2, tvContent2Title3, tvContent2Title4, tvContent2Title5,
                    tvContent2Title6, tvContent2Title7, tvContent2Title8, tvContent3, tvContent3Cover1,
                    tvContent3Cover2, tvContent3Cover3, tvContent3Cover4, tvContent3Label1, tvContent3Label2,
                    tvContent3Label3, tvContent3Label4, tvContent3Name1, tvContent3Name2, tvContent3Name3,
                    tvContent3Name4, tvContent3Rank1, tvContent3Rank2, tvContent3Rank3, tvContent3Rank4,
                    tvContent3Title1, tvContent4, tvContent4Cover1, tvContent4Cover2, tvContent4Cover3,
                    tvContent4Cover4, tvContent4Label1, tvContent4Label2, tvContent4Label3, tvContent4Label4,
                    tvContent4Name1, tvContent4Name2, tvContent4Name3, tvContent4Name4, tvContent4Rank1,
                    tvContent4Rank2, tvContent4Rank3, tvContent4Rank4, tvContent4Title1, tvLabel1, tvTitle1, tvTitle2,
                    tvTitle3);
        }
        // Reached only through break, with id holding the id of the failed lookup. getResourceName
        // turns it into the package:type/entry text form, so the message names the view rather
        // than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a missing view fail at bind time rather than surface later as a null
        // field. There is no nullable path, so a caller that must accept a layout without one of
        // these views has to catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
