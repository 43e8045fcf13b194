package com.valtalia.user_datasource.models.sms

import androidx.annotation.Keep

/**
 * Body of the SMS code requests (api/users-sms/code, api/users/code): the phone number and the
 * code type ("default", or the phone-change type).
 */
@Keep
class SmsCodeDto(
    val phone: String,
    val type: String
)
