package com.valtalia.model_datasource.syneTor

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import com.valtalia.model_datasource.addresses.AddressModel
import com.valtalia.model_datasource.syneTor.openingTime.OpeningTimeModel

/**
 * id, name, identifier and available are non-null here, so mapping from SyneTorDto must supply a
 * value when those DTO fields are null. Only a subset of the DTO fields is kept.
 */
@Keep
class SyneTorModel(
        val id: Long,
        val name: String,
        val identifier: String,
        val virtual: Boolean?,
        val address: AddressModel?,
        val openingTime: OpeningTimeModel?,
        val sortKey: Int?,
        val sliderId: Long?,
        val available: Boolean,
        val unavailableMessage: String?,
        val additionalInfoText: String?,
        val orderStackingEnabled: String?,
        val genericMessage: String?,
) : JsonSerializable()
