/*
 * Describes a coupon read from JSON by Gson. Every field except id is declared nullable, so
 * callers must handle a key that is missing or null in the payload.
 */
package com.valtalia.model_datasource.coupon

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each field is read only from the exact JSON key in its annotation. Renaming a Kotlin property
 * keeps the wire format the same, but changing a key string breaks parsing of existing payloads.
 */
@Keep
data class CouponDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("display") val display: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("validTill") val validTill: java.sql.Date?,
    @SerializedName("validFrom") val validFrom: java.sql.Date?,
    @SerializedName("freeShipping") val freeShipping: Boolean?,
    @SerializedName("noPaperBags") val noPaperBags: Boolean?,
    @SerializedName("fixedDiscount") val fixedDiscount: Float?,
    @SerializedName("percentDiscount") val percentDiscount: Float?,
    @SerializedName("referal") val referal: Boolean?,
    @SerializedName("gift") val gift: Boolean?,
    @SerializedName("valid") val valid: Boolean?,
    @SerializedName("minOrderValue") val minOrderValue: Float?,
    @SerializedName("calculatedDiscount") val calculatedDiscount: Float?,
    @SerializedName("usageNumber") val usageNumber: String?
)
