/*
 * Groups a non-nullable list of CouponModel entries for JsonSerializable handling.
 */
package com.valtalia.model_datasource.coupon

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class CouponsModel(
    val coupons: List<CouponModel>
) : JsonSerializable()
