/*
 * Click handler for one recommendation cell, created on each bind with the item, the adapter and
 * that cell's event key, params and status. A claimed or sold-out item goes to the activity's
 * toReadNow, and any other item goes to the listener's onItemClick.
 */
package com.elnonix.manga.explore.free;

import unnamed.EventCodeKt;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.ViewUtils;

public final class FreeRecommendClick implements ValueTransform {
    public final FreeVm.ModelFreeRecommend recommend;
    public final FreeRecommendAdapter adapter;
    public final String logKey;
    public final String logParams;
    public final String status;

    public FreeRecommendClick(FreeVm.ModelFreeRecommend recommend, FreeRecommendAdapter adapter, String logKey, String logParams, String status) {
        this.recommend = recommend;
        this.adapter = adapter;
        this.logKey = logKey;
        this.logParams = logParams;
        this.status = status;
    }

    @Override
    public final Object invoke(Object view) {
        // Sold out or already claimed: open the reader
        if (recommend.getSalesVolume() >= recommend.getStocks() && !recommend.isReceived()
                || recommend.isReceived()) {
            // The listener is read from the adapter at click time, so one set after binding still
            // takes effect. With none set, the click does nothing.
            FreeRecommendClickListener listener = adapter.listener;
            if (listener != null) {
                String p = EventCodeKt.concat(logParams, "|||p614=", status, "|||p108=0");
                FreeAct activity = listener.freeAct;
                activity.toReadNow(logKey, p, recommend);
            }
        } else {
            // The claimable path sends the status without the trailing p108 field that the read
            // path adds.
            FreeRecommendClickListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemClick(recommend, logKey, ViewUtils.concat(logParams, "|||p614=", status));
            }
        }
        return UnitValue.INSTANCE;
    }
}
