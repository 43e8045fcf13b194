package app.analytics3

/**
 * lastRefresh plus validityTimeInSeconds gives the moment the basket expires.
 */
data class BasketValidity(
    val lastRefresh: ez.o_2,
    val validityTimeInSeconds: Int
)
