/*
 * Builds the multi-detail screen's binding from its layout. It inflates the layout without
 * attaching it, then looks up each required child view by id in a fixed order, with each check
 * nested inside the one before it. The binding constructor runs only when every lookup finds its
 * view. The first lookup that returns null drops out through its matching else branch to a single
 * throw, with rootId naming the view that failed. All state is local to a call, so the one shared
 * instance can be invoked any number of times.
 */
package com.elnonix.manga.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityComicsMultiDetailBinding
import com.elnonix.manga.view.ExpandableTextView
import com.jalralin.libstyle.CustomTextView

/**
 * Inflates the detail layout and binds its views; throws on the first required view that is missing.
 */
internal object ComicsMultiDetailBindingInflater : (LayoutInflater) -> ActivityComicsMultiDetailBinding {
    /**
     * Returns a fully populated binding or throws; no partial binding is ever returned. The
     * success path never reads rootId, which exists only so the final exception can name the
     * missing view.
     */
    override fun invoke(inflater: LayoutInflater): ActivityComicsMultiDetailBinding {
        // Inflating with a null parent and attachToRoot false returns the layout's root unattached
        // to any window, so the caller must attach binding.root itself, for example as the
        // activity's content view. With no parent, the root element's layout_width and
        // layout_height are not turned into layout params until it is attached.
        val root = inflater.inflate(R.layout.activity_comics_multi_detail, null, false)
        // rootId holds the id being checked at each step. It starts at bottomBar, the first view
        // in the order, and the throw at the end reads it to build its message.
        var rootId: Int = R.id.bottomBar
        // Views looked up only in a null comparison, like bottomBar here, must exist in the layout
        // but are not kept or passed to the binding. findChildViewById searches the children of
        // root and their descendants, not root itself, and returns null rather than throwing when
        // nothing matches.
        if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
            rootId = R.id.bottomBarAnchor
            // bottomBarAnchor is looked up as a Space and, like bottomBar, is checked only for
            // presence. If it is missing, bottomBar has already passed, so only the else that
            // restores this id runs and the message names bottomBarAnchor.
            if (null != ViewBindings.findChildViewById<Space>(root, rootId)) {
                rootId = R.id.bottomClaim
                // bottomClaim is the first view that is kept. It is held in a local and handed to
                // the binding constructor in the position right after the root.
                val bottomClaim = ViewBindings.findChildViewById<ConstraintLayout>(root, rootId)
                if (null != bottomClaim) {
                    rootId = R.id.bottomInfo
                    val bottomInfo = ViewBindings.findChildViewById<ConstraintLayout>(root, rootId)
                    if (null != bottomInfo) {
                        rootId = R.id.bottomInfoBanner
                        val bottomInfoBanner = ViewBindings.findChildViewById<View>(root, rootId)
                        if (null != bottomInfoBanner) {
                            rootId = R.id.buttonFav
                            // Each kept local is non-null inside its own if, so Kotlin smart-casts
                            // it to a non-null type, and the innermost constructor call needs no
                            // !! or further null checks.
                            val buttonFav = ViewBindings.findChildViewById<AppCompatImageButton>(root, rootId)
                            if (null != buttonFav) {
                                rootId = R.id.buttonLeft
                                // buttonLeft and buttonRight are both looked up as
                                // SimpleDraweeView. If two descendants share an id,
                                // findChildViewById returns the one under the earlier child of
                                // root, so duplicate ids in the layout decide, with no error,
                                // which view gets bound.
                                val buttonLeft = ViewBindings.findChildViewById<SimpleDraweeView>(root, rootId)
                                if (null != buttonLeft) {
                                    rootId = R.id.buttonRight
                                    val buttonRight = ViewBindings.findChildViewById<SimpleDraweeView>(root, rootId)
                                    if (null != buttonRight) {
                                        rootId = R.id.buttonRightMark
                                        // buttonRightMark closes the button group. A miss at any
                                        // of buttonFav, buttonLeft, buttonRight or buttonRightMark
                                        // throws before buttonView or anything after it is looked
                                        // up, so later views are not examined once one is missing.
                                        val buttonRightMark = ViewBindings.findChildViewById<ImageView>(root, rootId)
                                        if (null != buttonRightMark) {
                                            rootId = R.id.buttonView
                                            val buttonView = ViewBindings.findChildViewById<ConstraintLayout>(root, rootId)
                                            if (null != buttonView) {
                                                rootId = R.id.buttonViewWrap
                                                // buttonViewWrap and buttonView are separate id
                                                // lookups, so the check does not require one to
                                                // contain the other. It only requires both to exist
                                                // somewhere below root.
                                                val buttonViewWrap = ViewBindings.findChildViewById<LinearLayout>(root, rootId)
                                                if (null != buttonViewWrap) {
                                                    rootId = R.id.chapterContentBar
                                                    // The order of these checks decides only which
                                                    // missing view the message names first, not which
                                                    // views are required. Every checked view must be
                                                    // present for the constructor to run.
                                                    val chapterContentBar = ViewBindings.findChildViewById<NestedScrollView>(root, rootId)
                                                    if (null != chapterContentBar) {
                                                        rootId = R.id.chapterList
                                                        // chapterList, chapterListLatest, chapterListOld and
                                                        // chapterListRead are each required as RecyclerView.
                                                        // A layout that omits any one of them cannot be
                                                        // inflated through this object at all.
                                                        val chapterList = ViewBindings.findChildViewById<RecyclerView>(root, rootId)
                                                        if (null != chapterList) {
                                                            rootId = R.id.chapterListLatest
                                                            val chapterListLatest = ViewBindings.findChildViewById<RecyclerView>(root, rootId)
                                                            if (null != chapterListLatest) {
                                                                rootId = R.id.chapterListOld
                                                                // Example of a miss here: with chapterListOld
                                                                // absent, bottomBar through chapterListLatest pass
                                                                // and this lookup returns null. The else that
                                                                // restores chapterListOld's id runs, and the outer
                                                                // else branches are skipped because their conditions
                                                                // held, so the exception names chapterListOld.
                                                                val chapterListOld = ViewBindings.findChildViewById<RecyclerView>(root, rootId)
                                                                if (null != chapterListOld) {
                                                                    rootId = R.id.chapterListRead
                                                                    val chapterListRead = ViewBindings.findChildViewById<RecyclerView>(root, rootId)
                                                                    if (null != chapterListRead) {
                                                                        rootId = R.id.claimWrap
                                                                        val claimWrap = ViewBindings.findChildViewById<View>(root, rootId)
                                                                        if (null != claimWrap) {
                                                                            rootId = R.id.toolbar
                                                                            // The toolbar must be present but is not kept. Its
                                                                            // title view, looked up next, is the one passed to
                                                                            // the binding.
                                                                            if (null != ViewBindings.findChildViewById<Toolbar>(root, rootId)) {
                                                                                rootId = R.id.toolbarTitle
                                                                                val toolbarTitle = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                if (null != toolbarTitle) {
                                                                                    rootId = R.id.tvAllChapter
                                                                                    // From toolbarTitle through tvChapterInfo the
                                                                                    // lookups use R.id fields. Renaming one of these ids
                                                                                    // in the layout without changing it here stops
                                                                                    // compilation, whereas removing the view compiles
                                                                                    // and fails only here, when the layout is inflated.
                                                                                    val tvAllChapter = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                    if (null != tvAllChapter) {
                                                                                        rootId = R.id.tvArtist
                                                                                        val tvArtist = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                        if (null != tvArtist) {
                                                                                            rootId = R.id.tvAuthor
                                                                                            // tvArtist is checked before tvAuthor, so a layout
                                                                                            // missing both is reported as missing tvArtist. A
                                                                                            // single call reports only one absent view, and
                                                                                            // tvAuthor shows up only after tvArtist is restored
                                                                                            // and inflation runs again.
                                                                                            val tvAuthor = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                            if (null != tvAuthor) {
                                                                                                rootId = R.id.tvChapterInfo
                                                                                                val tvChapterInfo = ViewBindings.findChildViewById<ExpandableTextView>(root, rootId)
                                                                                                if (null != tvChapterInfo) {
                                                                                                    // From here the ids are integer literals rather than
                                                                                                    // R.id fields, so each lookup matches only a view
                                                                                                    // whose id equals that exact value in the built
                                                                                                    // resources. The variable names show which
                                                                                                    // constructor argument each result fills, and the
                                                                                                    // throw reports whatever resource name that number
                                                                                                    // resolves to.
                                                                                                    rootId = 2131298277
                                                                                                    // This is a presence-only check on a literal id: the
                                                                                                    // view must exist, but nothing is kept.
                                                                                                    if (null != ViewBindings.findChildViewById<CustomTextView>(root, rootId)) {
                                                                                                        rootId = 2131298278
                                                                                                        val tvChapters = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                        if (null != tvChapters) {
                                                                                                            rootId = 2131298279
                                                                                                            val tvChaptersNumber = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                            if (null != tvChaptersNumber) {
                                                                                                                rootId = 2131298280
                                                                                                                val tvClaimFreeCards = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                if (null != tvClaimFreeCards) {
                                                                                                                    rootId = 2131298286
                                                                                                                    val tvClaimTips = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                    if (null != tvClaimTips) {
                                                                                                                        rootId = 2131298303
                                                                                                                        // tvContentLatest, tvContentOld and tvContentRead
                                                                                                                        // are CustomTextView, as are most views that follow.
                                                                                                                        // The constructor takes them by position, so
                                                                                                                        // swapping two same-typed arguments in the call
                                                                                                                        // below would still compile but bind each field to
                                                                                                                        // the wrong view.
                                                                                                                        val tvContentLatest = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                        if (null != tvContentLatest) {
                                                                                                                            rootId = 2131298304
                                                                                                                            val tvContentOld = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                            if (null != tvContentOld) {
                                                                                                                                rootId = 2131298345
                                                                                                                                val tvContentRead = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                if (null != tvContentRead) {
                                                                                                                                    rootId = 2131298356
                                                                                                                                    val tvDescribe = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                    if (null != tvDescribe) {
                                                                                                                                        rootId = 2131298384
                                                                                                                                        val tvDiscount = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                        if (null != tvDiscount) {
                                                                                                                                            rootId = 2131298468
                                                                                                                                            // tvRating and tvRatingPeople are found
                                                                                                                                            // independently. A layout that nests them under a
                                                                                                                                            // shared parent still passes, because the search
                                                                                                                                            // covers every descendant of root's children, not
                                                                                                                                            // just direct children.
                                                                                                                                            val tvRating = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                            if (null != tvRating) {
                                                                                                                                                rootId = 2131298474
                                                                                                                                                val tvRatingPeople = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                                if (null != tvRatingPeople) {
                                                                                                                                                    rootId = 2131298550
                                                                                                                                                    val tvSummary = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                                    if (null != tvSummary) {
                                                                                                                                                        rootId = 2131298612
                                                                                                                                                        val tvLatestBadge = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                                        if (null != tvLatestBadge) {
                                                                                                                                                            rootId = 2131298728
                                                                                                                                                            val tvOldBadge = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                                            if (null != tvOldBadge) {
                                                                                                                                                                rootId = 2131298783
                                                                                                                                                                val tvStatus = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                                                if (null != tvStatus) {
                                                                                                                                                                    rootId = 2131298784
                                                                                                                                                                    // Removing tvStatus or tvStatusDetail from the
                                                                                                                                                                    // layout requires removing its lookup here and its
                                                                                                                                                                    // argument in the constructor call; otherwise
                                                                                                                                                                    // inflation throws here.
                                                                                                                                                                    val tvStatusDetail = ViewBindings.findChildViewById<CustomTextView>(root, rootId)
                                                                                                                                                                    if (null != tvStatusDetail) {
                                                                                                                                                                        rootId = 2131298861
                                                                                                                                                                        // viewBar is kept as a plain View and passed to the
                                                                                                                                                                        // binding right after tvStatusDetail.
                                                                                                                                                                        val viewBar = ViewBindings.findChildViewById<View>(root, rootId)
                                                                                                                                                                        if (null != viewBar) {
                                                                                                                                                                            rootId = 2131298875
                                                                                                                                                                            // This is a presence-only check: the view must
                                                                                                                                                                            // exist, but nothing is kept.
                                                                                                                                                                            if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
                                                                                                                                                                                rootId = 2131298915
                                                                                                                                                                                // viewChapterTab is the only kept view between
                                                                                                                                                                                // viewBar and viewInfoArrow. The presence-only
                                                                                                                                                                                // lookups around it add requirements on the layout
                                                                                                                                                                                // but give the binding nothing.
                                                                                                                                                                                val viewChapterTab = ViewBindings.findChildViewById<ConstraintLayout>(root, rootId)
                                                                                                                                                                                if (null != viewChapterTab) {
                                                                                                                                                                                    rootId = 2131298932
                                                                                                                                                                                    // This and the next four lookups are presence-only.
                                                                                                                                                                                    // Deleting one removes a requirement on the layout
                                                                                                                                                                                    // without changing the constructor call.
                                                                                                                                                                                    if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
                                                                                                                                                                                        rootId = 2131299015
                                                                                                                                                                                        if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
                                                                                                                                                                                            rootId = 2131299016
                                                                                                                                                                                            if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
                                                                                                                                                                                                rootId = 2131299017
                                                                                                                                                                                                if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
                                                                                                                                                                                                    rootId = 2131299018
                                                                                                                                                                                                    if (null != ViewBindings.findChildViewById<View>(root, rootId)) {
                                                                                                                                                                                                        rootId = 2131299025
                                                                                                                                                                                                        val viewInfoArrow = ViewBindings.findChildViewById<View>(root, rootId)
                                                                                                                                                                                                        if (null != viewInfoArrow) {
                                                                                                                                                                                                            rootId = 2131299037
                                                                                                                                                                                                            val viewInfoBase = ViewBindings.findChildViewById<View>(root, rootId)
                                                                                                                                                                                                            if (null != viewInfoBase) {
                                                                                                                                                                                                                rootId = R.id.viewPager
                                                                                                                                                                                                                // viewPager is only located here as a ViewPager2. No
                                                                                                                                                                                                                // adapter or pages are set, so whoever uses the
                                                                                                                                                                                                                // binding must configure it.
                                                                                                                                                                                                                val viewPager = ViewBindings.findChildViewById<ViewPager2>(root, rootId)
                                                                                                                                                                                                                if (null != viewPager) {
                                                                                                                                                                                                                    rootId = R.id.viewStubAd
                                                                                                                                                                                                                    // viewStubAd is looked up as the ViewStub itself, so
                                                                                                                                                                                                                    // the binding receives the uninflated stub, not
                                                                                                                                                                                                                    // whatever it inflates into later.
                                                                                                                                                                                                                    val viewStubAd = ViewBindings.findChildViewById<ViewStub>(root, rootId)
                                                                                                                                                                                                                    if (null != viewStubAd) {
                                                                                                                                                                                                                        // This runs only when all lookups succeeded. root is
                                                                                                                                                                                                                        // cast to ConstraintLayout, so a layout whose root
                                                                                                                                                                                                                        // element is another class fails here with
                                                                                                                                                                                                                        // ClassCastException rather than the missing-view
                                                                                                                                                                                                                        // exception. Arguments are positional and must match
                                                                                                                                                                                                                        // the constructor's parameter order exactly;
                                                                                                                                                                                                                        // presence-only views have no slot.
                                                                                                                                                                                                                        return ActivityComicsMultiDetailBinding(root as ConstraintLayout, bottomClaim, bottomInfo, bottomInfoBanner, buttonFav, buttonLeft, buttonRight, buttonRightMark, buttonView, buttonViewWrap, chapterContentBar, chapterList, chapterListLatest, chapterListOld, chapterListRead, claimWrap, toolbarTitle, tvAllChapter, tvArtist, tvAuthor, tvChapterInfo, tvChapters, tvChaptersNumber, tvClaimFreeCards, tvClaimTips, tvContentLatest, tvContentOld, tvContentRead, tvDescribe, tvDiscount, tvRating, tvRatingPeople, tvSummary, tvLatestBadge, tvOldBadge, tvStatus, tvStatusDetail, viewBar, viewChapterTab, viewInfoArrow, viewInfoBase, viewPager, viewStubAd)
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                    // This runs only when viewStubAd is null. Setting
                                                                                                                                                                                                                    // rootId to that id again keeps the message pointing
                                                                                                                                                                                                                    // at it, and each else below follows the same
                                                                                                                                                                                                                    // pattern for its own view.
                                                                                                                                                                                                                    rootId = R.id.viewStubAd
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    // viewPager was absent: rootId is its id, and
                                                                                                                                                                                                                    // control skips every outer else, since each of
                                                                                                                                                                                                                    // their if conditions already held, and reaches the
                                                                                                                                                                                                                    // throw.
                                                                                                                                                                                                                    rootId = R.id.viewPager
                                                                                                                                                                                                                }
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                rootId = 2131299037
                                                                                                                                                                                                            }
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            rootId = 2131299025
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        rootId = 2131299018
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    rootId = 2131299017
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                rootId = 2131299016
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            rootId = 2131299015
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        rootId = 2131298932
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    rootId = 2131298915
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                rootId = 2131298875
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            // viewBar was missing: rootId is set to its literal
                                                                                                                                                                            // id again and the throw reports it. The
                                                                                                                                                                            // presence-only checks that follow viewBar are never
                                                                                                                                                                            // reached.
                                                                                                                                                                            rootId = 2131298861
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        rootId = 2131298784
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    rootId = 2131298783
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                rootId = 2131298728
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            rootId = 2131298612
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        rootId = 2131298550
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    rootId = 2131298474
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                rootId = 2131298468
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            rootId = 2131298384
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        rootId = 2131298356
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    rootId = 2131298345
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                rootId = 2131298304
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            rootId = 2131298303
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        rootId = 2131298286
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    rootId = 2131298280
                                                                                                                }
                                                                                                            } else {
                                                                                                                rootId = 2131298279
                                                                                                            }
                                                                                                        } else {
                                                                                                            rootId = 2131298278
                                                                                                        }
                                                                                                    } else {
                                                                                                        // The first literal-id check failed. The message
                                                                                                        // comes from getResourceName on that same number, so
                                                                                                        // it shows whatever name the resources give it.
                                                                                                        rootId = 2131298277
                                                                                                    }
                                                                                                } else {
                                                                                                    // tvChapterInfo was not found under its id, for
                                                                                                    // example because the layout declares that view with
                                                                                                    // a different id. The message names tvChapterInfo,
                                                                                                    // not the id actually used.
                                                                                                    rootId = R.id.tvChapterInfo
                                                                                                }
                                                                                            } else {
                                                                                                rootId = R.id.tvAuthor
                                                                                            }
                                                                                        } else {
                                                                                            rootId = R.id.tvArtist
                                                                                        }
                                                                                    } else {
                                                                                        rootId = R.id.tvAllChapter
                                                                                    }
                                                                                } else {
                                                                                    rootId = R.id.toolbarTitle
                                                                                }
                                                                            } else {
                                                                                rootId = com.applovin.mediation.adapters.facebook.R.id.toolbar
                                                                            }
                                                                        } else {
                                                                            rootId = R.id.claimWrap
                                                                        }
                                                                    } else {
                                                                        rootId = R.id.chapterListRead
                                                                    }
                                                                } else {
                                                                    rootId = R.id.chapterListOld
                                                                }
                                                            } else {
                                                                rootId = R.id.chapterListLatest
                                                            }
                                                        } else {
                                                            rootId = R.id.chapterList
                                                        }
                                                    } else {
                                                        // chapterContentBar is missing, so the four
                                                        // chapter-list lookups nested inside it never run.
                                                        // The message names only chapterContentBar, even if
                                                        // lists are also absent.
                                                        rootId = R.id.chapterContentBar
                                                    }
                                                } else {
                                                    rootId = R.id.buttonViewWrap
                                                }
                                            } else {
                                                rootId = R.id.buttonView
                                            }
                                        } else {
                                            rootId = R.id.buttonRightMark
                                        }
                                    } else {
                                        rootId = R.id.buttonRight
                                    }
                                } else {
                                    rootId = R.id.buttonLeft
                                }
                            } else {
                                // buttonFav is missing: rootId becomes buttonFav's id, and control
                                // falls out past the bottomInfoBanner, bottomInfo, bottomClaim,
                                // bottomBarAnchor and bottomBar branches, whose elses are skipped,
                                // straight to the throw.
                                rootId = R.id.buttonFav
                            }
                        } else {
                            rootId = R.id.bottomInfoBanner
                        }
                    } else {
                        rootId = R.id.bottomInfo
                    }
                } else {
                    rootId = R.id.bottomClaim
                }
            } else {
                rootId = R.id.bottomBarAnchor
            }
        } else {
            // This is the outermost else: bottomBar, the first check, was absent, so no other view
            // was looked up and the message names bottomBar.
            rootId = R.id.bottomBar
        }
        // Every failed lookup reaches this throw. getResourceName returns a name in
        // package:type/entry form. If rootId has no resource, it throws
        // Resources.NotFoundException, which escapes in place of this NullPointerException. Either
        // way the caller gets an unchecked exception, and the root inflated above is discarded.
        throw NullPointerException("Missing required view with ID: ${root.getResources().getResourceName(rootId)}")
    }
}
