package com.valtalia.user_datasource.models.sms

import androidx.annotation.Keep

/**
 * Body of the SMS code requests (api/users-sms/code, api/users/code): the phone as area code and
 * number joined, and the request type's value.
 */
@Keep
data class SmsCodeDto(
    val phone: String,
    val type: String,
)
