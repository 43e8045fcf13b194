/*
 * Fetches the current referral code through the authorized HTTP client, returning null instead of
 * throwing when the request or body parsing fails.
 */
package referrals

import com.valtalia.user_datasource.models.referrals.ReferralsRequestDto
import logging.NonFatalLogger
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.url
import auth.AuthorizeClient
import io.ktor.http.HttpMethod

class ReferralsApi(
    private val authorizeClient: AuthorizeClient,
    private val nonFatalLogger: NonFatalLogger
) {
    suspend fun fetchReferralsCode(): String? = try {
        authorizeClient.client().request {
            url("api/referrals/code")
            method = HttpMethod.Get
        }.body<ReferralsRequestDto>()
    } catch (e: Exception) {
        nonFatalLogger.log(Exception("ReferralsApi | getReferralsCode() with Exception: $e"))
        // A DTO holding null lets the shared .value read below yield null on failure.
        ReferralsRequestDto(null)
    }.value
}
