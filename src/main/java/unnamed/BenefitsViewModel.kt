package unnamed

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvano.api.mall.benefits.ExchangeReceiveCallback
import com.dalvano.api.mall.benefits.ModelPresent
import com.dalvano.api.mall.benefits.ModelSpecialActivity
import com.dalvano.api.mall.benefits.ModelSpecialDetail
import com.dalvano.api.mall.benefits.PresentReceiveCallback
import com.dalvano.api.mall.benefits.PresentLoadCallback
import com.dalvano.api.mall.benefits.SpecialLoadCallback
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The benefits page's limited specials (v1/snapUp/limitedGifts), posted by [SpecialLoadCallback]. */
class BenefitsViewModel : ViewModel() {
    /** Each reply: a ModelSpecial payload, or the failure's code and message. */
    val result = MutableLiveData<ResultInfo>()

    /** The big activity whose specials the list shows. */
    val bigActivity = MutableLiveData<ModelSpecialActivity>()

    /** Milliseconds until the next activity begins, as the load found them. */
    val countdownTime = MutableLiveData<Long>()
    val countdown = MutableLiveData<Long>()

    /** Each reply of v1/snapUp/welfareToday: a list of ModelPresent, posted by [PresentLoadCallback]. */
    val tracker = MutableLiveData<ResultInfo>()

    /** Each claim of a special: a [SpecialDetailResult] payload, set by [ExchangeReceiveCallback]. */
    val exchangeResult = MutableLiveData<ResultInfo>()

    /** Each claim of a present: a [PresentResult] payload, posted by [PresentReceiveCallback]. */
    val receiveTracker = MutableLiveData<ResultInfo>()

    /** Each use of a claimed card: a limit-card payload, read by BenefitsUseCardCallback. */
    val useCardLiveData = MutableLiveData<ResultInfo>()

    private var countDownTimer: CountDownTimer? = null

    fun loadData() {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("v1/snapUp/limitedGifts")
            builder.callback = SpecialLoadCallback(this@BenefitsViewModel)
            builder.post()
        }
    }

    fun loadPresents() {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("v1/snapUp/welfareToday")
            builder.callback = PresentLoadCallback(this@BenefitsViewModel)
            builder.post()
        }
    }

    fun receive(detail: ModelSpecialDetail) {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("v1/snapUp/limitedGifts/collect")
            builder.params["activityId"] = detail.activityId
            builder.callback = ExchangeReceiveCallback(detail, this@BenefitsViewModel)
            builder.post()
        }
    }

    fun receivePresent(present: ModelPresent) {
        viewModelScope.launch(Dispatchers.Main) {
            val builder = APIBuilder("v1/snapUp/welfareToday/collect")
            builder.params["activityId"] = present.activityId
            builder.callback = PresentReceiveCallback(present, this@BenefitsViewModel)
            builder.post()
        }
    }

    /** Counts [millis] down into [countdown] each second; only one countdown runs at a time. */
    fun startTimer(millis: Long) {
        countDownTimer?.cancel()
        countDownTimer = CountdownTimerDispatcher(millis, this, 4)
        countDownTimer?.start()
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
