/*
 * Keeps the download queue's run state and starts its work on a coroutine scope built over the IO
 * dispatcher. The constructor begins loading the task list at once. startDownLoad, breakAll and
 * markDownloadStopped then set or re-publish the downloading flag onto the app-wide
 * BaseAppCompanion instance, so other code can read it there. Running tasks are held in
 * downloadingTasks and interrupted ones in pausedTasks.
 */
package com.elnonix.manga.download;

import com.elnonix.manga.libbase.BaseAppCompanion;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CoroutineScopeHolder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.ScopeFactory;

public final class DownLoadPresenter {

    /**
     * Set only by startDownLoad and cleared by markDownloadStopped; it is the guard that stops a
     * second start from launching another run.
     */
    public boolean downloading;

    public volatile boolean allowMobileNetwork;

    public final CoroutineScopeHolder scope;

    public ConcurrentHashMap downloadingTasks;

    public final ConcurrentHashMap pausedTasks;

    public final ArrayList taskList;

    public DownLoadPresenter() {
        BaseDispatcher ioDispatcher = IoDispatcherHolder.INSTANCE;
        this.scope = ScopeFactory.createScope(ioDispatcher.plus(kotlinx.coroutines.a.a()));
        this.downloadingTasks = new ConcurrentHashMap<>();
        this.pausedTasks = new ConcurrentHashMap<>();
        this.taskList = new ArrayList<>();
        CoroutineScopes.launch(this.scope, ioDispatcher, null, new DownLoadServicePresenterImpl$loadTaskList$1(this, null), 2);
    }

    // Moves the running tasks to the paused set and stops them
    public final void breakAll() {
        // The tasks are copied before the map is cleared, so no running task is dropped between
        // the two maps.
        this.pausedTasks.putAll(this.downloadingTasks);
        this.downloadingTasks.clear();
        CoroutineScopes.launch(this.scope, IoDispatcherHolder.INSTANCE, null, new DownLoadServicePresenterImpl$breakAll$1(this, null), 2);
        // breakAll leaves the flag unchanged; this line only re-publishes its current value.
        BaseAppCompanion.getInstance().downloading = this.downloading;
    }

    public final void markDownloadStopped() {
        this.downloading = false;
        BaseAppCompanion.getInstance().downloading = this.downloading;
    }

    public final void startDownLoad() {
        if (this.downloading) {
            return;
        }
        this.downloading = true;
        BaseAppCompanion.getInstance().downloading = this.downloading;
        CoroutineScopes.launch(this.scope, null, null, new DownLoadServicePresenterImpl$startDownLoad$1(this, null), 3);
    }
}
