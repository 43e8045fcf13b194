/*
 * Builds the profile screen as a modal bottom sheet layout wrapping a scaffold, whose lazy column
 * holds the personal fields, an optional invoice form, a card-number toggle and the account
 * buttons. All data comes in through three state objects. Every user action leaves through one of
 * the event callbacks; nothing is written back here. Only the sheet's visibility is owned locally:
 * one flow shows it, another hides it, and closing from inside the sheet hides it too. Which
 * content the sheet holds is read from the profile state on each composition.
 */
package profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.cydera.CardType
import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.profile.ProfileDialogType
import app.profile.ProfileEvent
import app.profile.ProfileScreenState
import app.sms.verification.DeleteAccountDialogContent
import app.sms.verification.DeleteAccountDialogHost
import app.sms.verification.SmsVerificationScreen
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.ui.search.TextField
import checkout2.CompanyField
import checkout2.EmptyState
import checkout2.StreetUpdate
import checkout2.UpdateCityField
import checkout2.UpdateNumberField
import checkout2.ZipCodeUpdate
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The profile screen: top bar, the form (name, e-mail, phone, date of birth, invoice details, big
 * family card) and the bottom sheet the view model opens through [verificationEvents] (date of
 * birth, account deletion, SMS code for a changed phone or e-mail); [errorEvents] closes it.
 */
object ProfileListLayout {

    /**
     * Material's modal bottom sheet API is experimental, hence the opt-in; because it is OptIn
     * rather than a marker, callers need no opt-in of their own.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Content(
        state: ProfileScreenState,
        cydeRaState: CydeRaState,
        onEvent: (ProfileEvent) -> Unit,
        onInvoiceEvent: (EmptyState) -> Unit,
        onCydeRaEvent: (CydeRaEvent) -> Unit,
        verificationEvents: Flow<Unit>,
        errorEvents: Flow<Unit>,
        onBack: (BaseModel) -> Unit,
    ) {
        // The sheet starts hidden, and its state is remembered across recompositions, so the
        // effects and closeSheet all act on one instance.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // closeSheet needs this composition-bound scope because hide is a suspend call and click
        // handlers are not.
        val scope = rememberCoroutineScope()
        // Keyed on the flow: passing a different flow cancels this collector and starts a new one.
        // Each emission shows the sheet with whatever content the state currently selects.
        LaunchedEffect(verificationEvents) { verificationEvents.collect { sheetState.show() } }
        // Runs alongside the collector above, so an emission here can hide a sheet the other flow
        // has just shown.
        LaunchedEffect(errorEvents) { errorEvents.collect { sheetState.hide() } }
        // Reports the close first and then animates the sheet away; the event is sent even when
        // the sheet is already hidden.
        val closeSheet: () -> Unit = {
            onEvent(ProfileEvent.OnCloseClicked)
            scope.launch { sheetState.hide() }
        }
        // Sheet content is recomposed from state, so changing profileBottomSheetContent while the
        // sheet is open swaps what it shows without reopening it.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                when (state.profileBottomSheetContent) {
                    // The deletion confirmation gets both the event callback and closeSheet, so it
                    // can send its own events and also dismiss the sheet.
                    ProfileDialogType.CONFIRM_DELETING -> DeleteAccountDialogContent(onEvent, closeSheet)
                    // Passes the stored date of birth, which is null when there is no profile or
                    // no date.
                    ProfileDialogType.CHANGE_DATE_OF_BIRTH ->
                        DeleteAccountDialogHost(state.profile?.dateOfBirth, onEvent, closeSheet)
                    // Unlike the two cases above, SMS verification gets the whole screen state but
                    // no closeSheet.
                    ProfileDialogType.SMS_VERIFICATION -> SmsVerificationScreen(state, onEvent)
                    else -> Spacer(Modifier.height(1.dp))
                }
            },
        ) {
            // The top bar is built once per onBack value, so ProfileScreen(onBack) is called again
            // only when a different onBack arrives. The result is invoked on every recomposition.
            Scaffold(topBar = { remember(onBack) { ProfileScreen(onBack) }.invoke() }) { padding ->
                val profile = state.profile
                // The scaffold padding comes first so the list clears the top bar; the horizontal
                // padding then insets every row.
                LazyColumn(Modifier.padding(padding).padding(horizontal = 20.dp)) {
                    // Until a profile is loaded, the four personal rows are left out, while the
                    // invoice, card and button rows still show.
                    if (profile != null) {
                        item {
                            // Error text falls back to empty, and isError treats null and empty
                            // alike, so an empty error string shows no error. The e-mail and phone
                            // fields below follow the same rule.
                            TextField(
                                modifier = Modifier.fillMaxWidth(),
                                value = profile.firstname,
                                onValueChange = { onEvent(ProfileEvent.OnFirstNameChanged(it)) },
                                supportingText = stringResource(R.string.profile_first_name_label),
                                errorText = state.nameError ?: "",
                                isError = !state.nameError.isNullOrEmpty(),
                                singleLine = true,
                            )
                        }
                        item {
                            TextField(
                                modifier = Modifier.fillMaxWidth(),
                                value = profile.email,
                                onValueChange = { onEvent(ProfileEvent.OnEmailChanged(it)) },
                                supportingText = stringResource(R.string.profile_email_label),
                                errorText = state.emailError ?: "",
                                isError = !state.emailError.isNullOrEmpty(),
                                singleLine = true,
                            )
                        }
                        item {
                            TextField(
                                modifier = Modifier.fillMaxWidth(),
                                value = profile.phone,
                                onValueChange = { onEvent(ProfileEvent.OnPhoneChanged(it)) },
                                supportingText = stringResource(R.string.profile_phone_label),
                                errorText = state.phoneError ?: "",
                                isError = !state.phoneError.isNullOrEmpty(),
                                singleLine = true,
                            )
                        }
                        // A missing date shows as an empty value after the label. Tapping the row
                        // only sends ProfileEvent.OnRetryClicked; the sheet itself opens only
                        // through verificationEvents.
                        item {
                            Text(
                                text = stringResource(R.string.profile_date_of_birth_label) + ": " +
                                    (profile.dateOfBirth?.toString() ?: ""),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onEvent(ProfileEvent.OnRetryClicked) }
                                    .padding(vertical = 12.dp),
                            )
                        }
                    }
                    // The checkbox only reports the new value; the invoice form below appears once
                    // the caller's state has invoiceSelected set.
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(
                                checked = state.invoiceSelected,
                                onCheckedChange = { onEvent(ProfileEvent.OnInvoiceSelected(it)) },
                            )
                            Text(stringResource(R.string.profile_invoice_label))
                        }
                    }
                    if (state.invoiceSelected) {
                        item {
                            val invoice = state.invoice
                            // Each invoice field sends its own update type carrying the raw text,
                            // and these go to onInvoiceEvent, not onEvent.
                            TextField(value = invoice.name, onValueChange = { onInvoiceEvent(CompanyField(it)) },
                                supportingText = stringResource(R.string.profile_invoice_company), singleLine = true)
                            TextField(value = invoice.taxId, onValueChange = { onInvoiceEvent(UpdateNumberField(it)) },
                                supportingText = stringResource(R.string.profile_invoice_tax_id), singleLine = true)
                            TextField(value = invoice.street, onValueChange = { onInvoiceEvent(StreetUpdate(it)) },
                                supportingText = stringResource(R.string.profile_invoice_street), singleLine = true)
                            TextField(value = invoice.postalCode, onValueChange = { onInvoiceEvent(ZipCodeUpdate(it)) },
                                supportingText = stringResource(R.string.profile_invoice_postal_code), singleLine = true)
                            TextField(value = invoice.city, onValueChange = { onInvoiceEvent(UpdateCityField(it)) },
                                supportingText = stringResource(R.string.profile_invoice_city), singleLine = true)
                            // Saving the invoice is signalled with the shared
                            // EmptyState.Idle.instance value.
                            LabelButton(
                                text = stringResource(R.string.profile_invoice_save),
                                onClick = { onInvoiceEvent(EmptyState.Idle.instance) },
                            )
                        }
                    }
                    // The checkbox and the number field share one item, so they scroll together as
                    // a single row of the list.
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(
                                checked = cydeRaState.cydeRaSelected,
                                onCheckedChange = { onCydeRaEvent(CydeRaEvent.OnCydeRaSelected(it)) },
                            )
                            Text(stringResource(R.string.profile_card_label))
                        }
                        if (cydeRaState.cydeRaSelected) {
                            // A null number shows as empty. The field is marked as an error
                            // whenever cydeRaError is anything other than CardType.NONE, and no
                            // error text is given.
                            TextField(
                                value = cydeRaState.cydeRaNumber ?: "",
                                onValueChange = { onCydeRaEvent(CydeRaEvent.OnCydeRaNumberEdited(it)) },
                                supportingText = stringResource(R.string.profile_card_number),
                                isError = cydeRaState.cydeRaError != CardType.NONE,
                                singleLine = true,
                            )
                        }
                    }
                    item {
                        Spacer(Modifier.height(20.dp))
                        // isProgress puts the save button into its loading look; the click sends
                        // OnDataEditableChanged(false).
                        ActionButton(
                            text = stringResource(R.string.profile_save_button),
                            isLoading = state.isProgress,
                            onClick = { onEvent(ProfileEvent.OnDataEditableChanged(false)) },
                        )
                        // The delete-account label sends ProfileEvent.OnBackClicked; the deletion
                        // sheet opens only when verificationEvents emits while CONFIRM_DELETING is
                        // selected.
                        LabelButton(
                            text = stringResource(R.string.profile_delete_account_button),
                            onClick = { onEvent(ProfileEvent.OnBackClicked) },
                        )
                    }
                }
            }
        }
    }
}
