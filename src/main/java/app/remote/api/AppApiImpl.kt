/*
 * Implements the AnonymousApi calls with a Ktor HttpClient, sending JSON to relative paths and
 * mapping the response DTOs into domain models. Login, version and settings calls let network and
 * conversion failures reach the caller. The anonymous-token call instead sets up its request
 * through ClientAuthenticator and turns any failure into a logged null.
 */
package app.remote.api

import app.api.AnonymousApi
import app.authenticator.ClientAuthenticator
import app.exceptions.ConversionException
import logging.NonFatalLogger
import app.preference.toToken
import app.settings4.SettingsModel
import com.valtalia.domain.models.appVersion.AppVersionDto
import com.valtalia.domain.models.appVersion.AppVersionRequestDto
import com.valtalia.domain.models.settings.SettingsRequestDto
import com.valtalia.domain.models.token.RefreshToken
import com.valtalia.domain.models.token.Token
import com.valtalia.domain.models.token.TokenRequestDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AppApiImpl(
    private val client: HttpClient,
    private val clientAuthenticator: ClientAuthenticator
) : AnonymousApi {

    /**
     * Wraps the refresh token in a RefreshToken JSON body and converts the TokenRequestDto reply
     * with toToken.
     */
    override suspend fun login(refreshToken: String): Token {
        return client.post("api/users/login") {
            contentType(ContentType.Application.Json)
            setBody(
                RefreshToken(
                    refreshToken = refreshToken
                )
            )
        }.body<TokenRequestDto>().toToken()
    }

    /**
     * Returns the DTO's value field unchanged, so null here means the response had no version
     * list, not that the request failed.
     */
    override suspend fun getAppVersions(): List<AppVersionDto>? {
        return client.get(
            urlString = "api/mobileversion",
        ) {
            contentType(ContentType.Application.Json)
        }.body<AppVersionRequestDto>().value
    }

    override suspend fun getSettings(): SettingsModel? {
        val dto = client.get(
            urlString = "api/inventory/settings",
        ) {
            contentType(ContentType.Application.Json)
        }.body<SettingsRequestDto>()
        // A null value throws ConversionException with no field name, and a present value with any
        // null URL throws naming that field, so this never actually returns null despite the
        // nullable return type.
        return dto.value?.run {
            // Checked in this order: storage, product, then image transformation URL
            SettingsModel(
                storageBaseUrl = storageBaseUrl
                    ?: throw ConversionException(SettingsRequestDto::class.java, SettingsModel::class.java, "storageBaseUrl"),
                productBaseUrl = productBaseUrl
                    ?: throw ConversionException(SettingsRequestDto::class.java, SettingsModel::class.java, "productBaseUrl"),
                imageTransformationUrl = imageTransformationUrl
                    ?: throw ConversionException(SettingsRequestDto::class.java, SettingsModel::class.java, "imageTransformationUrl"),
            )
        } ?: throw ConversionException(SettingsRequestDto::class.java, SettingsModel::class.java, null)
    }

    override suspend fun getAnonymousToken(nonFatalLogger: NonFatalLogger): Token? {
        return try {
            client.post(
                urlString = "api/users/anonymous",
            ) {
                // The same path and POST method are passed to the authenticator as to the request,
                // so both agree on what is being called.
                clientAuthenticator.authenticate(
                    this,
                    url = "api/users/anonymous",
                    httpMethod = ClientAuthenticator.Method.POST
                )
            }.body<TokenRequestDto?>()?.toToken()
        } catch (e: Exception) {
            // Any exception, including one from authenticate or body parsing, is logged by message
            // only and yields null; a null body also yields null but without logging.
            nonFatalLogger.log(Exception("getAnonymousToken catch - ${e.message}"))
            null
        }
    }
}
