/*
 * Push-token state serialized through JsonSerializable. Unlike PushTokenDto, its token may be null
 * and it has no platform.
 */
package com.valtalia.user_datasource.models.pushToken

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class PushTokenModel(
    val token: String?,
    val appVersion: String,
    val language: String,
    val isRegistered: Boolean,
) : JsonSerializable()
