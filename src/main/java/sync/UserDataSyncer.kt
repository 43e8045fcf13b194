/*
 * Syncs user data through the injected repositories in three ways: a one-shot profile and address
 * sync, a one-shot push token registration, and a background collector that registers each
 * incoming unregistered token. Both token paths register first and then save the token with the
 * result, so a failed registration is stored as not registered.
 */
package sync

import addresses.AddressesRepository
import app.push.PushToken
import app.push.PushTokenRepository
import app.favourites2.FavouritesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import modules2.UserDataSynchronizer
import profile.ProfileRepository
import kotlinx.coroutines.Dispatchers
import app.domain.TransactionRepository

class UserDataSyncer(
    private val profileRepository: ProfileRepository,
    private val addressesRepository: AddressesRepository,
    private val favouritesRepository: FavouritesRepository,
    private val transactionRepository: TransactionRepository,
    private val pushTokenRepository: PushTokenRepository,
) : UserDataSynchronizer {

    override suspend fun syncProfileAndAddresses() {
        try {
            profileRepository.sync()
            // This call shares the try with the profile sync, so a profile failure also skips the
            // address sync.
            addressesRepository.sync()
        } catch (exception: Exception) {
            // Sync failures are ignored.
        }
    }

    override suspend fun syncPushToken() {
        // Reads only the flow's current value and does not wait for later tokens.
        val pushToken = pushTokenRepository.tokenFlow().first() ?: return
        if (pushToken.token == null) return
        val success = pushTokenRepository.registerToken(token = pushToken)
        pushTokenRepository.saveToken(token = pushToken, registered = success)
    }

    override fun start() {
        // The launched job is not kept, so each call to start adds another IO collector that this
        // class cannot cancel.
        CoroutineScope(Dispatchers.IO)
            .launch {
                // Filter order is filterNotNull, then NonNullTokenFilter, then UnsentTokenFilter.
                // Only tokens that pass all three reach handlePushToken.
                pushTokenRepository
                    .tokenFlow()
                    .filterNotNull()
                    .collect(
                        NonNullTokenFilter(
                            UnsentTokenFilter(
                                object : FlowCollector<PushToken> {
                                    override suspend fun emit(value: PushToken) {
                                        handlePushToken(pushToken = value)
                                    }
                                },
                            ),
                        ),
                    )
            }
    }

    private suspend fun handlePushToken(pushToken: PushToken) {
        val isSuccess = pushTokenRepository.registerToken(token = pushToken)
        pushTokenRepository.saveToken(token = pushToken, registered = isSuccess)
    }
}
