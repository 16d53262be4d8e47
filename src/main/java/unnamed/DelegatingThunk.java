/*
 * Packs many small deferred actions into one supplier: the kind number chosen at construction
 * picks which action invoke runs against the stored target. Some cases forward the target to a
 * static helper. Others perform a short adapter, model or logging update and return the unit
 * value. The rest build and return an object such as an iterator, a connection or an SQLite open
 * helper. The target must have the type that the chosen case casts to, or invoke throws
 * ClassCastException. Any kind outside 0 to 28 falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;

import androidx.room.RoomDatabase;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource;
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource;
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;
import com.unity3d.ads.core.data.repository.AndroidMediationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.AndroidGetClientInfo;
import com.unity3d.ads.core.domain.AndroidGetInitModuleListeners;
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.CommonTokenNumberProvider;
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality;
import com.unity3d.ads.core.domain.capability.AndroidGatherQuickCapabilities;
import com.elnonix.manga.category.CategoryFragment;
import com.elnonix.manga.category.CategoryItemClickListener;
import com.elnonix.manga.dailyfree.DailyFreeActivity;
import com.elnonix.manga.dailyfree.ModelDailyFreeBanner;
import com.elnonix.manga.explore.featured.FeaturedTemplateCommonHolder;
import com.elnonix.manga.explore.free.FreeAdapter;
import com.elnonix.manga.explore.free.FreeFragmentClickListener;
import com.elnonix.manga.libbase.BaseActivity;

import java.io.File;
import java.util.Objects;

public final class DelegatingThunk implements ObjectSupplier {
    /**
     * Picks the branch of invoke. It is final, so one instance always runs the same action.
     */
    public final int kind;
    /**
     * Kept as Object so one field can serve every case; each branch casts it to the type that
     * branch expects.
     */
    public final Object target;

    public DelegatingThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the deferred call selected by kind against the bound target.
    @Override
    public final Object invoke() {
        // Shared return value for the cases that act only through side effects.
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj = this.target;
        switch (this.kind) {
            // In cases 0 to 2 the target is itself an error object, passed to the matching static
            // helper.
            case 0:
                return AndroidAdQualityVersionDataSource.a((NoClassDefFoundError) obj);
            case 1:
                return AndroidAdQualityVersionDataSource.b((ClassNotFoundException) obj);
            case 2:
                return AndroidAdQualityVersionDataSource.d((NoSuchMethodError) obj);
            case 3:
                return AndroidAdQualityVersionDataSource.c((AndroidAdQualityVersionDataSource) obj);
            case 4:
                return AndroidDiagnosticEventRepository.b((AndroidDiagnosticEventRepository) obj);
            case 5:
                return AndroidFullscreenWebViewAdPlayer.a((AndroidFullscreenWebViewAdPlayer) obj);
            case 6:
                return AndroidGatherQuickCapabilities.a((AndroidGatherQuickCapabilities) obj);
            case 7:
                return AndroidGetClientInfo.a((AndroidGetClientInfo) obj);
            case 8:
                return AndroidGetInitModuleListeners.a((AndroidGetInitModuleListeners) obj);
            case 9:
                return AndroidGetIsAdActivity.a((AndroidGetIsAdActivity) obj);
            case 10:
                return AndroidGoogleAppIdDataSource.a((AndroidGoogleAppIdDataSource) obj);
            case 11:
                // Here the target may be any Throwable.
                return AndroidInitializeAdQuality.a((Throwable) obj);
            case 12:
                return AndroidMediationRepository.a((AndroidMediationRepository) obj);
            case 13:
                return DailyFreeNavigator.iteratorOf((Object[]) obj);
            case 14:
                // The activity's stored block is applied to its own layout inflater, and whatever
                // the block returns becomes the result.
                BaseActivity baseActivity = (BaseActivity) obj;
                ValueTransform block = baseActivity.getBlock();
                LayoutInflater layoutInflater = baseActivity.getLayoutInflater();
                return block.invoke(layoutInflater);
            case 15:
                // The category list is reset and reloaded only when a listener exists and its
                // fragment is already initialized. showBanner is set to true in every path.
                CategoryAdapter categoryAdapter = (CategoryAdapter) obj;
                CategoryItemClickListener categoryItemClickListener = categoryAdapter.categoryListener;
                if (categoryItemClickListener != null) {
                    CategoryFragment categoryFragment = categoryItemClickListener.fragment;
                    if (categoryFragment.isInitialized) {
                        categoryFragment.resetList();
                        categoryFragment.getCategoryViewModel().reload();
                    }
                }
                categoryAdapter.showBanner = true;
                return unitValue;
            case 16:
                ((DailyInfoAdapter) obj).loggedKeys.add("2.2.22");
                return unitValue;
            case 17:
                return ((Iterable) obj).iterator();
            case 18:
                return CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken) obj);
            case 19:
                return CommonTokenNumberProvider.a((SessionRepository) obj);
            case 20:
                // ":memory:" is the SQLite name for a database kept only in memory and never
                // stored in a file.
                return ((AbsSeekBarHelper) obj).openConnection(":memory:");
            case 21:
                int requestCode = DailyFreeActivity.REQUEST_CODE;
                // Sends the target event to the shared SideWalkLog instance.
                SideWalkLog.INSTANCE.logEvent((EventLog) obj);
                return unitValue;
            case 22:
                ModelDailyFreeBanner modelDailyFreeBanner = (ModelDailyFreeBanner) obj;
                int bannerRequestCode = DailyFreeActivity.REQUEST_CODE;
                modelDailyFreeBanner.isActivated = true;
                return unitValue;
            case 23:
                ((VersionRegistry) obj).versions.add("2.47.3");
                return unitValue;
            case 24:
                ((FeaturedTemplateCommonHolder) obj).updateDailyFreeGuideState();
                return unitValue;
            case 25:
                // Builds an SQLite open helper from the config, with ActionHandler(18) as an extra
                // argument.
                OpenHelperConfig config = (OpenHelperConfig) obj;
                String str = config.name;
                SQLiteOpenHelper helper;
                // The name is resolved inside the no-backup files directory only when a name is
                // given and useNoBackupDirectory is set. Otherwise the name is passed as is, so a
                // null name stays null. requireNonNull throws if the system returns no such
                // directory.
                if (str != null && config.useNoBackupDirectory) {
                    Context context = config.context;
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    helper = new androidx.sqlite.db.framework.a(config.context, new File(Objects.requireNonNull(noBackupFilesDir), str).getAbsolutePath(), new ActionHandler(18), config.callback, config.allowDataLossOnRecovery);
                } else {
                    helper = new androidx.sqlite.db.framework.a(config.context, str, new ActionHandler(18), config.callback, config.allowDataLossOnRecovery);
                }
                // Write-ahead logging is applied after construction, taken from the config in both
                // branches.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                return helper;
            case 26:
                // Asks the fragment to reload when a listener is set. isLoading becomes true
                // either way.
                FreeAdapter freeAdapter = (FreeAdapter) obj;
                FreeFragmentClickListener freeFragmentClickListener = freeAdapter.listener;
                if (freeFragmentClickListener != null) {
                    freeFragmentClickListener.fragment.reloadData();
                }
                freeAdapter.isLoading = true;
                return unitValue;
            case 27:
                return ImagePipelineExperiments.a((ImagePipelineExperiments) obj);
            case 28:
                return ImagePipelineExperiments.Builder.p((ImagePipelineExperiments.Builder) obj);
            default:
                // Returns false only when the wrapped database is in compatibility mode and not
                // open internally. For example, compatibility mode with an open database gives
                // true, and so does any database outside compatibility mode.
                androidx.room.a databaseHolder = (androidx.room.a) obj;
                boolean result = true;
                RoomDatabase roomDatabase = databaseHolder.a;
                if (roomDatabase.inCompatibilityMode() && !roomDatabase.isOpenInternal$room_runtime()) {
                    result = false;
                }
                return Boolean.valueOf(result);
        }
    }
}
