/*
 * Describes one coupon's validity dates, discount amounts and flags as a JsonSerializable data
 * class, where only id is non-nullable.
 */
package com.valtalia.model_datasource.coupon

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import java.sql.Date

@Keep
data class CouponModel(
    val id: Long,
    val name: String?,
    val display: String?,
    val description: String?,
    val validTill: Date?,
    val validFrom: Date?,
    val freeShipping: Boolean?,
    val noPaperBags: Boolean?,
    val fixedDiscount: Float?,
    val percentDiscount: Float?,
    val referal: Boolean?,
    val gift: Boolean?,
    val valid: Boolean?,
    val minOrderValue: Float?,
    val calculatedDiscount: Float?,
    val usageNumber: String?,
) : JsonSerializable()
