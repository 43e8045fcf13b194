/*
 * Holds a polyline's points as one string, empty by default.
 */
package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

@Keep
class PolyLineDto {
    var points = ""
}
