/*
 * Mirrors DeliveryItemProductDto field for field but extends JsonSerializable and carries no
 * @SerializedName bindings.
 */
package com.valtalia.model_datasource.order.item

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class DeliveryItemProductModel(
	val ean: String?,
	val headline: String?,
	val title: String?,
	val subTitle: String?,
	val weight: String?,
	val imagePath: String?,
	val verifyAge: Boolean?,
) : JsonSerializable()
