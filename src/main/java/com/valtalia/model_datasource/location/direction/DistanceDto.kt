/*
 * Mutable holder pairing a numeric value with its text form, both defaulting empty.
 */
package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

@Keep
class DistanceDto {
    var value = 0
    var text = ""
}
