package app.api

import app.settings4.SettingsModel
import com.valtalia.domain.models.appVersion.AppVersionDto
import com.valtalia.domain.models.token.Token
import logging.NonFatalLogger

/** The shop calls made before anyone signs in; implemented by [app.remote.api.AppApiImpl]. */
interface AnonymousApi {
    suspend fun login(refreshToken: String): Token

    suspend fun getAppVersions(): List<AppVersionDto>?

    suspend fun getSettings(): SettingsModel?

    suspend fun getAnonymousToken(nonFatalLogger: NonFatalLogger): Token?
}
