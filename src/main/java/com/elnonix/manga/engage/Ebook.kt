/*
 * A book as sent in JSON for Play's Engage surfaces, turned into an EbookEntity by toEbookEntity.
 * The four private fields are ignored by JSON and set afterwards through their setters and
 * markContinueBookType. They feed the entity's continue type and the share link's campaign id.
 * They also feed equals and hashCode, so two books parsed from the same JSON stop being equal once
 * their reading state differs.
 */
package com.elnonix.manga.engage

import android.net.Uri
import com.elnonix.manga.model.detail.ModelAuthor
import com.google.android.engage.books.datamodel.EbookEntity
import com.google.android.engage.common.datamodel.Image
import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ignored constructor parameters need default values, so a book parsed from JSON starts with
 * readSpeed 0, lastReadChapterTime 0, continueBookType 3 and campaignId 0.
 */
@JsonClass(generateAdapter = true)
class Ebook(
    var bookId: String = "",
    val name: String = "",
    val author: ModelAuthor? = null,
    val description: String = "",
    val lastPlusChapterCount: Int = 0,
    val category: List<String>? = (ArrayList()),
    val squarePic: EImg? = null,
    val landscapePic: EImg? = null,
    val portraitPic: EImg? = null,
    val source: String = "",
    val sex: Int = 0,
    val mangaId: String? = "",
    @Json(ignore = true)
    private var readSpeed: Int = 0,
    @Json(ignore = true)
    private var lastReadChapterTime: Long = 0L,
    @Json(ignore = true)
    private var continueBookType: Int = 3,
    @Json(ignore = true)
    private var campaignId: Int = 0
) : BaseModel(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ebook) return false
        if (bookId != other.bookId) return false
        if (name != other.name) return false
        if (author != other.author) return false
        if (description != other.description) return false
        if (lastPlusChapterCount != other.lastPlusChapterCount) return false
        if (category != other.category) return false
        if (squarePic != other.squarePic) return false
        if (landscapePic != other.landscapePic) return false
        if (portraitPic != other.portraitPic) return false
        if (source != other.source) return false
        if (sex != other.sex) return false
        if (mangaId != other.mangaId) return false
        if (readSpeed != other.readSpeed) return false
        if (lastReadChapterTime != other.lastReadChapterTime) return false
        if (continueBookType != other.continueBookType) return false
        if (campaignId != other.campaignId) return false
        return true
    }

    /**
     * Builds the action link from bookId and campaignId at call time, so setCampaignId must run
     * before toEbookEntity for the campaign to appear.
     */
    fun buildShareLink() =
        "https://app.example/link?action={\"type\":1,\"val\":\"$bookId,1\",\"appType\":0}&media_source=gp_engage&campaign_id=$campaignId"

    /**
     * Switches the continue type passed to the entity from the default 3 to 1.
     */
    fun markContinueBookType() {
        continueBookType = 1
    }

    fun getContinueBookType() = continueBookType
    fun getLastReadChapterTime() = lastReadChapterTime
    fun getReadSpeed() = readSpeed

    /**
     * This book as Play's Engage entity: its portrait, square and landscape pictures (those with
     * an address), author, share link, description and first genre, with the continue-reading
     * time and progress when given.
     */
    fun toEbookEntity(lastEngagementTime: Long?, progressPercent: Int?): EbookEntity =
        EbookEntity.Builder().apply {
            setName(name)
            // Pictures go in the order portrait, square, landscape. A missing one, or one with an
            // empty address, is skipped, so the entity gets zero to three images.
            listOf(portraitPic, squarePic, landscapePic).forEach { pic ->
                if (pic != null && pic.url.isNotEmpty()) {
                    addPosterImage(Image.Builder().setImageUri(Uri.parse(pic.url))
                        .setImageWidthInPixel(pic.w).setImageHeightInPixel(pic.h).build())
                }
            }
            // A missing author or category yields an empty string rather than no entry, and only
            // the first category becomes a genre.
            addAuthor(author?.name ?: "")
            setActionLinkUri(Uri.parse(buildShareLink()))
            setDescription(description)
            addGenre(category?.firstOrNull() ?: "")
            setContinueBookType(continueBookType)
            // Engagement time and progress are only set when the caller passes them; a null leaves
            // them unset.
            lastEngagementTime?.let { setLastEngagementTimeMillis(it) }
            progressPercent?.let { setProgressPercentComplete(it) }
        }.build()

    fun setCampaignId(campaignId: Int) {
        this.campaignId = campaignId
    }

    fun setLastReadChapterTime(lastReadChapterTime: Long) {
        this.lastReadChapterTime = lastReadChapterTime
    }

    fun setReadSpeed(readSpeed: Int) {
        this.readSpeed = readSpeed
    }

    /**
     * Mixes the same sixteen values that equals compares, in the same order.
     */
    override fun hashCode(): Int {
        var result = bookId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + lastPlusChapterCount
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (squarePic?.hashCode() ?: 0)
        result = 31 * result + (landscapePic?.hashCode() ?: 0)
        result = 31 * result + (portraitPic?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        result = 31 * result + sex
        result = 31 * result + (mangaId?.hashCode() ?: 0)
        result = 31 * result + readSpeed
        // Folds the Long into an Int by xoring its high half into its low half. For example,
        // 0x100000002 xor 1 gives 0x100000003, which keeps 3.
        result = 31 * result + (lastReadChapterTime xor (lastReadChapterTime ushr 32)).toInt()
        result = 31 * result + continueBookType
        result = 31 * result + campaignId
        return result
    }

    override fun toString(): String {
        return "Ebook(bookId=$bookId, name=$name, author=$author, description=$description, lastPlusChapterCount=$lastPlusChapterCount, category=$category, squarePic=$squarePic, landscapePic=$landscapePic, portraitPic=$portraitPic, source=$source, sex=$sex, " +
                "mangaId=$mangaId, readSpeed=$readSpeed, lastReadChapterTime=$lastReadChapterTime, continueBookType=$continueBookType, campaignId=$campaignId)"
    }
}
