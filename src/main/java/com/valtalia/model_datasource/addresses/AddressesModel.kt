/*
 * Wraps a list of AddressModel entries in a JsonSerializable subclass.
 */
package com.valtalia.model_datasource.addresses

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class AddressesModel(
    val addresses: List<AddressModel>,
) : JsonSerializable()
