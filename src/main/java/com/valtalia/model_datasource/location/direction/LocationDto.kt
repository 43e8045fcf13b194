/*
 * Holds the lat and lng coordinates as strings, each defaulting to empty.
 */
package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

@Keep
class LocationDto {
    var lat = ""
    var lng = ""
}
