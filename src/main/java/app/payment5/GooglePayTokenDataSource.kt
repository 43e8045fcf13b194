package app.payment5

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The Google Pay card token the screen hands back after a token request; null when the user
 * cancelled. A token is not kept: only a waiting request receives it.
 */
class GooglePayTokenDataSource {
    internal val tokens = MutableSharedFlow<String?>()

    fun flow(): SharedFlow<String?> = tokens.asSharedFlow()
}

/** Hands the token to the payment waiting for it. */
suspend fun saveTokenData(googlePayTokenDataSource: GooglePayTokenDataSource, token: String?) =
    googlePayTokenDataSource.tokens.emit(token)
