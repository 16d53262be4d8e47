package com.elnonix.manga.model.good

/** A prize of the exchange list: its id (the detail's `product_id`), name, cover and price in points. */
class GoodItem(
    val id: String? = null,
    val name: String? = null,
    val cover: String? = null,
    val points: Float = 0f
)
