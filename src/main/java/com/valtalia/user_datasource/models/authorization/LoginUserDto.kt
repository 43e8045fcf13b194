/*
 * Immutable phone and code pair; as a plain class, equality compares references.
 */
package com.valtalia.user_datasource.models.authorization

import androidx.annotation.Keep

@Keep
class LoginUserDto(
    val phone: String,
    val code: String
)
