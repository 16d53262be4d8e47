/*
 * Grid span lookup shared by four screens and chosen by type. Each case casts the binding and
 * fragment to that screen's classes, so all three constructor arguments must belong to the same
 * screen. When the recycler holds the expected adapter, the view type decides between 1 span and 3
 * spans (2 in the mall case). Otherwise every position gets 1 span.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.dalvano.api.mall.databinding.FragmentMallItemBinding;
import com.dalvano.api.mall.home.MallAdapter;
import com.elnonix.manga.category.CategoryComicAdapter;
import com.elnonix.manga.category.CategoryFragment;
import com.elnonix.manga.databinding.FragmentCategoryBinding;
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding;
import com.elnonix.manga.explore.channel.ChannelTabMoreItemAdapter;
import com.elnonix.manga.explore.channel.ChannelTabMoreFragment;
import com.elnonix.manga.explore.original.CategoryContentAdapter;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.libbase.BaseFragment;
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding;
import com.dalvano.api.mall.home.MallItemFragment;

public final class SpanSizeLookupImpl extends GridLayoutManager.SpanSizeLookup {
    public final int type;

    public final ViewBinding binding;
    public final BaseFragment fragment;

    public SpanSizeLookupImpl(ViewBinding viewBinding, BaseFragment baseFragment, int type) {
        this.type = type;
        this.binding = viewBinding;
        this.fragment = baseFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        int spanSize = 1;
        switch (this.type) {
            case 0:
                // Type 0: view type 0 gets 1 span, and any other type, or a null adapter from the
                // fragment, gets 3.
                if (((FragmentExploreTemplateBinding) this.binding).rvContainer.getAdapter() instanceof CategoryContentAdapter) {
                    CategoryContentAdapter adapter = ((CategoryContentFragment) this.fragment).getAdapter();
                    if (adapter == null || adapter.getItemViewType(position) != 0) {
                        return 3;
                    }
                }
                return 1;
            case 1:
                // Type 1 reads the fragment's gridAdapter directly; view type 0 gets 1 span and
                // any other type gets 3.
                if ((((FragmentCategoryBinding) this.binding).rvContainer.getAdapter() instanceof CategoryComicAdapter) && ((CategoryFragment) this.fragment).gridAdapter.getItemViewType(position) != 0) {
                    spanSize = 3;
                } else {
                    spanSize = 1;
                }
                return spanSize;
            case 2:
                if (((LayoutPtrRecyclerviewEmptyBinding) this.binding).rvContainer.getAdapter() instanceof ChannelTabMoreItemAdapter) {
                    ChannelTabMoreItemAdapter adapter = ((ChannelTabMoreFragment) this.fragment).getAdapter();
                    // Type 2 reverses the test: only view type 1 gets 1 span, and other types or a
                    // null adapter get 3.
                    if (adapter == null || adapter.getItemViewType(position) != 1) {
                        return 3;
                    }
                }
                return 1;
            default:
                MallItemFragment mallItemFragment = (MallItemFragment) this.fragment;
                if (((FragmentMallItemBinding) this.binding).rvContainer.getAdapter() instanceof MallAdapter) {
                    MallAdapter mallAdapter = mallItemFragment.getAdapter();
                    // The mall case compares against the fragment's current mall type rather than
                    // a constant. For example, with mall type 4, view type 4 keeps 1 span while
                    // view type 0 or a null adapter gets 2.
                    if (mallAdapter == null || mallAdapter.getItemViewType(position) != mallItemFragment.getMallType()) {
                        spanSize = 2;
                    }
                }
                return spanSize;
        }
    }
}
