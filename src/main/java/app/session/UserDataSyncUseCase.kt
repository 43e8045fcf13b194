/*
 * Syncs the profile and addresses first, then the push token, through a single synchronizer.
 */
package app.session

import modules2.UserDataSynchronizer

class UserDataSyncUseCase(
    val userDataSynchronizer: UserDataSynchronizer,
) {
    suspend fun syncUserData() {
        userDataSynchronizer.syncProfileAndAddresses()
        userDataSynchronizer.syncPushToken()
    }
}
