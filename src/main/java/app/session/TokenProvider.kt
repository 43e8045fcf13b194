package app.session

import app.token2.TokenRepository

/**
 * Wraps the token repository; callers read the current user's id through it.
 */
class TokenProvider(val tokenRepository: TokenRepository) {
    suspend fun getUserId(): Int? = tokenRepository.getCurrentUserId()
}
