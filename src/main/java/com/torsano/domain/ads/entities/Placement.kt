package com.torsano.domain.ads.entities

import androidx.annotation.Keep

/**
 * An ad placement identified by its title and code
 */
@Keep
internal data class Placement(val title: String = "", val code: String = "")
