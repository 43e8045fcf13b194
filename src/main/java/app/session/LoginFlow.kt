/*
 * Completes a login in a fixed order: it stores the auth token from the registration data,
 * processes that token, clears referrals, then syncs the push token.
 */
package app.session

import authorization.AuthorizationRepository
import modules2.ReferralsRepository
import userdata.RegisterUserWithCodeData

class LoginFlow(
    val authorizationRepository: AuthorizationRepository,
    val processLoginTokenInteractor: ProcessLoginTokenInteractor,
    val referralsRepository: ReferralsRepository,
    val registerPushTokenInteractor: UserDataSynchronizerProvider,
) {
    suspend fun processLogin(data: RegisterUserWithCodeData) {
        // Each `also` runs after the previous one, so an exception from any step skips the steps
        // after it.
        authorizationRepository.storeAuthTokenFromRegisterUserWithCode(data)
            .also {
                processLoginTokenInteractor.processLoginToken(it)
            }
            .also {
                referralsRepository.clear()
            }
            .also {
                registerPushTokenInteractor.userDataSynchronizer.syncPushToken()
            }
    }
}
