/*
 * Holds the refresh time as a Joda DateTime, plus the validity seconds.
 */
package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import org.joda.time.DateTime

@Keep
data class BasketValidityModel(
    val lastRefresh: DateTime,
    val validityTimeInSeconds: Int
)
