package unnamed;

/**
 * Callback for when the current page changed.
 */
public interface PageChangeListener {

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param page Page index.
     */
    void onPageSelected(int page);

    /**
     * This method will be invoked when the current page scrolled.
     *
     * @param index         Current page index.
     * @param positionOffset Current page offset.
     */
    void onScrolled(int index, float positionOffset);

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    void onScrollStateChanged(int state);
}
