package app.session

import tokens.TokenRepository

/**
 * Wraps the token repository; it declares no members of its own.
 */
internal class TokenProvider(private val tokenRepository: TokenRepository)
