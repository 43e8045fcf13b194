package app.push

import kotlinx.coroutines.flow.Flow

/**
 * The device's push token as stored, and its registration with the backend.
 */
interface PushTokenRepository {
    /** Sends the token to the backend; true when it was registered. */
    suspend fun registerToken(token: PushToken): Boolean
    fun tokenFlow(): Flow<PushToken?>
    /** Marks the stored token as not registered, so it is sent again. */
    fun refreshRegistration()
    fun saveToken(token: PushToken, registered: Boolean)
    /** Stores a new token, keeping its registered flag only when the token is unchanged. */
    fun updateRegistration(token: PushToken)
}
