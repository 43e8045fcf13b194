/*
 * Holds a latitude and longitude pair; @Keep stops code shrinking from removing or renaming it.
 */
package com.valtalia.basket_datasource.remote.api

import androidx.annotation.Keep

@Keep
data class LocationDto constructor(
    val latitude: Float,
    val longitude: Float
)
