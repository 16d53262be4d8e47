/*
 * Creates and holds four stores that share the application context and one executor. Three are
 * ReaderStore instances told apart by the argument 0, 1 or 2, and the fourth watches connectivity.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class ReaderHolder {
    public final Store firstStore;
    public final ReaderStore secondStore;
    public final Store connectivityStore;
    public final Store thirdStore;

    public ReaderHolder(Context context, MainThreadExecutor executor) {
        ReaderStore readerStore1 = new ReaderStore(Objects.requireNonNull(context.getApplicationContext()), executor, 0);
        ReaderStore readerStore2 = new ReaderStore(Objects.requireNonNull(context.getApplicationContext()), executor, 1);
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        String action = ConnectivityStoreConfig.ACTION;
        // API level 24 and above gets ConnectivityStoreApi24, and older devices get the legacy
        // store.
        Store connectivityStore = (Build.VERSION.SDK_INT >= 24) ? new ConnectivityStoreApi24(appContext, executor) : new ConnectivityStoreLegacy(appContext, executor);
        ReaderStore readerStore3 = new ReaderStore(Objects.requireNonNull(context.getApplicationContext()), executor, 2);
        // Fields are assigned only after all four stores are built, so a failing constructor
        // leaves none of them set.
        this.firstStore = readerStore1;
        this.secondStore = readerStore2;
        this.connectivityStore = connectivityStore;
        this.thirdStore = readerStore3;
    }
}
