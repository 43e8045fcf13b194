/*
 * Gson-mapped user profile; every field is nullable, so keys missing from the JSON stay null.
 */
package com.valtalia.model_datasource.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * dateOfBirth stays an unparsed String; nullable newsletter and sendInfo let null differ from
 * false.
 */
@Keep
data class UserDto(@SerializedName("firstName") val firstName: String?,
                   @SerializedName("lastName") val lastName: String?,
                   @SerializedName("phone") val phone: String?,
                   @SerializedName("dateOfBirth") val dateOfBirth: String?,
                   @SerializedName("email") val email: String?,
                   @SerializedName("newsletter") val newsletter: Boolean?,
                   @SerializedName("sendInfo") val sendInfo: Boolean?,
                   @SerializedName("smsCode") val smsCode: String?)
