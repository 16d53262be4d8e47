package unnamed

/** Takes the rating given in the rate-us prompt (view/CustomHintDialog). */
fun interface HintPresenter {
    fun onRatingChanged(rating: Float)
}
