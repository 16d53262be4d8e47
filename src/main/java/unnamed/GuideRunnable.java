/*
 * Runs one of three jobs on a DetailActivity, chosen by taskType. Case 0 lifts the bottom panel
 * and bottom view above the navigation bar. Case 1 builds a MaskView overlay that highlights
 * waitFreeView with an inflated guide and attaches it to the window root. Any other value
 * dismisses that guide. Case 1 stores its GuideController in activity.dataHolder and posts a
 * task-2 instance to waitFreeView after 10000 ms, so the later dismissal reads the same controller
 * through that shared field.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.libbase.view.guide.MaskView;

import java.util.ArrayList;
import java.util.Objects;

public final class GuideRunnable implements Runnable {

    public final int taskType;
    public final DetailActivity activity;

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                int i = DetailActivity.defaultIndex;
                ConstraintLayout root = ((DetailBinding) activity.getBinding()).root;
                root.getClass();
                int navigationBarHeight = AndroidViewUtils.getNavigationBarHeight(root);
                View bottomPanel = ((DetailBinding) activity.getBinding()).bottomPanel;
                // The navigation bar height becomes the bottom padding, and the existing start,
                // top and end padding are kept.
                bottomPanel.setPaddingRelative(bottomPanel.getPaddingStart(), bottomPanel.getPaddingTop(), bottomPanel.getPaddingEnd(), navigationBarHeight);
                ViewGroup.LayoutParams layoutParams = ((DetailBinding) activity.getBinding()).bottomView.getLayoutParams();
                layoutParams.getClass();
                // The cast assumes bottomView sits in a ConstraintLayout; any other params type
                // would throw ClassCastException here.
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin = navigationBarHeight;
                ((DetailBinding) activity.getBinding()).bottomView.setLayoutParams(layoutParams2);
                return;
            case 1:
                int i2 = DetailActivity.defaultIndex;
                GuideTarget target = new GuideTarget();
                ViewParent noParent = null;
                target.view = null;
                target.alpha = 255;
                target.corner = 0;
                ArrayList components = new ArrayList<>();
                target.view = ((DetailBinding) activity.getBinding()).waitFreeView;
                // A negative pixel result is clamped to 0, so the highlight corner is never
                // negative.
                int corner = AndroidViewUtils.dpToPx(activity, 12.0F);
                if (corner < 0) {
                    target.corner = 0;
                } else {
                    target.corner = corner;
                }
                // Alpha 153 of 255 gives a partly transparent fill and replaces the 255 set above.
                target.alpha = 153;
                components.add(new WaitFreeGuideComponent(activity));
                GuideController controller = new GuideController();
                ArrayList controllerComponents = new ArrayList<>();
                controller.components = controllerComponents;
                controller.offset = -1.0F;
                controllerComponents.clear();
                // The controller gets its own copy of the components before the local list is
                // cleared, so the clear does not empty the controller's list.
                controllerComponents.addAll(components);
                controller.target = target;
                components.clear();
                activity.dataHolder = controller;
                View anchor = ((DetailBinding) activity.getBinding()).waitFreeView;
                View rootView = anchor.getRootView();
                rootView.getClass();
                View decorView = (ViewGroup) rootView;
                MaskView maskView = new MaskView(Objects.requireNonNull(anchor.getContext()), null, 6, 0);
                GuideTarget guideTarget = controller.target;
                if (guideTarget != null) {
                    maskView.setFullingColor(-16777216);
                    maskView.setFullingAlpha(guideTarget.alpha);
                    maskView.setHighTargetCorner(guideTarget.corner);
                    maskView.setPadding(0);
                    maskView.setPaddingStart(0);
                    maskView.setPaddingTop(0);
                    maskView.setPaddingEnd(0);
                    maskView.setPaddingBottom(0);
                    maskView.setHighTargetGraphStyle(0);
                    maskView.setOverlayTarget(false);
                    maskView.setOnKeyListener(controller);
                    int[] rootLocation = new int[2];
                    decorView.getLocationInWindow(rootLocation);
                    int rootX = rootLocation[0];
                    int rootY = rootLocation[1];
                    View targetView = guideTarget.view;
                    if (targetView != null) {
                        int[] targetLocation = new int[2];
                        targetView.getLocationInWindow(targetLocation);
                        Rect rect = new Rect();
                        int left = targetLocation[0];
                        int top = targetLocation[1];
                        // Measured sizes are used, so the target must already have been measured
                        // or the rect has zero width and height.
                        int right = targetView.getMeasuredWidth() + left;
                        int bottomBase = targetLocation[1];
                        rect.set(left, top, right, targetView.getMeasuredHeight() + bottomBase);
                        // Both locations are window coordinates, so subtracting the root's
                        // position makes the rect relative to the root view; a target at (40, 300)
                        // sized 200x80 with the root at (0, 24) gives (40, 276, 240, 356).
                        rect.offset(-rootX, -rootY);
                        maskView.setTargetRect(rect);
                    }
                    maskView.setOnTouchListener(controller);
                    for (WaitFreeGuideComponent component : (ArrayList<WaitFreeGuideComponent>) controllerComponents) {
                        LayoutInflater.from(anchor.getContext()).getClass();
                        component.getClass();
                        // Each component inflates its guide layout with its own activity's
                        // inflater, without attaching it to a parent.
                        View guideView = component.activity.getLayoutInflater().inflate(Layouts.guide_detail_wait_help, null, false);
                        // missingId holds the view checked last, so the failure message names the
                        // first required view not found.
                        int missingId = ViewIds.iv_guide;
                        if ((ImageView) MiscUtils.findChildViewById(missingId, guideView) != null) {
                            missingId = ViewIds.tv_wuf;
                            if ((CustomTextView) MiscUtils.findChildViewById(missingId, guideView) != null) {
                                View guideRoot = (ConstraintLayout) guideView;
                                guideRoot.getClass();
                                MaskView.LayoutParams params = new MaskView.LayoutParams();
                                params.position = 2;
                                params.offset = 32;
                                guideRoot.setLayoutParams(params);
                                maskView.addView(guideRoot);
                                continue;
                            }
                        }
                        // On a missing view the whole run stops here: the mask is never stored or
                        // attached, the preference is untouched and no dismissal is posted, while
                        // activity.dataHolder already holds the controller.
                        ErrorReporter.fail("Missing required view with ID: "
                                .concat(guideView.getResources().getResourceName(missingId)));
                        return;
                    }
                }
                controller.maskView = maskView;
                View rootView1 = anchor.getRootView();
                rootView1.getClass();
                ViewGroup group = (ViewGroup) rootView1;
                GuideTarget currentTarget = controller.target;
                if (currentTarget != null) {
                    View currentMask = controller.maskView;
                    // attach the mask only once and only when there is a target
                    if ((currentMask != null ? currentMask.getParent() : noParent) == null && currentTarget.view != null) {
                        group.addView(controller.maskView);
                    }
                }
                GuidePreferences.INSTANCE.getClass();
                // Clears the guide flag stored under properties[6]; a task-2 runnable is then
                // posted to dismiss the guide after 10 seconds.
                GuidePreferences.guideFlag.setValue(GuidePreferences.properties[6], false);
                ((DetailBinding) activity.getBinding()).waitFreeView.postDelayed(new GuideRunnable(activity, 2), 10000L);
                return;
            default:
                // Any taskType other than 0 and 1 lands here, and a null controller makes it a
                // no-op.
                GuideController dataHolder = activity.dataHolder;
                if (dataHolder != null) {
                    dataHolder.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * taskType 0 and 1 select their cases, and 2, as posted by case 1, dismisses.
     */
    public GuideRunnable(DetailActivity detailActivity, int taskType) {
        this.taskType = taskType;
        this.activity = detailActivity;
    }
}
