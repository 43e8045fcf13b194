package com.valtalia.model_datasource.syneTor

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.syneTor.openingTime.OpeningTimeDto

/**
 * Wire shape of a dark store; each field is nullable because Gson leaves absent keys null. The key
 * "synetorRuntimeSettigs" must stay spelled as the payload sends it, and orderStackingEnabled
 * arrives as a String, not a Boolean. courierSplitEnabled, isVirtualSplitEnabled,
 * courierAddressVisible, unavailableUntilTime and the runtime settings have no counterpart in
 * SyneTorModel.
 */
@Keep
class SyneTorDto(
        @SerializedName(value = "id") val id: Long?,
        @SerializedName(value = "name") val name: String?,
        @SerializedName(value = "identifier") val identifier: String?,
        @SerializedName(value = "virtual") val virtual: Boolean?,
        @SerializedName(value = "address") val address: AddressDto?,
        @SerializedName(value = "openingTime") val openingTime: OpeningTimeDto?,
        @SerializedName(value = "courierSplitEnabled") val courierSplitEnabled: Boolean?,
        @SerializedName(value = "sortKey") val sortKey: Int?,
        @SerializedName(value = "sliderId") val sliderId: Long?,
        @SerializedName(value = "available") val available: Boolean?,
        @SerializedName(value = "unavailableMessage") val unavailableMessage: String?,
        @SerializedName(value = "additionalInfoText") val additionalInfoText: String?,
        @SerializedName(value = "orderStackingEnabled") val orderStackingEnabled: String?,
        @SerializedName(value = "unavailableUntilTime") val unavailableUntilTime: String?,
        @SerializedName(value = "isVirtualSplitEnabled") val isVirtualSplitEnabled: Boolean?,
        @SerializedName(value = "courierAddressVisible") val courierAddressVisible: Boolean?,
        @SerializedName(value = "synetorRuntimeSettigs") val synetorRuntimeSettigs: SynetorRuntimeSettigsDto?,
        @SerializedName(value = "genericMessage") val genericMessage: String?
)
