/*
 * Holds the same profile fields as ProfileDto but names the newsletter flags consentEmail and
 * consentSms, and extends JsonSerializable.
 */
package com.valtalia.user_datasource.models.profile

import androidx.annotation.Keep

import app.datastore.JsonSerializable

@Keep
data class ProfileModel(
    val firstname: String,
    val lastname: String,
    val phone: String,
    val dateOfBirth: String?,
    val email: String,
    val consentEmail: Boolean,
    val consentSms: Boolean,
    val smsCode: String?,
    val cydeRaNumber: String?
) : JsonSerializable()
