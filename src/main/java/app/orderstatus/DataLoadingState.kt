package app.orderstatus

/** Where the delivery status screen's data stands; NAVIGATE_FORWARD leaves the screen. */
enum class DataLoadingState {
    LOADING,
    LOADED,
    NO_DATA,
    NAVIGATE_FORWARD,
}
