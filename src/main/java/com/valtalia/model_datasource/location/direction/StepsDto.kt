package com.valtalia.model_datasource.location.direction

import androidx.annotation.Keep

/**
 * One step of a route leg; nothing reads its fields.
 */
@Keep
class StepsDto
