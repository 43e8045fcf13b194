package app.session

import android.os.Parcel
import android.os.Parcelable
import app.actions.CloseAction
import app.processing.ProcessingStateHolder
import ageverification.interactors.SetAgeVerificationStateInteractor
import app.data.BasketSyncRunner
import onboarding.AccountType
import profile.ProfileRepository
import auth.AuthorizeClient
import app.errorqueue.ErrorQueueRepository
import app.token2.TokenRepository

class LogoutInteractor(
    private val accountTypeRepository: ProcessingStateHolder,
    private val authorizeClient: AuthorizeClient,
    private val tokenRepository: TokenRepository,
    private val clearUserDataInteractor: ClearUserDataInteractor,
    private val synchronizeBasketDataInteractor: BasketSyncRunner,
    private val synchronizeUserDataInteractor: ResetUserDataUseCase,
    private val unregisterPushTokenInteractor: PushTokenUseCase,
    private val setAgeVerificationStateInteractor: SetAgeVerificationStateInteractor,
    private val errorQueueManager: ErrorQueueRepository,
    private val profileRepository: ProfileRepository,
) : Parcelable {

    /**
     * Ends the session: it drops credentials first, then local data, then resets dependent state
     * and resyncs as a guest.
     */
    suspend fun logout() {
        profileRepository.invalidate()
        // Revoked before the client reset and the wipe, so no later call can reuse the old token.
        tokenRepository.clearToken()
        // This also marks the account inactive; NO_ACCOUNT is saved afterwards, so it wins.
        clearUserDataInteractor.clearUserData()
        accountTypeRepository.collectItems()
        // After NO_ACCOUNT: every API's client is rebuilt from here (ConfigHolder), and its next request makes a new guest
        // token (TEMP_ACCOUNT); a logout on the main thread (the settings', the account deletion's) lets MainActivity's
        // account observer see NO_ACCOUNT first and go to the onboarding.
        authorizeClient.reset()
        setAgeVerificationStateInteractor.setState(CloseAction.instance)
        errorQueueManager.reset()
        // Sync runs only after clearing, so it cannot resend the previous user's data.
        synchronizeUserDataInteractor.userDataSynchronizer.syncProfileAndAddresses()
        synchronizeBasketDataInteractor.sync()
        // Runs last and does not block the logout caller.
        unregisterPushTokenInteractor.pushTokenRepository.refreshRegistration()
    }

    companion object CREATOR : Parcelable.Creator<LogoutInteractor> {
        override fun createFromParcel(parcel: Parcel): LogoutInteractor = TODO("accountTypeRepository")

        override fun newArray(size: Int): Array<LogoutInteractor?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
