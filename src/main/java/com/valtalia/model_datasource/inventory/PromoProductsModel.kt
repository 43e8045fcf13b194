/*
 * Wraps a list of ean-to-type pairings in a JsonSerializable subclass.
 */
package com.valtalia.model_datasource.inventory

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class PromoProductsModel(
    val list: List<PromoProductModel>
) : JsonSerializable()
