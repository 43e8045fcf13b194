/*
 * Stores the session token as encrypted JSON in one preference store and keeps the account type in
 * another in step with it. Reads build a TokenFlow and take its first value, so each call sees
 * what is stored at that moment. getValidToken creates an anonymous token when none is stored. The
 * two refresh methods trade the stored refresh token for a new one via AnonymousApi.login, trying
 * twice with a three-second pause and logging each failure. New tokens are stored through
 * saveToken: account type first, then the token, then its expiry.
 */
package app.token

import androidx.datastore.preferences.core.edit
import app.api.AnonymousApi
import app.capture.Base64Codec
import logging.NonFatalLogger
import app.preference.PreferenceLongFlow
import app.preference.PreferenceSource
import app.preference.PreferenceStringFlow
import app.preference.SetLongPreferenceLambda
import app.preference.SetStringPreferenceLambda
import app.token2.TokenRepository
import com.google.gson.Gson
import com.valtalia.domain.models.token.Token
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import onboarding.AccountType
import onboarding.AccountTypeFlow
import onboarding.OnboardingPreferences
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class TokenRepositoryImpl(
    private val anonymousApi: AnonymousApi,
    private val tokenDataStore: PreferenceSource,
    private val accountTypeDataSource: OnboardingPreferences,
    private val nonFatalLogger: NonFatalLogger
) : TokenRepository {

    companion object {
        /** For every instance (a Koin factory): clients that find no token at once make one anonymous user, not one each. */
        private val anonymousTokenLock = Mutex()
    }

    /**
     * Every read in this class goes through here, and callers treat a null result as no stored
     * token.
     */
    suspend fun loadToken() = TokenFlow(tokenDataStore.dataStore.data, tokenDataStore).first()

    override suspend fun getCurrentUserId(): Int? {
        return loadToken()?.user?.id
    }

    override fun accountTypeFlow() = AccountTypeFlow(accountTypeDataSource.dataStore.data, accountTypeDataSource)

    /**
     * Only user.anonymous == false gives STANDARD_ACCOUNT, while true, a null flag or a null user
     * gives TEMP_ACCOUNT. The type is saved before the token, so a failed token write still leaves
     * it changed. With expires = 3600 the expiry stored below is now + 3,570,000 ms.
     */
    override suspend fun saveToken(token: Token) {
        val accountType = if (token.user?.anonymous == false) AccountType.STANDARD_ACCOUNT else AccountType.TEMP_ACCOUNT
        accountTypeDataSource.saveAccountType(accountType)

        tokenDataStore.dataStore.edit {
            // If Gson throws, the block returns without writing, so the old encrypted token stays
            // while the expiry below is still updated.
            val tokenJson = try {
                Gson().toJson(token)
            } catch (nonFatal: Exception) {
                null
            } ?: return@edit
            it[tokenDataStore.dataKeyEncrypted] = tokenDataStore.codec.encode(tokenJson)
        }

        // Expiry is stored 30 seconds early so the token is refreshed before it runs out
        tokenDataStore.dataStore.edit(SetLongPreferenceLambda(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(token.expires - 30)))
    }

    override suspend fun clearToken() {
        tokenDataStore.clearKeys()
    }

    override suspend fun getValidToken(): Token? {
        if (isTokenMissing()) {
            // The check is repeated under the lock. If two callers find no token, the first
            // fetches and saves one, and the second, once it gets the lock, finds that token and
            // fetches nothing. If no anonymous token comes back, loadToken then finds nothing
            // stored.
            anonymousTokenLock.withLock { if (isTokenMissing()) fetchAndSaveToken() }
        }
        return loadToken()
    }

    override fun tokenFlow(): TokenFlow = TokenFlow(tokenDataStore.dataStore.data, tokenDataStore)

    /**
     * Makes two attempts, with retryCount 0 and 1. A missing old token or refresh token throws
     * inside the try and is logged and retried like any other failure. Each failure, the last
     * included, waits 3000 ms, so giving up takes about six seconds. After that the token is
     * cleared and the account type is set to NO_ACCOUNT.
     */
    override suspend fun refreshToken2(): Token? {
        val oldToken = loadToken()
        val userId = getCurrentUserId()
        val oldTokenIsNull = oldToken == null
        val oldTokenRefreshTokenIsNull = oldToken?.refreshToken == null
        for (retryCount in 0..1) {
            try {
                val refreshToken = oldToken?.refreshToken ?: throw Exception("refreshToken from oldToken is null")
                anonymousApi.login(refreshToken).also { newToken -> saveToken(newToken) }
                return loadToken()
            } catch (cancelled: CancellationException) {
                nonFatalLogger.log(Exception("TokenRepository | CancellationException | refreshToken() | retryCount = $retryCount | old " +
                        "token is null = $oldTokenIsNull | refresh token from old token is null = $oldTokenRefreshTokenIsNull | UserId = $userId | caught exception with message: ${cancelled.message}"))
                delay(3000L)
            } catch (nonFatal: Exception) {
                nonFatalLogger.log(Exception("TokenRepository | refreshToken() | retryCount = $retryCount | old token is null = $oldTokenIsNull | " +
                        "refresh token from old token is null = $oldTokenRefreshTokenIsNull | UserId = $userId | caught exception with message: ${nonFatal.message}"))
                delay(3000L)
            }
        }
        clearToken()
        accountTypeDataSource.saveAccountType(AccountType.NO_ACCOUNT)
        return null
    }

    /**
     * Unlike refreshToken2, a missing old token returns null at once, and failure leaves the
     * stored token and account type as they were.
     */
    override suspend fun tryRefreshToken2(): Token? {
        val oldToken = loadToken()
        val userId = getCurrentUserId()
        val oldTokenIsNull = oldToken == null
        val oldTokenRefreshTokenIsNull = oldToken?.refreshToken == null
        if (oldToken == null) {
            nonFatalLogger.log(Exception("TokenRepository | tryRefreshToken() returned null | oldToken is null | UserId = $userId"))
            return null
        }
        try {
            val refreshToken = oldToken.refreshToken

            // This holds the refresh token recorded after an earlier call whose attempts all
            // failed. A match is only logged, and the attempt still goes ahead.
            val lastRefreshToken = PreferenceStringFlow(tokenDataStore.dataStore.data).first()
            if (lastRefreshToken != null && lastRefreshToken == refreshToken) {
                nonFatalLogger.log(Exception("TokenRepository | tryRefreshToken() | refreshToken used more than once. | UserId = $userId"))
            }

            // Last token received from the API, kept across retries
            var newToken: Token? = null
            var retryCount = 0
            while (retryCount < 2) {
                try {
                    newToken = anonymousApi.login(refreshToken)
                    saveToken(newToken)
                    return loadToken()
                } catch (cancelled: CancellationException) {
                    nonFatalLogger.log(Exception("TokenRepository | CancellationException | tryRefreshToken() | retryCount = $retryCount | old token is null = $oldTokenIsNull | " +
                            "refresh token from old token is null = $oldTokenRefreshTokenIsNull | UserId = $userId | caught exception with message: ${cancelled.message}"))
                    retryCount++
                    delay(3000L)
                } catch (nonFatal: Exception) {
                    nonFatalLogger.log(Exception("TokenRepository | tryRefreshToken() | retryCount = $retryCount | old token is null = $oldTokenIsNull | " +
                            "refresh token from old token is null = $oldTokenRefreshTokenIsNull | UserId = $userId | caught exception with message: ${nonFatal.message}"))
                    retryCount++
                    delay(3000L)
                }
            }
            // Reached only after both attempts threw, since success returns from inside the loop.
            // It records the failed refresh token for the reuse check above.
            tokenDataStore.dataStore.edit(SetStringPreferenceLambda(refreshToken))
            // newToken is null only if login threw both times. If login succeeded but saving or
            // rereading threw, saving is tried once more here.
            if (newToken == null) {
                nonFatalLogger.log(Exception("TokenRepository | tryRefreshToken() | retryCount = $retryCount | old token is null = $oldTokenIsNull | " +
                        "refresh token from old token is null = $oldTokenRefreshTokenIsNull | UserId = $userId | caught exception with message: NO EXCEPTION TOKEN NULL"))
            } else {
                saveToken(newToken)
            }
            return loadToken()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("TokenRepository | tryRefreshToken() caught exception with message: ${e.message} | UserId = $userId"))
            return null
        }
    }

    suspend fun hasToken() = loadToken() != null

    suspend fun isTokenMissing() = !hasToken()

    /**
     * A null result from getAnonymousToken leaves the store unchanged.
     */
    suspend fun fetchAndSaveToken() {
        anonymousApi.getAnonymousToken(nonFatalLogger)?.let {
            saveToken(it)
        }
    }

    /**
     * Returns the new token without saving it or changing the account type.
     */
    override suspend fun requestTokenByRefresh(refreshToken: String): Token = anonymousApi.login(refreshToken)

    override suspend fun getLastRefreshTime(): Long? {
        return PreferenceLongFlow(tokenDataStore.dataStore.data).first()
    }
}
