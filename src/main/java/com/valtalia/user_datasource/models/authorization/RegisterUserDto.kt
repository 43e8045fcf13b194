/*
 * Immutable registration fields; the newsletter flags are nullable, so null is distinct from
 * false.
 */
package com.valtalia.user_datasource.models.authorization

import androidx.annotation.Keep

@Keep
data class RegisterUserDto(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val newsletterEmail: Boolean?,
    val newsletterPhone: Boolean?
)
