/*
 * Opens the fast reader for a manga after recording a tracking call with the manga id, module and
 * category id. A usable chapter id hands the work to a coroutine on the main dispatcher. A
 * missing, blank or "0" chapter id builds a FastReaderDialog from an arguments bundle and shows it
 * under the "dialog" tag.
 */
package com.elnonix.manga.comics_reader.fast;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elnonix.manga.libbase.BaseApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.Dispatchers;
import unnamed.EventCodeKt;
import kotlin.text.StringsKt;

public final class FastReaderLauncher {
    public static void show(@NotNull String manId, @Nullable String chapId, @NotNull String mod, @NotNull String cateId, @NotNull FragmentManager fragmentManager) {
        EventCodeKt.track(manId, mod, cateId);
        // A chapter id counts as usable only when it is non-null, not blank and not the literal
        // "0"; e.g. "125" takes the coroutine path, while "" or "0" fall through to the dialog
        // branch.
        if (chapId != null && !StringUtils2.isBlank(chapId) && !chapId.equals("0")) {

            String sourceContent = "";
            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = AppDispatchers.dispatcher;
            // The coroutine receives the manga id, source type 73 and an empty source content, but
            // not the chapter id itself.
            BaseApp.Companion.getInstance().launch(MainDispatcherHolder.dispatcher, new FastReaderFragment$Companion$showHistory$1(manId, 73, sourceContent, mod, cateId, fragmentManager, null));

        } else {
            String chapter = "0";
            // Here chapId is null, blank or "0": null becomes "0", and any other value is kept as
            // is, so a blank id reaches the dialog unchanged.
            String chap = chapId != null ? chapId : chapter;

            FastReaderDialog fastReaderDialog = new FastReaderDialog();
            Bundle args = new Bundle();

            args.putString("manga_id", manId);
            // The bundle carries fixed defaults: chapter index 1, favorites id "0", source type 73
            // (the same value the coroutine path passes) and an empty source content.
            args.putInt("chapter_index", 1);
            args.putString("chapter_id", chap);
            String favorite = "0";
            args.putString("favoritesId", favorite);

            int source = 73;
            args.putInt("source_type", source);

            String evl = "";
            args.putString("source_content", evl);
            args.putString("extras_mdl", mod);
            args.putString("extras_mdl_id", cateId);

            fastReaderDialog.setArguments(args);

            androidx.fragment.app.a ft = new androidx.fragment.app.a(fragmentManager);
            // Any fragment already registered under the "dialog" tag is handed to the transaction
            // before the new dialog is shown with that same tag.
            Fragment dialog = fragmentManager.findFragmentByTag("dialog");

            if (dialog != null) {
                ft.m(dialog);
            }

            ft.c();

            fastReaderDialog.show(ft, "dialog");

        }
    }

}
