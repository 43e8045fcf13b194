package app.destinations

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.cydera.CydeRaEvent
import app.cydera.CydeRaValidator
import app.core.update
import app.payment3.InputValidators
import app.payment3.InvalidEmailException
import app.payment3.InvalidNameException
import app.payment3.InvalidPhoneException
import app.profile.ApplyFilterLambda
import app.profile.ApplySortLambda
import app.profile.CheckProfileChangeJob
import app.profile.ClearQueryLambda
import app.profile.EmitTrueFirst
import app.profile.EmitTrueSecond
import app.profile.ExtractTotalLambda
import app.profile.FetchInvoiceJob
import app.profile.LoadItemCoroutine
import app.profile.ObserveStateCoroutine
import app.profile.ProfileDialogType
import app.profile.ProfileEvent
import app.profile.ProfileViewModel
import app.profile.ReportCoroutine
import app.profile.RemoveProfileJob
import app.profile.SaveEntryCoroutine
import app.profile.SaveItemCoroutine
import app.profile.SetPageLambda
import app.profile.SetQueryLambda
import app.profile.SetRatingLambda
import app.profile.SetSubtitleLambda
import app.profile.SetTitleLambda
import app.profile.SetUrlLambda
import app.profile.SetVerificationStepUpdate
import checkout2.AddInvoiceEvent
import checkout2.CityField
import checkout2.CompanyField
import checkout2.NipField
import checkout2.NumberField
import checkout2.StreetUpdate
import checkout2.ZipCodeUpdate
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import profile.ProfileListLayout

/**
 * Navigation destination for the profile list; builds one handler per event family and passes them
 * with state and event flows to the layout.
 */
object ProfileScreen : ComposeNavScreen() {
    
    private const val NAME = "Profile"
    private const val ROUTE = "profile"
    /**
     * The route returns NAME and screenName returns ROUTE, so the route string is "Profile" and
     * the screen name is "profile".
     */
    override val route: String get() = NAME
    override val screenName: String get() = ROUTE

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry
    ) {
        super.Content(navController, args)
        val viewModel: ProfileViewModel = koinViewModel()
        // Reading .value here ties recomposition to these states, so the layout redraws when
        // either one changes.
        val stateContent = viewModel.uiState.value
        val stateInvoice = viewModel.invoiceState.value
        val eventHandler = ProfileEventHandler(viewModel)
        val invoiceEventHandler = ProfileInvoiceEventHandler(viewModel)
        val bigFamilyEventHandler = ProfileCydeRaEventHandler(viewModel)
        val backHandler = ProfileBackHandler(navController)
        val verificationEvents = viewModel.verificationEventsFlow
        val errorEvents = viewModel.errorEventsFlow
        ProfileListLayout.Content(stateContent, stateInvoice, eventHandler, invoiceEventHandler, bigFamilyEventHandler, verificationEvents, errorEvents, backHandler)
    }

    /**
     * Routes profile events to state updates or to work launched in viewModelScope, so that work
     * is cancelled with the view model.
     */
    private class ProfileEventHandler(
        private val viewModel: ProfileViewModel,
    ) : (ProfileEvent) -> Unit {
        override fun invoke(event: ProfileEvent) {
            val stateContent = viewModel.uiState
            when (event) {
                is ProfileEvent.OnFirstNameChanged ->
                    try {
                        InputValidators.validateName(event.firstName)
                        stateContent.update(SetTitleLambda(event, message = null))
                    } catch (e: InvalidNameException) {
                        stateContent.update(SetTitleLambda(event, e.message ?: ""))
                    }

                is ProfileEvent.OnEmailChanged -> try {
                    InputValidators.validateEmail(event.email)
                    stateContent.update(SetSubtitleLambda(event, message = null))
                } catch (e: InvalidEmailException) {
                    stateContent.update(SetSubtitleLambda(event, e.message ?: ""))
                }

                is ProfileEvent.OnDateOfBirthChanged -> {
                    stateContent.update(SetRatingLambda(event))
                }

                is ProfileEvent.OnRetryClicked -> {
                    // The dialog step is set before the launch, so it is already in state when
                    // EmitTrueFirst runs.
                    stateContent.update(SetVerificationStepUpdate(ProfileDialogType.CHANGE_DATE_OF_BIRTH))
                    viewModel.viewModelScope.launch {
                        EmitTrueFirst(viewModel)
                    }
                }

                is ProfileEvent.OnPhoneChanged -> try {
                    InputValidators.validatePhoneNumber(event.phone)
                    stateContent.update(SetUrlLambda(event, message = null))
                } catch (e: InvalidPhoneException) {
                    stateContent.update(SetUrlLambda(event, e.message ?: ""))
                }

                is ProfileEvent.OnInvoiceSelected ->
                    viewModel.viewModelScope.launch {
                        LoadItemCoroutine(viewModel, event)
                    }

                is ProfileEvent.OnDataEditableChanged -> {
                    // This block runs only when the card-number check fails. The total is
                    // extracted first so the invoice read on the next line includes it.
                    if (!CydeRaValidator.validateCydeRaNumber(viewModel.invoiceState)) {
                        stateContent.update(ExtractTotalLambda(viewModel))
                        // The invoice is captured now, so the save works on this snapshot and not
                        // on later edits.
                        val invoice = stateContent.value.invoice
                        viewModel.viewModelScope.launch {
                            SaveEntryCoroutine(viewModel, invoice)
                        }
                        val isSelected = event.isSelected
                        // This launch is separate from the save, so the two jobs run concurrently
                        // with no ordering between them.
                        viewModel.viewModelScope.launch {
                            CheckProfileChangeJob(viewModel, isSelected)
                        }
                    }
                }

                ProfileEvent.OnConfirmClicked ->
                    viewModel.viewModelScope.launch {
                        SaveItemCoroutine(viewModel)
                    }

                ProfileEvent.OnBackClicked -> {
                    // The delete-confirmation step is set before EmitTrueSecond is launched.
                    stateContent.update(SetVerificationStepUpdate(ProfileDialogType.CONFIRM_DELETING))
                    viewModel.viewModelScope.launch {
                        EmitTrueSecond(viewModel)
                    }
                }

                ProfileEvent.OnSaveClicked -> {
                    // Removal and reporting run as independent coroutines; neither waits for the
                    // other.
                    viewModel.viewModelScope.launch {
                        RemoveProfileJob(viewModel)
                    }
                    viewModel.viewModelScope.launch {
                        ReportCoroutine(viewModel)
                    }
                }

                is ProfileEvent.OnSmsCodeChanged ->
                    stateContent.update(SetPageLambda(event))

                // A null dialog step closes any open verification dialog.
                ProfileEvent.OnCloseClicked ->
                    stateContent.update(SetVerificationStepUpdate(null))
            }
        }
    }

    /**
     * Handles invoice form events. Each field event copies one field into the invoice and leaves
     * the rest unchanged.
     */
    private class ProfileInvoiceEventHandler(
        private val viewModel: ProfileViewModel,
    ) : (AddInvoiceEvent) -> Unit {
        override fun invoke(event: AddInvoiceEvent) {
            val stateContent = viewModel.uiState
            when (event) {
                is AddInvoiceEvent.Idle ->
                    {
                        // Progress is switched on before the check. It is cleared only when all
                        // five required fields are non-empty; otherwise it stays true.
                        stateContent.value = stateContent.value.copy(isProgress = true)
                        val invoice = stateContent.value.invoice
                        // The NIP is not checked here because NipField never stores it; it only
                        // starts a fetch.
                        if (invoice.number.isNotEmpty() && invoice.company.isNotEmpty() && invoice.street.isNotEmpty() && invoice.city.isNotEmpty() && invoice.zipCode.isNotEmpty()) {
                            // Copying the invoice into itself changes nothing; only isProgress
                            // changes.
                            stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice, isProgress = false)
                            viewModel.viewModelScope.launch {
                                ObserveStateCoroutine(viewModel)
                            }
                        }
                    }

                is NumberField -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(number = event.number))
                }

                is NipField -> {
                    // Unlike the other fields, the NIP starts a fetch and does not write to state
                    // directly.
                    viewModel.viewModelScope.launch { FetchInvoiceJob(viewModel, event.nip) }
                }

                is CompanyField -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(company = event.company))
                }

                is StreetUpdate -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(street = event.street))
                }

                is CityField -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(city = event.city))
                }

                is ZipCodeUpdate -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(zipCode = event.zipCode))
                }
            }
        }
    }

    /**
     * Handles big family card events against invoiceState, not uiState.
     */
    private class ProfileCydeRaEventHandler(
        private val viewModel: ProfileViewModel,
    ) : (CydeRaEvent) -> Unit {
        override fun invoke(event: CydeRaEvent) {
            val stateContent = viewModel.invoiceState
            when (event) {
                is CydeRaEvent.NumberEdited ->
                    stateContent.update(ApplyFilterLambda(event))

                is CydeRaEvent.SelectedChanged -> {
                    stateContent.update(ApplySortLambda(event))
                    // When the card is deselected, the query is reset to the profile's stored card
                    // number, which is null if there is no profile or no number.
                    if (!event.isSelected) {
                        val profile = viewModel.uiState.value.profile
                        val disc = profile?.cydeRaNumber
                        stateContent.update(SetQueryLambda(disc))
                    }
                }

                CydeRaEvent.Reset ->
                    stateContent.update(ClearQueryLambda.CLEAR_QUERY)

                else -> Unit
            }
        }
    }

    /**
     * Only BaseModel.Back is acted on, by popping the back stack; every other model is ignored.
     */
    private class ProfileBackHandler(
        private val navController: NavHostController,
    ) : ((BaseModel) -> Unit) {
        override fun invoke(destination: BaseModel) {
            when (destination) {
                is BaseModel.DefaultInstance -> navController.popBackStack()
                else -> {}
            }
        }
    }
}
