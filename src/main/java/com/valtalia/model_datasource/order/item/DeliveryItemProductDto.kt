/*
 * Gson target for a delivered item's product; every field is nullable, so a missing JSON key
 * becomes null.
 */
package com.valtalia.model_datasource.order.item

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeliveryItemProductDto(
	@SerializedName("ean")
	val ean: String?,
	@SerializedName("headline")
	val headline: String?,
	@SerializedName("title")
	val title: String?,
	@SerializedName("subTitle")
	val subTitle: String?,
	@SerializedName("weight")
	val weight: String?,
	@SerializedName("imagePath")
	val imagePath: String?,
	@SerializedName("verifyAge")
	val verifyAge: Boolean?,
)
