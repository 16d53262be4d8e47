/*
 * Reacts to values pushed to a page fragment, with the reaction chosen by the mode fixed at
 * construction. Mode 0 takes a list of tabs and fills the parent creators fragment's tab strip and
 * pager. Mode 1 takes a Boolean and either ends the refresh and clears the feed, or resets the
 * adapter's load mode. Mode 2 takes floating-entry data, shows or hides the floating view and logs
 * two events. Any other mode opens the floating entry's link and logs one event. Each mode returns
 * the unit instance.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;
import com.elnonix.manga.explore.featured.ModelPageTab;
import com.elnonix.manga.explore.original.CreatorsFragment;
import com.elnonix.manga.explore.original.ForyouFragment;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.databinding.FragmentCreatorBinding;
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.util.JumpHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class FeaturedCallback implements ValueTransform {

    /**
     * Selects the branch of invoke; values other than 0, 1 and 2 all take the default branch.
     */
    public final int mode;
    public final ForyouFragment fragment;

    public FeaturedCallback(ForyouFragment fragment, int mode) {
        this.mode = mode;
        this.fragment= fragment;
    }

    @Override
    public final Object invoke(Object value) {
        BaseActivity baseActivity;
        Collection tab;
        UnitValue result;
        switch(mode){
            case 0: {
                // The tabs belong to the parent; if this fragment is not hosted in a
                // CreatorsFragment, the list is ignored.
                Fragment parent = fragment.getParentFragment();
                CreatorsFragment pf = null;
                if (parent instanceof CreatorsFragment){
                    pf= (CreatorsFragment) parent;
                }
                CreatorsFragment creatorsFragment = pf;
                if (creatorsFragment != null) {
                    // Mode 0 expects a List; any other type throws ClassCastException.
                    tab = (List) value;
                    boolean empty = tab.isEmpty();
                    // The binding may be null, in which case the tab strip's visibility is left as
                    // it is.
                    FragmentCreatorBinding cb = creatorsFragment.getBinding();
                    // An empty list hides the tab strip; otherwise it is shown.
                    if (!empty) {
                        FragmentCreatorBinding cri = cb;
                        if (cri != null) {
                            cri.tlTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        FragmentCreatorBinding cri = cb;
                        if (cri != null) {
                            cri.tlTitle.setVisibility(View.GONE);
                        }
                    }
                    DiscoverFragment.TabPagerAdapter pagerAdapter = creatorsFragment.pagerAdapter;
                    if (pagerAdapter != null) {
                        // A fixed tab with id 0 and the popular label always comes before the
                        // received tabs, e.g. a list of three tabs gives the pager four.
                        String string = AppContext.get().getString(StringResourceIds.popular);
                        ArrayList newList = CollectionsKt.arrayListOf(new ModelPageTab[]{new ModelPageTab(0L, string )});
                        newList.addAll(tab);
                        pagerAdapter.setChannelTabs(newList);
                    }
                }
                result = UnitValue.INSTANCE;
                break;
            }
            case 1 : {
                // Mode 1 expects a non-null Boolean; unboxing null throws NullPointerException.
                Boolean boo = (Boolean) value;
                // False ends the container's refresh and gives the adapter an empty list; true
                // only sets the adapter's load mode to 0.
                if (!boo ) {
                    FragmentExploreTemplateBinding binding = fragment.getBinding();
                    if (binding != null) {
                        binding.srlContainer.finishRefresh();
                    }

                    FeaturedAdapter featuredAdapter = fragment.adapter;
                    if (featuredAdapter != null) {
                        featuredAdapter.setData(new ArrayList<>(), null);
                    }
                } else {
                    FeaturedAdapter featuredAdapter = fragment.adapter;
                    if (featuredAdapter != null) {
                        featuredAdapter.setLoadMode(0);
                    }
                }

                result = UnitValue.INSTANCE;
                break;
            }
            case 2: {
                ModelFloating floating = (ModelFloating) value;
                FragmentExploreTemplateBinding binding = fragment.getBinding();
                if (binding != null) {
                    // The cover is loaded at 80 dp converted to pixels, which needs an attached
                    // activity; without one the view is still shown but no image is loaded.
                    if (floating.getShow()) {
                        binding.floatingView.setVisibility(View.VISIBLE);
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ImageLoader.loadImage(binding.floatingImage, floating.getCover(), AndroidViewUtils.dpToPx(activity, 80.0F), 1.0F, true);
                        }

                        // Both events use type 3 and the page id; the first joins the point id and
                        // carries the source params, the second joins the close point id and
                        // carries only the entry id.
                        long pageIndex = fragment.getViewModel().getPageId();
                        String mdl = ViewUtils.joinMdl(pageIndex, floating.getPointId(), "2.", ".");
                        String eventParams = ApiUtils.concatWithInt(floating.getId(), ComicUtils.sourceParams(floating.getType(), floating.getLinkVal()), "|||p751=");
                        EventLog eventLog = new EventLog(3, mdl, null, null, null, 0L, 0L, eventParams, 124, null);
                        SideWalkLog.INSTANCE.logEvent(eventLog);
                        mdl = ViewUtils.joinMdl(pageIndex, floating.getClosePointId(), "2.", ".");
                        eventParams = EventCodeKt.concatInt(floating.getId(), "p751=");
                        SideWalkLog.INSTANCE.logEvent(new EventLog(3, mdl, null, null, null, 0L, 0L, eventParams, 124, null));
                    } else {
                        binding.floatingView.setVisibility(View.GONE);
                    }
                }

                result = UnitValue.INSTANCE;
                break;
            }
            default : {
                // The jump needs a BaseActivity host; a detached fragment or another activity type
                // makes this branch do nothing.
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                } else {
                    baseActivity = null;
                }

                if (baseActivity != null) {
                    // Reads the current floating data from the view model; with none set, no jump
                    // or event happens.
                    ModelFloating floating = fragment.getViewModel().getFloatingData().getValue();
                    if (floating != null) {
                        long pageIndex = fragment.getViewModel().getPageId();
                        String mdl = ViewUtils.joinMdl(pageIndex, floating.getPointId(), "2.", ".");
                        String pm = baseActivity.getPreMdl();
                        String pmId = baseActivity.getPreMdlID();
                        String e = ComicUtils.sourceParams(floating.getType(), floating.getLinkVal());
                        e = ApiUtils.concatWithInt(floating.getId(), e, "|||p751=");
                        // The log is built before the jump so its mdl and et values can be handed
                        // to it, and is sent once the jump call returns.
                        EventLog log = new EventLog(1, mdl, pm, pmId, null, 0L, 0L, e, 112, null);


                        JumpHelper.INSTANCE.jump(baseActivity, floating.getType(), floating.getLinkVal(), 0,
                                log.getMdl(),
                                log.getEt(),
                                fragment.channelId, "comic", 0);
                        SideWalkLog.INSTANCE.logEvent(log);
                    }
                }
                result = UnitValue.INSTANCE;
                break;
            }


        }

          return result;
    }
}
