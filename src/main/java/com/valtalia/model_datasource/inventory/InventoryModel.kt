/*
 * Groups the full category list, each entry a CategoryModel that may nest subcategories.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class InventoryModel(
    val categories: List<CategoryModel>
) : JsonSerializable()
