/*
 * Carries the same nullable pick location fields as PickInfoDto, without key annotations, and
 * extends JsonSerializable.
 */
package com.valtalia.model_datasource.product

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class PickInfoModel(
    val shelf: Int?,
    val level: Int?,
    val levelColor: String?,
    val path: Long?
) : JsonSerializable()
