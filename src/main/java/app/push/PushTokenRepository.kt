package app.push

import kotlinx.coroutines.flow.Flow

/**
 * The stored push token and its registration with the backend; implemented by
 * [app.pushtoken.PushTokenRepositoryImpl].
 */
interface PushTokenRepository {
    /** Sends the token to the backend; true when it was registered. */
    suspend fun registerToken(token: PushToken): Boolean

    fun tokenFlow(): Flow<PushToken?>

    fun refreshRegistration()

    fun saveToken(token: PushToken, registered: Boolean)

    fun updateRegistration(token: PushToken)
}
