/*
 * Mutable holder for one leg: its distance, duration, start and end addresses and locations, and
 * its list of steps.
 */
package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

@Keep
class LegsDto {
    var distance = DistanceDto()
    var duration = DurationDto()
    var end_address = ""
    var start_address = ""
    var end_location = LocationDto()
    var start_location = LocationDto()
    var steps = arrayListOf<StepsDto>()
}
