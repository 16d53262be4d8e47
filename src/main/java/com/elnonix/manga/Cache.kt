/*
 * A cached record holding a named text payload in a language, whose id is generated on insert when
 * left null; it also converts to and from JSON.
 */
package com.elnonix.manga

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class Cache(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "data")
    var data: String,
    @ColumnInfo(name = "language")
    val language: Int = 0
) : BaseModel(0)
