package app.auth.bearer

import auth.AuthorizeClient
import app.errorqueue.ErrorQueueRepository
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import app.network2.LanguageProvider
import logging.NonFatalLogger
import app.network.HttpClientFactory
import app.token2.TokenRepository
import java.util.concurrent.atomic.AtomicInteger

class ConfigHolder(
    private val tokenRepository: TokenRepository,
    private val errorQueueRepository: ErrorQueueRepository,
    private val appVersionName: String,
    private val userAgent: String,
    private val baseHost: String,
    private val currentLanguageProvider: LanguageProvider,
    private val nonFatalLogger: NonFatalLogger
) : AuthorizeClient {

    private fun logNonFatalException(text: String) {
        val e = Exception(text)
        nonFatalLogger.log(e)
    }

    companion object {
        /** Every holder's resets: sign-in and logout reset only their own holder, and each API class has its own (a Koin factory). */
        private val resets = AtomicInteger()
    }

    /** The [resets] count when this holder's client was built. */
    @Volatile
    private var built = resets.get()

    /**
     * Built once at construction; client() returns this same instance until a reset() of this or any other holder
     * replaces it with a fresh one.
     */
    @Volatile
    private var client: HttpClient = createClient()

    override fun reset() {
        built = resets.incrementAndGet()
        client = createClient()
    }

    override fun client(): HttpClient {
        // another holder's reset: this client's bearer provider still keeps the tokens it loaded before it
        val now = resets.get()
        if (now != built) {
            built = now
            client = createClient()
        }
        return client
    }

    private fun createClient(): HttpClient {
        val oldClient: HttpClient =
            HttpClientFactory.createHttpClient(
                errorQueueRepository,
                currentLanguageProvider,
                appVersionName,
                userAgent,
                baseHost
            )
        // config starts from the factory client's setup and adds Auth on top of it.
        return oldClient.config {
            install(Auth) {
                bearer {
                    loadTokens {
                        var token = tokenRepository.getValidToken()
                        val expiryTime = tokenRepository.getLastRefreshTime()
                        // Once the stored expiry time has passed, prefer the token from tryRefreshToken2()
                        if (expiryTime != null) {
                            // Both sides are epoch milliseconds, so an expiry equal to the current
                            // time still counts as valid.
                            if (expiryTime < System.currentTimeMillis()) {
                                val refreshToken = tokenRepository.tryRefreshToken2()
                                if (refreshToken != null) token = refreshToken
                            }
                        }

                        // A missing token value is logged as non-fatal and replaced with an empty
                        // string, so a null never makes loadTokens fail.
                        BearerTokens(
                            accessToken = token?.token ?: run {
                                logNonFatalException("bearer tokenInfo?.token")
                                ""
                            },
                            refreshToken = token?.refreshToken ?: run {
                                logNonFatalException("tokenInfo?.refreshToken")
                                ""
                            }
                        )
                    }
                    // Ktor calls refreshTokens after a 401 response. The current token is
                    // preferred, and the access token is the fallback when none is set.
                    refreshTokens {
                        var token = tokenRepository.refreshToken2()
                        if (token == null) {
                            token = tokenRepository.getValidToken()
                        }

                        BearerTokens(
                            accessToken = token?.token ?: run {
                                logNonFatalException("refreshTokens tokenInfo?.token")
                                ""
                            },
                            refreshToken = token?.refreshToken ?: run {
                                logNonFatalException("refreshTokens tokenInfo?.refreshToken")
                                ""
                            }
                        )
                    }
                }
            }
        }
    }
}
