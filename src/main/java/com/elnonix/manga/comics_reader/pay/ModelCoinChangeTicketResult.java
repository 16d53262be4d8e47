/*
 * Immutable value pairing a chapter id and chapter detail with a coin-change ticket result, with
 * field-by-field equality, hashing and a text form.
 */
package com.elnonix.manga.comics_reader.pay;

import com.elnonix.manga.comics_reader.ModelChapterDetail;

import unnamed.ObjectUtils;

public final class ModelCoinChangeTicketResult {
    public final String chapterId;
    public final ModelChapterDetail chapter;
    public final ComicsPayViewModel.ModelCoinChangeTicket result;

    public ModelCoinChangeTicketResult(String chapterId, ModelChapterDetail chapter, ComicsPayViewModel.ModelCoinChangeTicket result) {
        this.chapterId = chapterId;
        this.chapter = chapter;
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ModelCoinChangeTicketResult) {
                ModelCoinChangeTicketResult data = (ModelCoinChangeTicketResult) other;
                // The id and chapter are compared null-tolerantly through ObjectUtils, but
                // result.equals is called directly, so this.result must not be null.
                if (ObjectUtils.areEqual(this.chapterId, data.chapterId) && ObjectUtils.areEqual(this.chapter, data.chapter) && this.result.equals(data.result)) {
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
        // All three fields are dereferenced here, so hashing requires them to be non-null; the
        // hash is (id × 31 + chapter) × 31 + result.
        return (this.chapterId.hashCode() * 31 + this.chapter.hashCode()) * 31 + this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "ModelCoinChangeTicketResult(chapterId=" + this.chapterId + ", chapter=" + this.chapter + ", result=" + this.result + ")";
    }
}
