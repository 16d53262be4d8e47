/*
 * Reacts to an app bar's collapse offset on one of several screens, chosen by mode, by fading
 * toolbar titles, toggling scrims, backgrounds and pinned lists, switching status bar style and
 * tinting toolbar icons. Each callback casts target to the screen class its mode expects, so a
 * mismatched pair throws ClassCastException on the first offset change. verticalOffset is zero
 * when the bar is fully expanded and falls to minus the total scroll range when fully collapsed.
 * The private helpers at the end do nothing when a toolbar, menu, item, icon or action view is
 * missing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.category.CategoryFragment;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.explore.free.FreeAct;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.explore.ranking.RankingActivity;
import com.elnonix.manga.explore.ranking.RankingPageAct;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;
import com.elnonix.manga.task.mealsubsidy.MealSubsidyAct;
import com.dalvano.api.mall.benefits.BenefitsActivity;
import com.elnonix.manga.databinding.ActFreeBinding;
import com.elnonix.manga.databinding.ActRankingPageBinding;
import com.elnonix.manga.databinding.ActivityDetailBinding;
import com.elnonix.manga.databinding.ActivityPersonalDetailBinding;
import com.elnonix.manga.databinding.ActivityPremiumBookshelfBinding;
import com.elnonix.manga.databinding.ActivityRankingBinding;
import com.elnonix.manga.databinding.FragmentCategoryBinding;
import com.elnonix.manga.libbase.util.StatusBarUtil;

public final class OffsetChangeHandler implements AppBarLayout.OnOffsetChangedListener {
   /**
    * Picks the branch in onOffsetChanged: 0 to 8 select specific screens and any other value falls
    * to the default subscription branch.
    */
   public final int mode;

   /**
    * Screen object the listener drives; its runtime class must match the mode, since each branch
    * casts it unchecked.
    */
   public final Object target;

   public OffsetChangeHandler(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      switch (this.mode) {
         case 0: {
            BenefitsActivity activity = (BenefitsActivity) this.target;
            // Fade the title in over the second half of the scroll range.
            float fraction = (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() / 2) * 1.0F
                  / (appBarLayout.getTotalScrollRange() / 2);
            // With a 400 px scroll range the integer half is 200; an offset of -300 gives (300 -
            // 200) / 200 = 0.5 and alpha 127, while -400 gives 1.0 and alpha 255.
            if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 2) {
               int color = activity.getColor(ColorIds.black_color);
               int alpha = (int) (fraction * 255.0F);
               if (alpha < 0) {
                  alpha = 0;
               }
               // With an odd range such as 401 the half is 200, so at full collapse the fraction
               // is 201/200 and alpha would be 256 without this cap.
               if (alpha > 255) {
                  alpha = 255;
               }
               int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(argb);
               }
            } else {
               // At or before the midpoint the title stays fully transparent, so the fade starts
               // only past it.
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(activity.getColor(ColorIds.transparent));
               }
            }
            return;
         }
         case 1: {
            CategoryFragment fragment = (CategoryFragment) this.target;
            FragmentCategoryBinding binding = fragment.getBinding();
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
               // Show the pinned category list once the app bar is fully collapsed.
               if (binding == null || binding.rvCategory.getVisibility() != View.VISIBLE) {
                  RecyclerView.LayoutManager layoutManager;
                  if (binding != null) {
                     layoutManager = binding.rvCategory.getLayoutManager();
                  } else {
                     layoutManager = null;
                  }
                  GridLayoutManager manager = null;
                  if (layoutManager instanceof GridLayoutManager) {
                     manager = (GridLayoutManager) layoutManager;
                  }
                  if (manager != null) {
                     // Scrolling before showing makes the list appear already positioned at the
                     // selected category, aligned to the start.
                     manager.scrollToPositionWithOffset(fragment.categoryAdapter.selectedIndex, 0);
                  }
                  if (binding != null) {
                     binding.rvCategory.setVisibility(View.VISIBLE);
                  }
               }
            } else if (binding != null) {
               // Any partial expansion hides the list, so the next full collapse repeats the
               // scroll to the current selection.
               binding.rvCategory.setVisibility(View.GONE);
            }
            return;
         }
         case 2: {
            DetailActivity activity = (DetailActivity) this.target;
            ActivityDetailBinding binding = activity.getBinding();
            int scrimVisibleHeightTrigger = binding.layoutCollapsingToolbar.getScrimVisibleHeightTrigger();
            // Collapsed means the still-visible height, layout height plus the non-positive
            // offset, is under the scrim trigger: height 600, offset -450 and trigger 200 give 150
            // < 200.
            boolean collapsed = binding.layoutCollapsingToolbar.getHeight() + verticalOffset < scrimVisibleHeightTrigger;
            if (collapsed) {
               // Background alpha, scrims and title color are set on every callback, while the
               // status bar and icon changes below run only on transitions.
               binding.toolbarBackground.setAlpha(1.0F);
               binding.layoutCollapsingToolbar.setScrimsShown(true);
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(activity.getColor(ColorIds.black));
               }
            } else {
               binding.toolbarBackground.setAlpha(0.0F);
               binding.layoutCollapsingToolbar.setScrimsShown(false);
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(activity.getColor(ColorIds.transparent));
               }
            }
            // toolbarCollapsed on the activity remembers the last state, so the status bar switch
            // and icon tints are applied once per change instead of on every scroll step.
            boolean toolbarCollapsed = activity.toolbarCollapsed;
            if (!toolbarCollapsed && collapsed) {
               activity.toolbarCollapsed = true;
               StatusBarUtil.setLightStatusBar(activity, true);
               int black = activity.getColor(ColorIds.black);
               // Black filters on the collapsed toolbar; clearing them on expansion restores each
               // icon's own drawable colors.
               tintNavigationIcon(activity.getToolbar(), black);
               tintMenuIcon(activity.getToolbar(), PremiumIdRes.menu_download, black);
               tintMenuIcon(activity.getToolbar(), PremiumIdRes.menu_share, black);
            } else if (toolbarCollapsed && !collapsed) {
               activity.toolbarCollapsed = false;
               StatusBarUtil.setDarkStatusBar(activity, false);
               clearNavigationIcon(activity.getToolbar());
               clearMenuIcon(activity.getToolbar(), PremiumIdRes.menu_download);
               clearMenuIcon(activity.getToolbar(), PremiumIdRes.menu_share);
            }
            return;
         }
         case 3: {
            FreeAct act = (FreeAct) this.target;
            ActFreeBinding binding = act.getBinding();
            // Any offset below zero counts as scrolled here; with no remembered state, every
            // callback reapplies all of these settings.
            if (verticalOffset < 0) {
               binding.toolbarBackground.setVisibility(View.VISIBLE);
               binding.collapsingToolbar.setScrimsShown(true);
               Toolbar toolbar = act.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(act.getColor(ColorIds.black));
               }
               StatusBarUtil.setLightStatusBar(act, true);
               tintNavigationIcon(act.getToolbar(), act.getColor(ColorIds.black));
               // Action views are selected only when scrolled outside night mode; the expanded
               // branch always deselects them.
               boolean selected = !StatusBarUtil.isNightMode(act);
               setActionViewSelected(act.getToolbar(), PremiumIdRes.menu_records, selected);
               setActionViewSelected(act.getToolbar(), PremiumIdRes.menu_info, selected);
            } else {
               binding.toolbarBackground.setVisibility(View.GONE);
               binding.collapsingToolbar.setScrimsShown(false);
               Toolbar toolbar = act.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(act.getColor(ColorIds.white_color));
               }
               StatusBarUtil.setDarkStatusBar(act, false);
               clearNavigationIcon(act.getToolbar());
               setActionViewSelected(act.getToolbar(), PremiumIdRes.menu_records, false);
               setActionViewSelected(act.getToolbar(), PremiumIdRes.menu_info, false);
            }
            return;
         }
         case 4: {
            MealSubsidyAct act = (MealSubsidyAct) this.target;
            // Same offset rule as mode 3, again with no remembered state between callbacks.
            if (verticalOffset < 0) {
               StatusBarUtil.setLightStatusBar(act, true);
               ActMealSubsidyBinding binding = act.getBinding();
               binding.toolbarBackground.setVisibility(View.VISIBLE);
               binding.collapsingToolbar.setScrimsShown(true);
               Toolbar toolbar = act.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(act.getColor(ColorIds.black));
               }
               tintNavigationIcon(act.getToolbar(), act.getColor(ColorIds.black));
            } else {
               StatusBarUtil.setDarkStatusBar(act, false);
               ActMealSubsidyBinding binding = act.getBinding();
               binding.toolbarBackground.setVisibility(View.GONE);
               binding.collapsingToolbar.setScrimsShown(false);
               Toolbar toolbar = act.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(act.getColor(ColorIds.transparent));
               }
               // A white MULTIPLY filter leaves the icon's own colors as they are, while still
               // replacing the black filter set when scrolled.
               tintNavigationIcon(act.getToolbar(), act.getColor(ColorIds.white_color));
            }
            return;
         }
         case 5: {
            PersonalDetailActivity activity = (PersonalDetailActivity) this.target;
            // Title fade as in mode 0 but in white: range 300 gives half 150, and offset -225
            // yields (225 - 150) / 150 = 0.5, alpha 127.
            float titleFraction = (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() / 2) * 1.0F
                  / (appBarLayout.getTotalScrollRange() / 2);
            // The header fades out over the first two thirds of the scroll range.
            float headerAlpha = (appBarLayout.getTotalScrollRange() * 2 / 3 - Math.abs(verticalOffset)) * 1.0F
                  / (appBarLayout.getTotalScrollRange() * 2 / 3);
            if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 2) {
               int color = activity.getColor(ColorIds.white_color);
               int alpha = (int) (titleFraction * 255.0F);
               if (alpha < 0) {
                  alpha = 0;
               }
               if (alpha > 255) {
                  alpha = 255;
               }
               int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(argb);
               }
            } else {
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(activity.getColor(ColorIds.transparent));
               }
            }
            ActivityPersonalDetailBinding binding = activity.getBinding();
            // With range 300 two thirds is 200; offset -50 gives header alpha (200 - 50) / 200 =
            // 0.75, while past -200 the value would go negative, so the else branch pins it at 0.
            if (Math.abs(verticalOffset) <= appBarLayout.getTotalScrollRange() * 2 / 3) {
               binding.rlHeader.setAlpha(headerAlpha);
            } else {
               binding.rlHeader.setAlpha(0.0F);
            }
            return;
         }
         case 6: {
            PremiumBookshelfActivity activity = (PremiumBookshelfActivity) this.target;
            ActivityPremiumBookshelfBinding binding = activity.getBinding();
            // Same reveal-once pattern as mode 1, but the binding is used without a null check and
            // any LinearLayoutManager, a GridLayoutManager included, is scrolled to the selected
            // position.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
               if (binding.rvCategoriesHorizontal.getVisibility() != View.VISIBLE) {
                  RecyclerView.LayoutManager layoutManager = binding.rvCategoriesHorizontal.getLayoutManager();
                  LinearLayoutManager manager;
                  if (layoutManager instanceof LinearLayoutManager) {
                     manager = (LinearLayoutManager) layoutManager;
                  } else {
                     manager = null;
                  }
                  if (manager != null) {
                     manager.scrollToPositionWithOffset(activity.getCategoryAdapter().getSelectedPosition(), 0);
                  }
                  binding.rvCategoriesHorizontal.setVisibility(View.VISIBLE);
               }
            } else {
               // Leaving full collapse hides the strip, so the next collapse scrolls it to the
               // selection again.
               binding.rvCategoriesHorizontal.setVisibility(View.GONE);
            }
            // Pull-to-refresh only while the app bar is fully expanded.
            binding.srlContainer.setEnabled(verticalOffset == 0);
            return;
         }
         case 7: {
            RankingActivity activity = (RankingActivity) this.target;
            float fraction = (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() / 2) * 1.0F
                  / (appBarLayout.getTotalScrollRange() / 2);
            // Black title fade as in mode 0 plus a divider: range 400 and offset -400 give alpha
            // 255 and show vLine, while -399 gives 0.995, alpha 253, and keeps it hidden.
            if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 2) {
               int color = activity.getColor(ColorIds.black);
               int alpha = (int) (fraction * 255.0F);
               if (alpha < 0) {
                  alpha = 0;
               }
               ActivityRankingBinding binding = activity.getBinding();
               // Alpha is capped only here, and reaching the cap is what shows the divider.
               if (alpha >= 255) {
                  binding.vLine.setVisibility(View.VISIBLE);
                  alpha = 255;
               } else {
                  binding.vLine.setVisibility(View.GONE);
               }
               int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(argb);
               }
               // Past the midpoint the navigation icon is tinted black and the status bar made
               // light on every callback; before it the filter is cleared and the status bar made
               // dark.
               tintNavigationIcon(activity.getToolbar(), activity.getColor(ColorIds.black));
               StatusBarUtil.setLightStatusBar(activity, true);
            } else {
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitleTextColor(activity.getColor(ColorIds.transparent));
               }
               StatusBarUtil.setDarkStatusBar(activity, false);
               clearNavigationIcon(activity.getToolbar());
            }
            return;
         }
         case 8: {
            BaseActivity activity = (RankingPageAct) this.target;
            ActRankingPageBinding binding = (ActRankingPageBinding) activity.getBinding();
            int scrimVisibleHeightTrigger = binding.collapsingToolbar.getScrimVisibleHeightTrigger();
            // Same collapsed test as mode 2: collapsed shows the rank list title and makes the
            // header INVISIBLE, which keeps its layout space; expanded empties the title and shows
            // the header.
            if (binding.collapsingToolbar.getHeight() + verticalOffset < scrimVisibleHeightTrigger) {
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitle(StringResourceIds.rank_list);
               }
               binding.headerLayout.setVisibility(View.INVISIBLE);
            } else {
               Toolbar toolbar = activity.getToolbar();
               if (toolbar != null) {
                  toolbar.setTitle("");
               }
               binding.headerLayout.setVisibility(View.VISIBLE);
            }
            return;
         }
         default: {
            // Every mode outside 0 to 8 lands here, so target must be a SubscriptionActivity.
            BaseActivity activity = (SubscriptionActivity) this.target;
            View toolbar = activity.getToolbar();
            // Give the toolbar a background once the header has scrolled under it.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - (toolbar != null ? toolbar.getHeight() : 0)) {
               // The threshold is scroll range minus toolbar height: range 500 and toolbar 120
               // give 380, so offsets from -380 to -500 get the gray background.
               View currentToolbar = activity.getToolbar();
               if (currentToolbar != null) {
                  currentToolbar.setBackgroundResource(ColorIds.gray_302c_a90);
               }
            } else {
               View currentToolbar = activity.getToolbar();
               if (currentToolbar != null) {
                  currentToolbar.setBackgroundResource(ColorIds.transparent);
               }
            }
            return;
         }
      }
   }

   /**
    * Under MULTIPLY with an opaque color each pixel keeps the icon's alpha while its channels are
    * scaled by the color, so black yields a solid black silhouette.
    */
   private static void tintNavigationIcon(Toolbar toolbar, int color) {
      if (toolbar == null) {
         return;
      }
      Drawable navigationIcon = toolbar.getNavigationIcon();
      if (navigationIcon != null) {
         navigationIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
      }
   }

   /**
    * Removing the filter returns the navigation icon to its drawable's own colors.
    */
   private static void clearNavigationIcon(Toolbar toolbar) {
      if (toolbar == null) {
         return;
      }
      Drawable navigationIcon = toolbar.getNavigationIcon();
      if (navigationIcon != null) {
         navigationIcon.clearColorFilter();
      }
   }

   /**
    * Returns null when the toolbar, its menu or the item is absent, which the menu helpers below
    * treat as nothing to do.
    */
   private static MenuItem findMenuItem(Toolbar toolbar, int itemId) {
      if (toolbar == null) {
         return null;
      }
      Menu menu = toolbar.getMenu();
      if (menu == null) {
         return null;
      }
      return menu.findItem(itemId);
   }

   /**
    * Applies the same MULTIPLY tint as the navigation helper to one menu item's icon, found by id.
    */
   private static void tintMenuIcon(Toolbar toolbar, int itemId, int color) {
      MenuItem item = findMenuItem(toolbar, itemId);
      if (item != null) {
         Drawable icon = item.getIcon();
         if (icon != null) {
            icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
         }
      }
   }

   /**
    * Undoes tintMenuIcon for the item with this id.
    */
   private static void clearMenuIcon(Toolbar toolbar, int itemId) {
      MenuItem item = findMenuItem(toolbar, itemId);
      if (item != null) {
         Drawable icon = item.getIcon();
         if (icon != null) {
            icon.clearColorFilter();
         }
      }
   }

   /**
    * Changes the selected state of the item's action view, not its icon, so items without an
    * action view are left alone.
    */
   private static void setActionViewSelected(Toolbar toolbar, int itemId, boolean selected) {
      MenuItem item = findMenuItem(toolbar, itemId);
      if (item != null) {
         View actionView = item.getActionView();
         if (actionView != null) {
            actionView.setSelected(selected);
         }
      }
   }
}
