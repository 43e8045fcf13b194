package com.valtalia.model_datasource.basket

import androidx.annotation.Keep
import timestamp.RefreshTimestamp

/**
 * lastRefresh uses RefreshTimestamp instead of the DTO's java.sql.Date, with validity still in
 * seconds.
 */
@Keep
data class BasketValidityModel(
    val lastRefresh: RefreshTimestamp,
    val validityTimeInSeconds: Int
)
