/*
 * Connects the profile destination to ProfileViewModel. The content reads the profile state and
 * the invoice state and passes both to the profile list layout, together with three event
 * handlers, two event flows and a back callback. Most handler branches replace a state holder's
 * value with the result of a transform applied to its current value. Other branches launch work in
 * the view model's scope instead. Name, email and phone are validated here, and any validation
 * message is stored next to the new value. The back callback pops the back stack only for
 * BaseModel.DefaultInstance.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.cydera.CydeRaEvent
import app.cydera.validateCydeRaNumber
import app.payment3.validateEmail
import app.payment3.validateName
import app.payment3.validatePhoneNumber
import app.payment3.InvalidEmailException
import app.payment3.InvalidNameException
import app.payment3.InvalidPhoneException
import app.profile.ApplyFilterLambda
import app.profile.ApplySortLambda
import app.profile.checkProfileChange
import app.profile.ClearQueryLambda
import app.profile.EmitTrueFirst
import app.profile.EmitTrueSecond
import app.profile.ExtractTotalLambda
import app.profile.fetchInvoice
import app.profile.LoadItemCoroutine
import app.profile.ObserveStateCoroutine
import app.profile.ProfileDialogType
import app.profile.ProfileEvent
import app.profile.ProfileViewModel
import app.profile.ReportCoroutine
import app.profile.removeProfile
import app.profile.SaveEntryCoroutine
import app.profile.SaveItemCoroutine
import app.profile.SetPageLambda
import app.profile.SetQueryLambda
import app.profile.SetRatingLambda
import app.profile.SetSubtitleLambda
import app.profile.SetTitleLambda
import app.profile.SetUrlLambda
import app.profile.SetVerificationStepUpdate
import app.profile.SubmitProfileLambda
import checkout2.EmptyState
import checkout2.UpdateCityField
import checkout2.CompanyField
import checkout2.UpdateNipField
import checkout2.UpdateNumberField
import checkout2.StreetUpdate
import checkout2.ZipCodeUpdate
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import profile.ProfileListLayout

object ProfileScreen : ComposeNavScreen() {
    
    private const val NAME = "Profile"
    private const val ROUTE = "profile"
    override val route: String get() = NAME
    override val screenName: String get() = ROUTE

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry
    ) {
        super.Content(navController, args)
        // Every handler below captures this one instance, so they all read and write the same
        // uiState and invoiceState holders.
        val viewModel: ProfileViewModel = koinViewModel()
        val stateContent = viewModel.uiState.value
        val stateInvoice = viewModel.invoiceState.value
        // The handlers keep nothing but the references passed in, so a new instance created on
        // each recomposition acts like the previous one.
        val eventHandler = ProfileEventHandler(viewModel)
        val invoiceEventHandler = ProfileInvoiceEventHandler(viewModel)
        val bigFamilyEventHandler = ProfileCydeRaEventHandler(viewModel)
        val backHandler = ProfileBackHandler(navController)
        val verificationEvents = viewModel.verificationEventsFlow
        val errorEvents = viewModel.errorEventsFlow
        // The view model signals on errorEvents that the edit needs no (more) SMS verification:
        // the profile is then submitted.
        LaunchedEffect(viewModel) { viewModel.errorEvents.collect { SubmitProfileLambda(viewModel)() } }
        // The layout receives plain state values plus callbacks; every state change travels back
        // through the handlers to the view model.
        ProfileListLayout.Content(stateContent, stateInvoice, eventHandler, invoiceEventHandler, bigFamilyEventHandler, verificationEvents, errorEvents, backHandler)
    }

    /**
     * Each call reads viewModel.uiState again and writes a new value back, so back-to-back events
     * build on each other's results rather than on the value captured at composition.
     */
    private class ProfileEventHandler(
        private val viewModel: ProfileViewModel,
    ) : (ProfileEvent) -> Unit {
        override fun invoke(event: ProfileEvent) {
            // This is the holder, not a value, so each branch reads the current value at the
            // moment it applies its transform.
            val stateContent = viewModel.uiState
            when (event) {
                is ProfileEvent.OnFirstNameChanged ->
                    try {
                        // validateName throws InvalidNameException for a rejected name. The name
                        // is stored either way: with a null error when valid, or with the
                        // exception message (an empty string if there is none) when invalid.
                        event.firstName.validateName()
                        stateContent.value = SetTitleLambda(event, null)(stateContent.value)
                    } catch (e: InvalidNameException) {
                        stateContent.value = SetTitleLambda(event, e.message ?: "")(stateContent.value)
                    }

                is ProfileEvent.OnEmailChanged -> try {
                    // Same pattern as the name: the email is kept even when invalid, and
                    // SetSubtitleLambda receives the error message or null.
                    event.email.validateEmail()
                    stateContent.value = SetSubtitleLambda(event, null)(stateContent.value)
                } catch (e: InvalidEmailException) {
                    stateContent.value = SetSubtitleLambda(event, e.message ?: "")(stateContent.value)
                }

                is ProfileEvent.OnDateOfBirthChanged -> {
                    // The date of birth goes into the state without any validation step.
                    stateContent.value = SetRatingLambda(event)(stateContent.value)
                }

                is ProfileEvent.OnRetryClicked -> {
                    // The dialog type is written synchronously, before the launched coroutine runs
                    // EmitTrueFirst.
                    stateContent.value = SetVerificationStepUpdate(ProfileDialogType.CHANGE_DATE_OF_BIRTH)(stateContent.value)
                    viewModel.viewModelScope.launch {
                        EmitTrueFirst(viewModel)()
                    }
                }

                is ProfileEvent.OnPhoneChanged -> try {
                    // Same pattern as name and email: the phone is stored in every case, and only
                    // the error argument depends on validatePhoneNumber.
                    event.phone.validatePhoneNumber()
                    stateContent.value = SetUrlLambda(event, null)(stateContent.value)
                } catch (e: InvalidPhoneException) {
                    stateContent.value = SetUrlLambda(event, e.message ?: "")(stateContent.value)
                }

                is ProfileEvent.OnInvoiceSelected ->
                    viewModel.viewModelScope.launch {
                        // Loading runs in a coroutine, so this branch returns without changing
                        // uiState itself.
                        LoadItemCoroutine(viewModel, event)()
                    }

                is ProfileEvent.OnDataEditableChanged -> {
                    // Runs only when validateCydeRaNumber on the invoice state returns false;
                    // otherwise the event changes nothing.
                    if (!viewModel.invoiceState.validateCydeRaNumber()) {
                        stateContent.value = ExtractTotalLambda(viewModel)(stateContent.value)
                        // The invoice is taken after ExtractTotalLambda has run, so the save
                        // receives the updated invoice even if the state changes again before the
                        // coroutine resumes.
                        val invoice = stateContent.value.invoice
                        viewModel.viewModelScope.launch {
                            SaveEntryCoroutine(viewModel, invoice)()
                        }
                        // isSelected is copied out of the event before launching, so the coroutine
                        // works only with this Boolean.
                        val isSelected = event.isSelected
                        // The profile-change check is a separate coroutine, so it is not ordered
                        // after the save completes.
                        viewModel.viewModelScope.launch {
                            viewModel.checkProfileChange(isSelected)
                        }
                    }
                }

                // Saving happens entirely inside SaveItemCoroutine; this branch does not touch
                // uiState.
                ProfileEvent.OnConfirmClicked ->
                    viewModel.viewModelScope.launch {
                        SaveItemCoroutine(viewModel)()
                    }

                ProfileEvent.OnBackClicked -> {
                    // Back sets the CONFIRM_DELETING dialog type instead of navigating; navigation
                    // happens only through ProfileBackHandler.
                    stateContent.value = SetVerificationStepUpdate(ProfileDialogType.CONFIRM_DELETING)(stateContent.value)
                    viewModel.viewModelScope.launch {
                        EmitTrueSecond(viewModel)()
                    }
                }

                // removeProfile and ReportCoroutine are launched independently, so the report is
                // not ordered after the removal finishes.
                ProfileEvent.OnSaveClicked -> {
                    viewModel.viewModelScope.launch {
                        viewModel.removeProfile()
                    }
                    viewModel.viewModelScope.launch {
                        ReportCoroutine(viewModel)()
                    }
                }

                is ProfileEvent.OnSmsCodeChanged ->
                    stateContent.value = SetPageLambda(event)(stateContent.value)

                // Setting the verification step to null clears whichever dialog type the retry or
                // back branches stored.
                ProfileEvent.OnCloseClicked ->
                    stateContent.value = SetVerificationStepUpdate(null)(stateContent.value)
            }
        }
    }

    /**
     * Each field event replaces exactly one field of uiState.invoice through copy and keeps the
     * rest; the invoice number event instead goes to fetchInvoice.
     */
    private class ProfileInvoiceEventHandler(
        private val viewModel: ProfileViewModel,
    ) : (EmptyState) -> Unit {
        override fun invoke(event: EmptyState) {
            val stateContent = viewModel.uiState
            when (event) {
                is EmptyState.Idle ->
                    {
                        // Progress is switched on before the check. It is cleared afterwards
                        // whether or not all five required fields are non-empty.
                        stateContent.value = stateContent.value.copy(isProgress = true)
                        // The invoice is read after the progress flag is set, from the value that
                        // now carries isProgress = true.
                        val invoice = stateContent.value.invoice
                        // Example: taxId "123" with an empty name fails the check, so only the
                        // progress flag is cleared and ObserveStateCoroutine is not launched.
                        if (invoice.taxId.isNotEmpty() && invoice.name.isNotEmpty() && invoice.street.isNotEmpty() && invoice.city.isNotEmpty() && invoice.postalCode.isNotEmpty()) {
                            // The invoice passed in is the current one, so isProgress is the only
                            // thing that changes here.
                            stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice, isProgress = false)
                            viewModel.viewModelScope.launch {
                                ObserveStateCoroutine(viewModel)()
                            }
                        } else {
                            stateContent.value = stateContent.value.copy(isProgress = false)
                        }
                    }

                is UpdateNumberField -> {
                    // This writes taxId, the first of the five fields the Idle check requires.
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(taxId = event.number))
                }

                is UpdateNipField -> {
                    // Unlike the other fields, this value is not written into the state here;
                    // fetchInvoice receives it inside a coroutine.
                    viewModel.viewModelScope.launch { viewModel.fetchInvoice(event.nip) }
                }

                is CompanyField -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(name = event.company))
                }

                is StreetUpdate -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(street = event.street))
                }

                is UpdateCityField -> {
                    // City is replaced on its own, so an empty city still makes the Idle check
                    // fail.
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(city = event.city))
                }

                is ZipCodeUpdate -> {
                    stateContent.value = stateContent.value.copy(invoice = stateContent.value.invoice.copy(postalCode = event.zipCode))
                }
            }
        }
    }

    /**
     * Works on viewModel.invoiceState, not uiState; it reads uiState only for the stored profile's
     * number.
     */
    private class ProfileCydeRaEventHandler(
        private val viewModel: ProfileViewModel,
    ) : (CydeRaEvent) -> Unit {
        override fun invoke(event: CydeRaEvent) {
            val stateContent = viewModel.invoiceState
            when (event) {
                is CydeRaEvent.OnCydeRaNumberEdited ->
                    stateContent.value = ApplyFilterLambda(event)(stateContent.value)

                is CydeRaEvent.OnCydeRaSelected -> {
                    // ApplySortLambda always runs first; on deselection its result is then
                    // overwritten through SetQueryLambda.
                    stateContent.value = ApplySortLambda(event)(stateContent.value)
                    if (!event.isSelected) {
                        // When profile is null, disc is null and SetQueryLambda receives null.
                        val profile = viewModel.uiState.value.profile
                        val disc = profile?.cydeRaNumber
                        stateContent.value = SetQueryLambda(disc)(stateContent.value)
                    }
                }

                // Reset applies the shared CLEAR_QUERY transform to the current invoice state.
                CydeRaEvent.Reset ->
                    stateContent.value = ClearQueryLambda.CLEAR_QUERY(stateContent.value)

                else -> Unit
            }
        }
    }

    /**
     * Only BaseModel.DefaultInstance pops the back stack; every other destination value is
     * ignored.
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
