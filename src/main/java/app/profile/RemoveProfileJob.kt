package app.profile

import app.exceptions.ApiException
import app.exceptions.ErrorSetException
import io.ktor.client.plugins.ResponseException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileViewModel.removeProfile() {
    try {
        withContext(Dispatchers.IO) {
            resendSmsCodeInteractor.profileRepository.sendUserRequest()
        }
        // the account is gone: the session ends as the settings' logout ends it (on this scope's thread, where MainActivity
        // sees the account type pass NO_ACCOUNT), and the app goes back to the onboarding
        logoutInteractor.logout()
    }  catch (th: ErrorSetException) {
        errorQueueRepository.add(th)
    } catch (th: UnknownHostException) {
        errorQueueRepository.add(th)
    } catch (th: app.exceptions.ApiException) {
        // The caught exception is replaced with a new ApiException, so its details are not queued.
        errorQueueRepository.add(app.exceptions.ApiException())
    } catch (th: ResponseException) {
        // Network failures are queued as a plain ApiException.
        errorQueueRepository.add(app.exceptions.ApiException())
    }
}
