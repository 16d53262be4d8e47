/*
 * Handles the reply to a receive request. The JSON is parsed into ModelPremiumFreeComicsReceive on
 * AppDispatchers.default. It is applied to the fragment when isSuccess() holds, and then its code
 * picks which dialog to show.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.StringResourceIds

class PremiumFreeComicsReceiveCallback(
    val theFragment: PremiumFreeComicsMoreFragment
) : ApiResultCode() {

    override suspend fun failure(code: Int, msg: String, flag: Boolean) {
        withContext(IoDispatcher.io) {
            handleReceiveFailure(theFragment, msg)
        }
    }

    override suspend fun success(json: String) {
        val receive: ModelPremiumFreeComicsReceive = withContext(AppDispatchers.default) {
            parseReceive(json)
        }
        // The code switch below runs whether or not this branch was taken.
        if (receive.isSuccess()) {
            withContext(IoDispatcher.io) {
                applyReceive(theFragment, receive)
            }
        }
        when (receive.code) {
            // Codes 1000 and 1102 share the same dialog path.
            1000, 1102 -> {
                withContext(IoDispatcher.io) {
                    showReceiveDialog(theFragment, receive)
                }
            }

            1105 -> {
                withContext(IoDispatcher.io) {
                    showReceiveLimit(theFragment)
                }
            }

            1117 -> {
                withContext(IoDispatcher.io) {
                    showReceiveExpired(theFragment, receive)
                }
            }

            1210 -> {
                withContext(IoDispatcher.io) {
                    showReceiveRequirement(theFragment, receive)
                }
            }

            else -> {
                // Any other code goes through this class's own failure, which passes only the
                // message to handleReceiveFailure. A null msg falls back to the network error
                // string.
                failure(receive.code,
                    receive.msg
                        ?: AppContext.get().getString(StringResourceIds.error_load_data_network), false)
            }
        }
    }
}
