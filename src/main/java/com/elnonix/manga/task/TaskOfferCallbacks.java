package com.elnonix.manga.task;

import com.tapjoy.TJPlacement;

/**
 * Receives offer-wall results for TaskAct and hands each one to the activity on its main thread.
 * The failures and the ready content act only while the activity awaits an offer-wall result.
 */
public final class TaskOfferCallbacks {
    public final TaskAct taskAct;

    public TaskOfferCallbacks(TaskAct taskAct) {
        this.taskAct = taskAct;
    }

    public final void onConnectFail() {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            taskAct.runOnUiThread(() -> TaskActOnConnectFailKt.onConnectFail(taskAct));
        }
    }

    public final void onConnectSuccess() {
        taskAct.runOnUiThread(() -> TaskActOnConnectSuccessKt.onConnectSuccess(taskAct));
    }

    public final void onContentReady(TJPlacement tJPlacement) {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            taskAct.runOnUiThread(() -> TaskActOnContentReadyKt.onContentReady(taskAct, tJPlacement));
        }
    }

    public final void onRequestFail() {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            taskAct.runOnUiThread(() -> TaskActOnRequestFailKt.onRequestFail(taskAct));
        }
    }

    public final void onSetUserFail() {
        if (taskAct.awaitingOfferResult) {
            taskAct.awaitingOfferResult = false;
            taskAct.runOnUiThread(() -> TaskActOnSetUserFailKt.onSetUserFail(taskAct));
        }
    }

    public final void onSetUserSuccess() {
        taskAct.runOnUiThread(() -> new OfferSetUserSuccessAction(taskAct).run());
    }
}
