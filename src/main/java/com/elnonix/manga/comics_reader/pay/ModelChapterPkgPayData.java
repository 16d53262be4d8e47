/*
 * Immutable value holding the outcome of a chapter package purchase: the chapter id and detail,
 * the chapter count, the price and the view model's result. It provides field-by-field equality,
 * hashing and a readable text form.
 */
package com.elnonix.manga.comics_reader.pay;

import com.elnonix.manga.model.novel.ModelChapterDetail;

import unnamed.ApiUtils;
import unnamed.ObjectUtils;

public final class ModelChapterPkgPayData {
    public final String chapterId;
    public final ModelChapterDetail chapter;
    public final int chapterCount;
    public final float price;
    public final ComicsPayViewModel.ModelChapterPkgPayResult result;

    public ModelChapterPkgPayData(String chapterId, ModelChapterDetail chapter, int chapterCount, float price, ComicsPayViewModel.ModelChapterPkgPayResult result) {
        this.chapterId = chapterId;
        this.chapter = chapter;
        this.chapterCount = chapterCount;
        this.price = price;
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ModelChapterPkgPayData) {
                ModelChapterPkgPayData data = (ModelChapterPkgPayData) other;
                // Price is compared with Float.compare, so two NaN prices count as equal while 0.0
                // and -0.0 do not; result.equals is called directly, so this.result must not be
                // null.
                if (ObjectUtils.areEqual(this.chapterId, data.chapterId) && ObjectUtils.areEqual(this.chapter, data.chapter) && this.chapterCount == data.chapterCount && Float.compare(this.price, data.price) == 0 && this.result.equals(data.result)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Unlike equals, hashing dereferences chapterId, chapter and result, so all three must be
        // non-null. The id, chapter and count are folded by the usual times-31 chain, and that sum
        // times 31 goes with the price into ApiUtils.hashFloatCombine before the result's hash is
        // added.
        return ApiUtils.hashFloatCombine(this.price, ((this.chapterId.hashCode() * 31 + this.chapter.hashCode()) * 31 + this.chapterCount) * 31, 31) + this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "ModelChapterPkgPayData(chapterId=" + this.chapterId + ", chapter=" + this.chapter + ", chapterCount=" + this.chapterCount + ", price=" + this.price + ", result=" + this.result + ")";
    }
}
