/*
 * Switches the app to a newly obtained login token. It saves the token, resets the authorization
 * client and clears earlier user data. Then it syncs profile and addresses and starts a basket
 * sync in the background.
 */
package app.session

import com.valtalia.domain.models.token.Token
import app.data.BasketSyncRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import auth.AuthorizeClient
import app.token2.TokenRepository

class ProcessLoginTokenInteractor(
    private val tokenRepository: TokenRepository,
    private val authorizeClient: AuthorizeClient,
    private val clearUserDataInteractor: ClearUserDataInteractor,
    private val synchronizeUserDataInteractor: ResetUserDataUseCase,
    private val synchronizeBasketDataInteractor: BasketSyncRunner,
) {

    suspend fun processLoginToken(token: Token) {
        tokenRepository.saveToken(token)
        authorizeClient.reset()
        // Clears the previous session's data before profile and addresses are synced for the new
        // token.
        clearUserDataInteractor.clearUserData()
        synchronizeUserDataInteractor.userDataSynchronizer.syncProfileAndAddresses()
        // Basket sync runs in its own scope and is not awaited.
        CoroutineScope(Dispatchers.IO).launch { synchronizeBasketDataInteractor.sync() }
    }
}
