/*
 * Wraps a list of ProductSearchModel entries in one JsonSerializable data class.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class BestsellersModel(
    val list: List<ProductSearchModel>
) : JsonSerializable()
