/*
 * Holds a single non-null referral code, serialized through JsonSerializable.
 */
package com.valtalia.user_datasource.models.referrals

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class ReferralsModel(
    val code: String
) : JsonSerializable()
