/*
 * Holds the same fields as RegisterUserDto plus a code, and the nullable newsletter flags allow
 * null besides true and false.
 */
package com.valtalia.user_datasource.models.authorization

import androidx.annotation.Keep

@Keep
data class RegisterUserWithCodeDto(
    val firstName: String,
    val lastName: String,
    val code: String,
    val email: String,
    val phone: String,
    val newsletterEmail: Boolean?,
    val newsletterPhone: Boolean?
)
