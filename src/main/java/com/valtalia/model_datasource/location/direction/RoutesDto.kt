/*
 * Holds one route as its ordered list of legs, empty by default.
 */
package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

@Keep
class RoutesDto {
    var legs = arrayListOf<LegsDto>()
}
