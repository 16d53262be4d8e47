package com.elnonix.manga.payment.premium

import com.elnonix.manga.AppDatabase
import unnamed.PayOrdersDao

/** The payment screens' way into the app database. */
class DbServiceImp private constructor() {

    /** The local order store. */
    fun getPayDb(): PayOrdersDao = AppDatabase.INSTANCE.payOrdersDao()

    companion object {
        private val instance = DbServiceImp()

        @JvmStatic
        fun getInstance(): DbServiceImp = instance
    }
}
