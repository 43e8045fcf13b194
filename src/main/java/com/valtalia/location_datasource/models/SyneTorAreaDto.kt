/*
 * Holds one area string; @Keep stops shrinking from removing or renaming it.
 */
package com.valtalia.location_datasource.models

import androidx.annotation.Keep

@Keep
class SyneTorAreaDto(val area: String)
