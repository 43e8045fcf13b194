package app.pushtoken

import app.push.PushToken
import com.valtalia.domain.models.appVersion.AppVersionDto
import com.valtalia.user_datasource.models.pushToken.PushTokenDto
import com.valtalia.user_datasource.models.pushToken.PushTokenModel

/** The request body for registering this token; null while there is no token string. */
fun PushToken.toDto(): PushTokenDto? = token?.let {
    PushTokenDto(
        token = it,
        platform = AppVersionDto.ANDROID_PLATFORM,
        appVersion = appVersion,
        language = language,
    )
}

/** The stored form of this token, with the given registered flag. */
fun PushToken.toEntity(registered: Boolean): PushTokenModel = PushTokenModel(
    token = token,
    appVersion = appVersion,
    language = language,
    isRegistered = registered,
)
