package com.elnonix.manga.model.account

/** One place of the address picker (api/v7/excitation/address/detail): a country, city or district. */
data class City(
    val id: String = "",
    val name: String = "",
    val hasChildren: Boolean = false
)
