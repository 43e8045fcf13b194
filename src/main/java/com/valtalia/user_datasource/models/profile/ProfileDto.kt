/*
 * Describes the profile payload read and written by Gson, with each property bound to an explicit
 * JSON key.
 */
package com.valtalia.user_datasource.models.profile

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The keys set the JSON names, so firstname and lastname use "firstName" and "lastName"; only
 * dateOfBirth, smsCode and cydeRaNumber are nullable.
 */
@Keep
data class ProfileDto(
    @SerializedName("firstName") val firstname: String,
    @SerializedName("lastName") val lastname: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("dateOfBirth") val dateOfBirth: String?,
    @SerializedName("email") val email: String,
    @SerializedName("newsletterEmail") val newsletterEmail: Boolean,
    @SerializedName("newsletterPhone") val newsletterPhone: Boolean,
    @SerializedName("smsCode") val smsCode: String?,
    @SerializedName("cydeRaNumber") val cydeRaNumber: String?,
)
