package dailysign

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.profile.task.DailySignDialog
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import qc.DailySignItem
import unnamed.ToastUtils

/**
 * Answer of the daily-sign list (the signed-in user's days from v1/dailySign/createUserStatus):
 * its "list" fills the dialog's grid in place of the placeholders; a failure shows the message
 * and takes the placeholders away.
 */
open class CreateStatusCallback(private val dialog: DailySignDialog) : HttpRequest.ResponseListener() {

    override suspend fun success(result: String) {
        val list = JSONObject(result).optString("list", "[]")
        val items: List<DailySignItem> =
            GsonUtil.gson.fromJson(list, object : TypeToken<List<DailySignItem>>() {}.type) ?: emptyList()
        withContext(Dispatchers.Main) {
            dialog.loader?.hide()
            dialog.adapter?.setData(items)
        }
    }

    override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        withContext(Dispatchers.Main) {
            dialog.loader?.hide()
            ToastUtils.show(msg)
        }
    }
}
