package com.elnonix.manga.model.community

import android.os.Parcel
import android.os.Parcelable

/**
 * One block of a legacy community topic as the topic screens, the rich editor and the image preview
 * read it: text (type 1) or an image (type 3 a GIF) whose address is [content], with a smaller copy
 * at [thumbnailPath] and the image's size. Passed to the image preview inside an Intent.
 */
class ModelTopicContent(var type: Int = 0) : Parcelable {
    var content: String? = null
    var thumbnailPath: String? = null
    var width = 0
    var height = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeString(thumbnailPath)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ModelTopicContent> {
        override fun createFromParcel(source: Parcel) = ModelTopicContent(source.readInt()).apply {
            content = source.readString()
            thumbnailPath = source.readString()
            width = source.readInt()
            height = source.readInt()
        }

        override fun newArray(size: Int) = arrayOfNulls<ModelTopicContent>(size)
    }
}
