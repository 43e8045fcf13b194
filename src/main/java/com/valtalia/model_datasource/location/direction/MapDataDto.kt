/*
 * Top-level holder whose routes nest RoutesDto, then LegsDto, then StepsDto.
 */
package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

@Keep
class MapDataDto {
    var routes = arrayListOf<RoutesDto>()
}
