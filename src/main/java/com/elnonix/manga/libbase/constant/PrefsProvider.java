/*
 * Supplies a SharedPreferences instance chosen by the integer kind. Each call opens the private
 * preferences file mapped to that kind. It then launches that file's own background cleanup task
 * on the default dispatcher through the app-wide BaseApp instance, and returns the preferences to
 * the caller. Kinds 0 to 5 open the "constant" family of files and kinds 6 to 9 open the "server"
 * family. Any other value, including negatives, 10 and larger numbers, falls to the default
 * branch.
 */
package com.elnonix.manga.libbase.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnonix.manga.libbase.BaseApp;

import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.ObjectSupplier;

/**
 * 按序号创建对应的 SharedPreferences，并在后台清理其中不再使用的键
 */
public final class PrefsProvider implements ObjectSupplier {
    /**
     * Selects which file invoke opens; it is fixed at construction, so one provider always yields
     * the same file and the same cleanup task.
     */
    public final int kind;

    public PrefsProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Worked example: kind 3 opens "constant_fr", kind 9 opens "server_id", and kind 10 or -1
        // both reach the default branch and open "server_pt".
        switch (this.kind) {
            case 0: {
                // MODE_PRIVATE limits the file to this app, and Android hands back the same
                // SharedPreferences object for the same name within a process, so repeated calls
                // for one kind share data.
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("constant", Context.MODE_PRIVATE);
                // The task is given the very object that is returned, so any keys it edits change
                // what the caller reads from that point on.
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new Prefs$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 1: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("constant_en", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new PrefsEn$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 2: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("constant_es", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new PrefsEs$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 3: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("constant_fr", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new PrefsFr$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 4: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("constant_id", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new PrefsId$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 5: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("constant_pt", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new PrefsPt$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 6: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("server_en", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new ServerPrefsEn$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 7: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("server_es", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new ServerPrefsEs$removeUnusedKey$1(null));
                return preferences;
            }
            case 8: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("server_fr", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new ServerPrefsFr$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            case 9: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("server_id", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new ServerPrefsId$removeUnusedKey$1(preferences, null));
                return preferences;
            }
            // The default covers every unmatched kind, so a bad value still yields a usable file
            // rather than an error.
            default: {
                SharedPreferences preferences = AppContext.getContext().getSharedPreferences("server_pt", Context.MODE_PRIVATE);
                BaseApp.Companion.getInstance().launch(AppDispatchers.DEFAULT, new ServerPrefsPt$removeUnusedKey$1(preferences, null));
                return preferences;
            }
        }
    }
}
