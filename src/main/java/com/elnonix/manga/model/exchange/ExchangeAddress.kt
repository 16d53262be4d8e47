package com.elnonix.manga.model.exchange

/** The shipping address that the server keeps for prizes (api/v7/excitation/product/address/edit). */
data class ExchangeAddress(
    val name: String? = null,
    val address: String? = null,
    val addressLine: String? = null,
    val zipCode: String? = null,
    val email: String? = null,
    val phone: String? = null
)
