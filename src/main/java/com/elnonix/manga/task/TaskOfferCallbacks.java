package com.elnonix.manga.task;

import com.tapjoy.TJPlacement;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.CoroutineContext2;

/**
 * Receives offer-wall results for TaskAct and hands each one to taskAct.launch on
 * IoDispatcher.context.
 */
public final class TaskOfferCallbacks {
    public final TaskAct taskAct;

    public TaskOfferCallbacks(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    public final void onConnectFail() {
        // The flag is cleared before launching, so only the first fail or ready callback per
        // request does any work. Later callbacks, or ones that arrive when nothing is awaited, are
        // dropped.
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            BaseDispatcher dispatcher = AppDispatchers.dispatcher;
            taskAct.launch(IoDispatcher.context, new TaskAct$getOfferListener$1$listener$1$onConnectFail$1(taskAct, null));
        }
    }

    /**
     * Unlike the fail and ready callbacks, this one ignores awaitingOfferResult and leaves the
     * flag as it is.
     */
    public final void onConnectSuccess() {
        BaseDispatcher dispatcher = AppDispatchers.dispatcher;
        CoroutineContext2 context = IoDispatcher.context;
        taskAct.launch(context, new TaskAct$getOfferListener$1$listener$1$onConnectSuccess$1(taskAct, null));
    }

    public final void onContentReady(TJPlacement tJPlacement) {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            BaseDispatcher dispatcher = AppDispatchers.dispatcher;
            taskAct.launch(IoDispatcher.context, new TaskAct$getOfferListener$1$listener$1$onContentReady$1(taskAct, tJPlacement, null));
        }
    }

    public final void onRequestFail() {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            BaseDispatcher dispatcher = AppDispatchers.dispatcher;
            taskAct.launch(IoDispatcher.context, new TaskAct$getOfferListener$1$listener$1$onRequestFail$1(taskAct, null));
        }
    }

    public final void onSetUserFail() {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            BaseDispatcher dispatcher = AppDispatchers.dispatcher;
            taskAct.launch(IoDispatcher.context, new TaskAct$getOfferListener$1$listener$1$onSetUserFail$1(taskAct, null));
        }
    }

    /**
     * Like onConnectSuccess, this runs whether or not a result is awaited.
     */
    public final void onSetUserSuccess() {
        BaseDispatcher dispatcher = AppDispatchers.dispatcher;
        CoroutineContext2 context = IoDispatcher.context;
        taskAct.launch(context, new TaskAct$getOfferListener$1$listener$1$onSetUserSuccess$1(taskAct, null));
    }
}
