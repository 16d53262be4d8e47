package unnamed;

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
import com.elnonix.manga.util.TextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * Callback for a ForyouFragment, chosen by mode. 0 fills the parent creators tabs from a list. 1
 * reacts to a Boolean. 2 shows or hides the floating view and logs it. Any other value opens the
 * floating item's target.
 */
public final class FeaturedCallback implements ValueTransform {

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
                // Only a CreatorsFragment parent is handled; any other parent leaves the value
                // unused.
                Fragment parent = fragment.getParentFragment();
                CreatorsFragment pf = null;
                if (parent instanceof CreatorsFragment){
                    pf= (CreatorsFragment) parent;
                }
                CreatorsFragment creatorsFragment = pf;
                if (creatorsFragment != null) {
                    tab = (List) value;
                    boolean empty = tab.isEmpty();
                    CreatorsBinding cb = creatorsFragment.binding;
                    // An empty list hides the tab strip (GONE = 8); otherwise it is shown (VISIBLE
                    // = 0).
                    if (!empty) {
                        CreatorsLayoutBinding cri = (CreatorsLayoutBinding) cb;
                        if (cri != null) {
                            cri.tabsView.setVisibility(0);
                        }
                    } else {
                        CreatorsLayoutBinding cri = (CreatorsLayoutBinding) cb;
                        if (cri != null) {
                            cri.tabsView.setVisibility(8);
                        }
                    }
                    TabPagerAdapter pagerAdapter = creatorsFragment.pagerAdapter;
                    if (pagerAdapter != null) {
                        String string = ExploreTopBtn.getContext().getString(StringResourceIds.popular);
                        // A fixed popular tab with id 0 always comes first, so two received tabs
                        // give a list of three.
                        ArrayList newList = ListUtils.arrayListOf(new ModelPageTab[]{new ModelPageTab(0L, string )});
                        newList.addAll(tab);
                        pagerAdapter.tabList.submitList(newList, null);
                    }
                }
                result = UnitValue.INSTANCE;
                break;
            }
            case 1 : {
                // Unboxing means value must not be null.
                Boolean boo = (Boolean) value;
                // False stops the refresh and clears the adapter with an empty list; true only
                // sets the load state.
                if (!boo ) {
                    ForyouBinding ib = (ForyouBinding) fragment.binding;
                    if (ib != null) {
                        ib.refreshLayout.finishRefresh();
                    }

                    FeaturedAdapter featuredAdapter = fragment.adapter;
                    if (featuredAdapter != null) {
                        FeaturedAdapter.updateData(featuredAdapter, new ArrayList<>(), null, null, null, null, 30);
                    }
                } else {
                    LoadMoreAdapter cri1 = fragment.adapter;
                    if (cri1 != null) {
                        cri1.setLoadState(0);
                    }
                }

                result = UnitValue.INSTANCE;
                break;
            }
            case 2: {
                ModelFloating mf = (ModelFloating) value;
                ForyouBinding cr1 = (ForyouBinding) fragment.binding;
                if (cr1 != null) {
                    if (mf.visible) {
                        cr1.floatingView.setVisibility(0);
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            // The cover is sized to 80dp in pixels, so it is loaded only while an
                            // activity is attached.
                            ImageLoader.loadImage(cr1.floatingImage, mf.cover, AndroidViewUtils.dpToPx(activity, 80.0F), 1.0F, true);
                        }

                        // Two exposure events are logged, one on mdl with reader params and one on
                        // extraMdl with only the id.
                        int pageIndex = fragment.getViewModel().pageIndex;
                        String mdl = ViewUtils.joinMdl(pageIndex, mf.mdl, "2.", ".");
                        String e = ApiUtils.concatWithInt(mf.id, ComicUtils.buildReaderParams(mf.type, mf.linkContent), "|||p751=");
                        EventLog g = new EventLog(3, mdl, null, null, null, 0L, 0L, e, 124, null);
                        SideWalkLog.INSTANCE.logEvent(g);
                        mdl = ViewUtils.joinMdl(pageIndex, mf.extraMdl, "2.", ".");
                        e = EventCodeKt.concatInt(mf.id, "p751=");
                        SideWalkLog.INSTANCE.logEvent(new EventLog(3, mdl, null, null, null, 0L, 0L, e, 124, null));
                    } else {
                        cr1.floatingView.setVisibility(8);
                    }
                }

                result = UnitValue.INSTANCE;
                break;
            }
            default : {
                FragmentActivity activity = fragment.getActivity();
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                } else {
                    baseActivity = null;
                }

                if (baseActivity != null) {
                    // No floating item may have been posted yet, so a null value skips the launch.
                    ModelFloating floating = (ModelFloating) fragment.getViewModel().floating.getValue();
                    if (floating != null) {
                        int pageIndex = fragment.getViewModel().pageIndex;
                        String mdl = ViewUtils.joinMdl(pageIndex, floating.mdl, "2.", ".");
                        String pm = baseActivity.getPreMdl();
                        String pmId = baseActivity.getPreMdlID();
                        String e = ComicUtils.buildReaderParams(floating.type, floating.linkContent);
                        e = ApiUtils.concatWithInt(floating.id, e, "|||p751=");
                        EventLog log = new EventLog(1, mdl, pm, pmId, null, 0L, 0L, e, 112, null);


                        // The launch uses the log's mdl and et, so navigation and the logged click
                        // carry the same values; the event is logged only after the launch.
                        TextUtil.launchWithParams(
                                baseActivity, floating.type, floating.linkContent,
                                0, null,
                                log.getMdl(),
                                log.getEt(),
                                false, 0,
                                0, null,
                                fragment.channelId ,
                                false, 6040);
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
