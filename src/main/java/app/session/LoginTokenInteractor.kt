/*
 * Logs a user in with a phone number and credentials. The token from the authorization repository
 * goes to ProcessLoginTokenInteractor, then referrals are fetched and the push token is synced.
 */
package app.session

import app.processing.ProcessingStateHolder
import authorization.AuthorizationRepository
import modules2.ReferralsRepository
import userdata.LoginCredentials
import userdata.PhoneNumber

class LoginTokenInteractor(
    private val authorizationRepository: AuthorizationRepository,
    private val processLoginTokenInteractor: ProcessLoginTokenInteractor,
    private val accountTypeRepository: ProcessingStateHolder,
    private val referralsRepository: ReferralsRepository,
    private val registerPushTokenInteractor: UserDataSynchronizerProvider
) {

    suspend fun processLoginToken(phoneNumber: PhoneNumber, loginCredentials: LoginCredentials) {
        val token = authorizationRepository.login(phoneNumber, loginCredentials)
        processLoginTokenInteractor.processLoginToken(token)
        // Must follow processLoginToken, because that call clears the referrals repository and
        // would wipe anything fetched earlier.
        referralsRepository.fetchAndSaveReferrals()
        registerPushTokenInteractor.userDataSynchronizer.syncPushToken()
    }
}
