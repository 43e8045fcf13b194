/*
 * Describes how long a basket stays valid, counted from its last refresh.
 */
package app.analytics3

/**
 * Expiry is lastRefresh plus validityTimeInSeconds, so a refresh at 12:00:00 with 300 gives
 * 12:05:00.
 */
data class BasketValidity(
    val lastRefresh: org.joda.time.DateTime,
    val validityTimeInSeconds: Int
)
