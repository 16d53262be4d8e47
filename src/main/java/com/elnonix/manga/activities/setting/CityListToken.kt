package com.elnonix.manga.activities.setting

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.model.account.City

/**
 * 国家城市
 * */
class CityListToken: TypeToken<List<City>>()
