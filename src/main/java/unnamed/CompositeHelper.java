/*
 * Holds seven untyped slots and a flag whose meaning depends on which constructor built the
 * instance: tab mediation, asset profile writing, nested metadata type-parameter scopes or billing
 * listeners. Each method casts the slots to the types its own mode stores, so it belongs on an
 * instance from the matching constructor, and a non-null slot from another mode fails with
 * ClassCastException. In tab mode attach fills the fourth to seventh slots and sets the flag,
 * populateTabs reads them, and detach clears them so attach can run again.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.DeveloperProvidedBillingListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;

/**
 * Shared holder whose slots serve several roles: linking a TabLayout to a ViewPager2,
 * writing profiles from assets, scoping type parameters and setting up billing.
 */
public final class CompositeHelper {
    public final Object first;
    public final Object second;
    public final Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    /**
     * Tab mode: true between a successful attach and detach, which blocks a second attach.
     * Metadata mode: a value copied into every child scope.
     */
    public boolean flag;

    public CompositeHelper(AssetManager manager, Executor executor, ProfileDiagnostics diagnostics, String path, File file) {
        flag = false;
        this.first = executor;
        this.second = diagnostics;
        this.sixth = path;
        this.fifth = file;
        int sdk = Build.VERSION.SDK_INT;
        byte[] version = null;
        // Picks the profile version bytes matching the running SDK level.
        if (sdk >= 24) {
            // SDK 31 and above share one set, 28 to 30 share the API 28 set and 24 and 25 share
            // the API 24 set, so SDK 29 gets FOR_API_28. Below 24, third stays null.
            if (sdk >= 31) {
                version = ProfileVersions.FOR_API_31;
            } else {
                switch (sdk) {
                    case 24:
                    case 25:
                        version = ProfileVersions.FOR_API_24;
                        break;
                    case 26:
                        version = ProfileVersions.FOR_API_26;
                        break;
                    case 27:
                        version = ProfileVersions.FOR_API_27;
                        break;
                    case 28:
                    case 29:
                    case 30:
                        version = ProfileVersions.FOR_API_28;
                        break;
                    default:
                        break;
                }
            }
        }
        third = version;
    }

    /**
     * Needs the ViewPager2 to already have an adapter and this helper not yet attached; otherwise
     * it reports through Failures.illegalState and registers nothing. The adapter goes in fourth
     * and the three listeners in fifth to seventh, so detach can unregister the same instances.
     */
    public void attach() {
        TabLayout tabLayout = (TabLayout) this.first;
        ViewPager2 viewPager = (ViewPager2) this.second;
        if (!flag) {
            if ((fourth = viewPager.getAdapter()) != null) {
                flag = true;
                TabPageChangeCallback pageCallback = new TabPageChangeCallback(tabLayout);
                fifth = pageCallback;
                viewPager.registerOnPageChangeCallback(pageCallback);
                PagerTabListener tabListener = new PagerTabListener(viewPager, 9);
                sixth = tabListener;
                tabLayout.addOnTabSelectedListener(tabListener);
                PagerAdapterObserver observer = new PagerAdapterObserver(this, 3);
                seventh = observer;
                ((RecyclerView.Adapter) fourth).registerAdapterDataObserver(observer);
                // Tabs are built only after the observer is registered, then the indicator is
                // moved to the pager's current page so both start in step.
                populateTabs();
                tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true, true, true);
                return;
            }
            Failures.illegalState("TabLayoutMediator attached before ViewPager2 has an adapter");
            return;
        }
        Failures.illegalState("TabLayoutMediator is already attached");
    }

    /**
     * Does nothing unless attached. The tab listener is removed from the TabLayout's M collection,
     * and every slot is cleared and the flag reset so attach may run again.
     */
    public void detach() {
        if (!flag) {
            return;
        }
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) this.fourth;
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver((PagerAdapterObserver) seventh);
            seventh = null;
        }
        TabLayout tabLayout = (TabLayout) this.first;
        PagerTabListener tabListener = (PagerTabListener) this.sixth;
        tabLayout.M.remove(tabListener);
        ((ViewPager2) second).unregisterOnPageChangeCallback((TabPageChangeCallback) fifth);
        this.sixth = null;
        fifth = null;
        this.fourth = null;
        flag = false;
    }

    // Looks the id up in this scope, then in the parent scopes.
    public Integer findTypeParameterId(int id) {
        // Keys are type-parameter names as stored by withTypeParameters. Example: the child maps 5
        // to 2 and its parent maps 7 to 0; looking up 7 misses the child and returns 0 from the
        // parent, while a key that no scope holds yields null.
        Integer integer = (Integer) ((LinkedHashMap) sixth).get(id);
        if (integer == null) {
            CompositeHelper parent = (CompositeHelper) this.fourth;
            if (parent != null) {
                return parent.findTypeParameterId(id);
            }
            return null;
        }
        return integer;
    }

    /**
     * AssetManager.openFd throws FileNotFoundException for an asset stored compressed, and that
     * case is reported to the diagnostics. Any missing asset yields null instead of an exception,
     * while other IOExceptions still propagate.
     */
    public FileInputStream openAssetStream(AssetManager manager, String s) throws IOException {
        try {
            return manager.openFd(s).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileDiagnostics) second).onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Rebuilds all tabs from the adapter's item count, letting the configurator fill each one and
     * adding it unselected. It then selects the pager's current item clamped to the last tab: a
     * pager on page 5 with 3 items selects tab 2. With no adapter or no items, the old tabs are
     * only removed.
     */
    public void populateTabs() {
        TabLayout tabLayout = (TabLayout) this.first;
        tabLayout.removeAllTabs();
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) this.fourth;
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                TabEntry tab = tabLayout.newTab();
                ((TabConfigurator) third).configureTab(tab, i);
                tabLayout.addTab(tab, false);
            }
            if (itemCount > 0) {
                int lastIndex = tabLayout.getTabCount() - 1;
                int min = Math.min(((ViewPager2) second).getCurrentItem(), lastIndex);
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true);
                }
            }
        }
    }

    /**
     * Runs on the executor that the asset constructor stores in first. The task gets this helper,
     * the code and the data.
     */
    public void postResult(int code, Serializable data) {
        ((Executor) first).execute(new ResultTask(this, code, data, 2));
    }

    /**
     * Builds a child scope with this as its parent, sharing this scope's reader, type source,
     * version info, flag and fifth list. It then maps each parameter's name to its id, so a
     * repeated name keeps the last id.
     */
    public CompositeHelper withTypeParameters(List list) {
        CompositeHelper child = new CompositeHelper((MetadataReader) first, (MetadataTypeSource) second,
                (MetadataVersionInfo) third, flag, this, (List) fifth);
        for (ProtoBuf$TypeParameter parameter : (List<ProtoBuf$TypeParameter>) list) {
            ((LinkedHashMap) child.sixth).put(parameter.getName(), parameter.getId());
        }
        return child;
    }

    public CompositeHelper(MetadataReader reader, MetadataTypeSource types, MetadataVersionInfo version, boolean flag,
            CompositeHelper parent, List typeParameters) {
        this.first = reader;
        this.second = types;
        this.third = version;
        this.flag = flag;
        this.fourth = parent;
        this.fifth = typeParameters;
        sixth = new LinkedHashMap<>();
        seventh = LookupFactory.create();
    }

    public CompositeHelper(MetadataReader reader, MetadataTypeSource types, MetadataVersionInfo version, boolean flag,
            List list, int mask) {
        // Bit 0x20 of mask swaps the list for an empty one, so mask 0x21 drops list while mask 1
        // keeps it. The new scope has no parent.
        this(reader, types, version, flag, null, (mask & 0x20) != 0 ? EmptyList.INSTANCE : list);
    }

    /**
     * The fourth to seventh slots stay null and the flag false until attach.
     */
    public CompositeHelper(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurator configurator) {
        this.first = tabLayout;
        this.second = viewPager;
        this.third = configurator;
    }

    public CompositeHelper(Context context, PurchasesUpdatedListener purchasesListener,
            UserChoiceBillingListener userChoiceListener, DeveloperProvidedBillingListener developerListener,
            BillingOptions options) {
        this.first = context;
        this.second = purchasesListener;
        this.third = userChoiceListener;
        this.fourth = developerListener;
        this.fifth = options;
        sixth = new BillingReceiver(this, true);
        seventh = new BillingReceiver(this, false);
    }
}
