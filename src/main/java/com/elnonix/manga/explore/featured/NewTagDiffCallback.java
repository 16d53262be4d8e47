/*
 * Tells the async list how to diff new-user tag entries: identity is the pair of manga id and tag
 * id, and content changes are detected with the model's equals.
 */
package com.elnonix.manga.explore.featured;

import unnamed.CommonExt;
import unnamed.HashUtils2;

public final class NewTagDiffCallback extends HashUtils2 {
    @Override
    public final boolean areContentsTheSame(Object o1, Object o2) {
        return ((FeaturedViewModel.ModelNewTag) o1).equals((FeaturedViewModel.ModelNewTag) o2);
    }

    @Override
    public final boolean areItemsTheSame(Object o1, Object o2) {
        FeaturedViewModel.ModelNewTag e1 = (FeaturedViewModel.ModelNewTag) o1;
        FeaturedViewModel.ModelNewTag e2 = (FeaturedViewModel.ModelNewTag) o2;
        return (CommonExt.areEqual(e1.getMangaId(), e2.getMangaId())
                && e1.getTagId() == e2.getTagId());
    }
}
