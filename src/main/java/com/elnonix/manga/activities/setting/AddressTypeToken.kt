package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.model.exchange.ExchangeAddress

/**
 * 收货地址
 * */
class AddressTypeToken: TypeToken<ExchangeAddress>()
