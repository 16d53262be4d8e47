package com.tencent.qcloud.tuiplayer.core.api.tools;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the sources a caller hands in, so the player keeps its own objects: players are keyed by
 * source identity, and the same object given twice must still give two items.
 */
public class TUIDataUtils {

    /**
     * A null list gives an empty list; null entries stay null.
     */
    public static List<TUIPlaySource> copyModels(List<? extends TUIPlaySource> models) {
        List<TUIPlaySource> copies = new ArrayList<>();
        if (models != null) {
            for (TUIPlaySource model : models) {
                copies.add(copyModel(model));
            }
        }
        return copies;
    }

    public static TUIPlaySource copyModel(TUIPlaySource model) {
        return model == null ? null : model.clone();
    }
}
