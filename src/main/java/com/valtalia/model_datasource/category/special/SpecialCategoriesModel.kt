/*
 * Holds a list of special category models as one JSON-serializable value.
 */
package com.valtalia.model_datasource.category.special

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class SpecialCategoriesModel(
    val categories: List<SpecialCategoryModel>,
) : JsonSerializable()
