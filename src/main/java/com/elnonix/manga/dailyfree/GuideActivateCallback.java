/*
 * Result handler for a guide activation request. It keeps the comic's id, name, images, argument
 * suppliers, context, list position and source so they are at hand when the result arrives.
 * success hands these to DailyFreeGuideHelper.onActivated, and failure hands the id and message to
 * onActivateFailed. Both calls run inside the caller's coroutine through the given Continuation.
 */
package com.elnonix.manga.dailyfree;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import unnamed.ApiResultCode;
import unnamed.ObjectSupplier;
import unnamed.UnitValue;

public final class GuideActivateCallback extends ApiResultCode {
    public final String mangaId;
    public final String mangaName;
    public final String mangaCover;
    public final String mangaPic;
    public final ObjectSupplier startArgs;
    public final ObjectSupplier endArgs;
    public final Context context;
    public final int position;
    public final String source;

    public GuideActivateCallback(String mangaId, String mangaName, String mangaCover, String mangaPic, ObjectSupplier startArgs, ObjectSupplier endArgs, Context context, int position, String source) {
        this.mangaId = mangaId;
        this.mangaName = mangaName;
        this.mangaCover = mangaCover;
        this.mangaPic = mangaPic;
        this.startArgs = startArgs;
        this.endArgs = endArgs;
        this.context = context;
        this.position = position;
        this.source = source;
    }

    @Override
    public final Object success(String response, Continuation continuation) {
        Object result = DailyFreeGuideHelper.INSTANCE.onActivated(mangaId, mangaCover, mangaPic, startArgs, endArgs, context, position, source, continuation);
        // If the helper suspends, the COROUTINE_SUSPENDED marker is passed up so the coroutine can
        // resume later; any other return completes with Unit and drops the helper's value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }

    @Override
    public final Object failure(int code, String msg, boolean flag, Continuation continuation) {
        Object result = DailyFreeGuideHelper.INSTANCE.onActivateFailed(mangaId, msg, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
