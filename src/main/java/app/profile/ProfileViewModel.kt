/*
 * Holds the profile screen's Compose state and its one-shot UI events. Two coroutines started in
 * init copy each profile and each invoice-address emission into that state. The package's
 * extension functions read and change these public members, so the baseline contact values and the
 * event flows are shared with them.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import auth.ConfigRepository
import app.token2.TokenRepository
import invoice.AddressInfo
import app.analytics.AnalyticsTracker
import app.cydera.CydeRaState
import app.core.update
import app.errorqueue.ErrorQueueRepository
import app.invoice.InvoiceRepository
import app.session.UpdateProfileUseCase
import app.session.LogoutInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfileViewModel(
    val setProfileInteractor: AuthRepository,
    private val getProfileInteractor: ConfigRepository,
    val removeProfileInteractor: TokenRepository,
    val errorQueueRepository: ErrorQueueRepository,
    val resendSmsCodeInteractor: UpdateProfileUseCase,
    val invoiceRepository: InvoiceRepository,
    val logoutInteractor: LogoutInteractor,
    val eventLogger: AnalyticsTracker
) : ViewModel() {
    /** Screen state is stored in this mutable state. */
    val uiState = mutableStateOf(ProfileScreenState())

    /**
     * Keeps the number from each profile emission, and is null when the profile is null.
     */
    val invoiceState: MutableState<CydeRaState> = mutableStateOf(CydeRaState())

    /**
     * Emits once when a changed contact needs SMS confirmation. With no replay, an emission made
     * while nothing collects is lost.
     */
    val verificationEventsFlow = MutableSharedFlow<Unit>()

    val verificationEvents = verificationEventsFlow.asSharedFlow()

    val errorEventsFlow = MutableSharedFlow<Unit>()

    val errorEvents = errorEventsFlow.asSharedFlow()

    /**
     * Phone and e-mail from the latest profile emission. checkProfileChange compares edits against
     * these.
     */
    var lastPhone: String? = null

    var lastEmail: String? = null

    init {
        viewModelScope.launch {
            // collectLatest cancels the block for an older profile when a newer one arrives. A
            // null profile clears the phone, the e-mail and the number.
            getProfileInteractor.getProfile().collectLatest { profile ->
                lastPhone = profile?.phone
                lastEmail = profile?.email
                uiState.update { copy(profile = profile) }
                invoiceState.update {
                    copy(
                        cydeRaNumber = profile?.cydeRaNumber
                    )
                }
            }
        }

        viewModelScope.launch {
            invoiceRepository.invoiceOrders().collectLatest { invoice ->
                // Only a completely filled address is shown, otherwise an empty one.
                if (invoice != null) {
                    // For example, an address with every field filled except taxId is replaced by
                    // an empty AddressInfo.
                    if (invoice.street.isNotEmpty()
                        && invoice.city.isNotEmpty()
                        && invoice.postalCode.isNotEmpty()
                        && invoice.name.isNotEmpty()
                        && invoice.taxId.isNotEmpty()) {
                        uiState.update { copy(invoice = invoice) }
                    } else
                        uiState.update { copy(invoice = AddressInfo()) }
                } else uiState.update { copy(invoice = AddressInfo()) }
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        uiState.update { copy(isProgress = isLoading) }
    }

    /**
     * Starts a repository sync in the background and at once resets every screen field, including
     * the profile and the invoice, to ProfileScreenState defaults.
     */
    fun clearVerification() {
        viewModelScope.launch {
            resendSmsCodeInteractor.profileRepository.sync()
        }
        uiState.update { ProfileScreenState() }
    }
}
