package app.pushtoken

import app.push.PushToken
import com.valtalia.user_datasource.models.pushToken.PushTokenDto
import com.valtalia.user_datasource.models.pushToken.PushTokenModel

/**
 * The token as the backend registers it; null while there is no token to send. The platform is
 * "android", as the backend's app-version entries name it (app/config2/AppConfigRepository.kt).
 */
fun PushToken.toDto(): PushTokenDto? = token?.let {
    PushTokenDto(token = it, platform = "android", appVersion = appVersion, language = language)
}

/** The token as stored, with the given registered flag. */
fun PushToken.toEntity(registered: Boolean): PushTokenModel =
    PushTokenModel(token = token, appVersion = appVersion, language = language, isRegistered = registered)
