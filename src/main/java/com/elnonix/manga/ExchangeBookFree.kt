/*
 * A row of exchange_book_free keyed by a generated id. For each activityId it records whether it
 * has been shown and whether it has been closed, with both flags starting false.
 */
package com.elnonix.manga

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
@Entity(tableName = "exchange_book_free")
data class ExchangeBookFree(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "activityId")
    val activityId: Long,
    @ColumnInfo(name = "isShowed")
    var isShowed: Boolean = false,
    @ColumnInfo(name = "isClosed")
    var isClosed: Boolean = false,
) : BaseModel(0)
