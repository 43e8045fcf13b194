package views

/**
 * Tells a clip's scroll container whether the clip can be refreshed by a downward drag.
 */
fun interface SliderBannersCategoriesDataSource {
    fun canBeRefreshed(): Boolean
}
