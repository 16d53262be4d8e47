package com.elnonix.manga.model.good

/** One step of a parcel's tracking: when and what. */
class EmsInfo(val time: String? = null, val content: String? = null)
