package app.session

import app.token2.TokenRepository

/**
 * Wraps the token repository; it declares no members of its own.
 */
class TokenProvider(val tokenRepository: TokenRepository)
