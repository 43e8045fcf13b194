/*
 * Data-store model holding one special category name; @Keep preserves it for serialization.
 */
package com.valtalia.inventory_datasource.local.models.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class SpecialDeepLinkDataStoreModel(
    val specialCategoryName: String,
) : JsonSerializable()
