package unnamed

import com.elnonix.manga.model.task.ModelPrizes

/** What the extra-gems wheel (ExtraGemsView) tells its dialog: the spin started, stopped on [prize], ended. */
interface ExtraGemsCallback {
    fun onStart()
    fun onStop(prize: ModelPrizes)
    fun onFinished()
}
