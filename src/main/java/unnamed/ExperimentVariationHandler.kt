package unnamed

/**
 * The observer body that the start's experiment blocks hang on each experiment's variation (block 1
 * after Adjust, 2 after a deep link, 3 at the start), a new one for each observation: it keeps the
 * variation's LiveData active while the app lives; readers take the value through Libra.getVariation.
 */
class ExperimentVariationHandler(val block: Int) : (Int) -> Unit {
    override fun invoke(variation: Int) {}
}
