package modules2

/** Sends the signed-in user's data to and from the backend; implemented by [sync.UserDataSyncer]. */
interface UserDataSynchronizer {
    suspend fun syncProfileAndAddresses()

    suspend fun syncPushToken()

    /** Starts sending every new, not yet registered push token. */
    fun start()
}
