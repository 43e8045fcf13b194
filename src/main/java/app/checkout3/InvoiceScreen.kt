/*
 * Renders the invoice details form as a bottom-anchored panel: Content draws a header row, the
 * form and a save button, and InvoiceFormFields draws one input per invoice field. Each field
 * shows the value held in the CheckoutScreenState and never stores typed text itself. Every edit
 * passes a pattern check, and only input that passes is sent up through the events callback, so a
 * new value appears only once the caller supplies new state. Header and save actions leave through
 * the two callbacks, checkoutEvents and events.
 */
package app.checkout3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import checkout.CheckoutScreenState
import checkout.CheckoutEvent
import checkout2.EmptyState
import checkout2.UpdateNipField
import checkout2.CompanyField
import checkout2.UpdateNumberField
import checkout2.StreetUpdate
import checkout2.ZipCodeUpdate
import checkout2.UpdateCityField
import valmetec.InvoiceField
import valmetec.InvoiceFieldWithLoad
import ui.SearchDividerStyle
import ui.AppFonts as AppTypography
import app.ui.buttons.ActionButton

@Composable
fun Content(
    focusManager: FocusManager,
    state: CheckoutScreenState,
    events: (EmptyState) -> Unit,
    checkoutEvents: (CheckoutEvent) -> Unit,
) {
    // Read from the current configuration so the panel's maximum height follows the screen height
    // in dp.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The save button is aligned to the bottom of this Box, so it is drawn on top of the form
    // column rather than placed after it.
    Box(
        modifier = Modifier.fillMaxWidth()
            .defaultMinSize(minHeight = 150.dp)
            .heightIn(max = screenHeightDp.dp)
            .padding(top = 15.dp, bottom = 15.dp)
            // A tap anywhere outside the fields clears the focus
            .pointerInput("TouchOutside") {
                // The constant key keeps this tap detector running across recompositions; it is
                // restarted only if the key changes.
                detectTapGestures(onTap = { focusManager.clearFocus(true) })
            }
    ) {
        Box(Modifier.fillMaxWidth().padding(top = 5.dp, bottom = 20.dp)) {
            // Top-left header link; tapping it only sends CheckoutEvent.Load and sends no
            // EmptyState event.
            Text(
                text = stringResource(R.string.all_close),
                modifier = Modifier.clickable { checkoutEvents(CheckoutEvent.Load) }
                    .align(Alignment.TopStart)
                    .padding(start = 14.dp),
                color = SearchDividerStyle.linkColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppTypography.fontFamily,
            )
            Text(
                text = stringResource(R.string.invoice_title_details),
                modifier = Modifier.align(Alignment.TopCenter),
                color = SearchDividerStyle.titleColor,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppTypography.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                ),
            )
        }
        // Both this form and the save button receive the same events callback, so field edits and
        // saving reach one handler.
        InvoiceFormFields(focusManager, state, events = events)
        // Saving sends EmptyState.Idle.instance and carries no field values, so the handler must
        // read what earlier field events stored.
        ActionButton(
            text = stringResource(R.string.all_save),
            modifier = Modifier.padding(start = 17.dp, top = 160.dp, end = 17.dp, bottom = 30.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            onClick = { events(EmptyState.Idle.instance) }
        )
    }
}

@Composable
fun InvoiceFormFields(
    focusManager: FocusManager,
    state: CheckoutScreenState,
    events: (EmptyState) -> Unit
) {
    // The 130 dp bottom padding keeps space under the last field, where the bottom-aligned save
    // button sits; vertical scrolling lets the fields stay reachable once the panel reaches its
    // maximum height.
    Column(
        modifier = Modifier.padding(start = 17.dp, top = 50.dp, end = 21.dp, bottom = 130.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        // The load action is enabled only when the stored value has exactly 10 characters. Typing
        // sends UpdateNumberField, while the load action sends UpdateNipField with the current
        // value. A pattern of 1 to 10 digits means "123" passes, but "12a" or an 11-digit string
        // is dropped, so the field keeps its previous value.
        InvoiceFieldWithLoad(
            focusManager = focusManager,
            title = stringResource(R.string.invoice_nip_number_sub),
            valueText = state.draftInvoice.taxId,
            showError = state.wasSaveClicked,
            textExample = stringResource(R.string.invoice_nip_number_example),
            enabled = state.draftInvoice.taxId.length == 10,
            onLoadCompanyDataClicked = { events(UpdateNipField(state.draftInvoice.taxId)) },
            onValueChange = { word ->
                if (word.length == 0 || word.matches(Regex("[0-9]{1,10}")))
                    events(UpdateNumberField(word))
            })
        // The empty string is accepted on its own because the pattern needs at least one
        // character. Otherwise up to 80 characters are allowed from ASCII letters, the extra
        // letters listed as escapes, digits, quotes, slashes, dot, comma, whitespace and hyphen.
        InvoiceField(
            focusManager = focusManager,
            title = stringResource(R.string.invoice_company_name_sub),
            valueText = state.draftInvoice.name,
            showError = state.wasSaveClicked,
            textExample = stringResource(R.string.invoice_company_name_example),
            onValueChange = { word ->
                if (word.length == 0 || word.matches(Regex("[A-Za-z\u017c\u017a\u0107\u0144\u00f3\u0142\u0119\u0105\u015b\u017b\u0179\u0106\u0104\u015a\u0118\u0141\u00d3\u01430-9'\"\\/.,\\s-]{1,80}")))
                    events(CompanyField(word))
            })
        // Uses the same 80-character pattern as the company name field, so a change to one pattern
        // must be copied to keep them equal.
        InvoiceField(
            focusManager = focusManager,
            title = stringResource(R.string.invoice_street_name_sub),
            valueText = state.draftInvoice.street,
            showError = state.wasSaveClicked,
            textExample = stringResource(R.string.invoice_street_name_example),
            onValueChange = { word ->
                if (word.length == 0 || word.matches(Regex("[A-Za-z\u017c\u017a\u0107\u0144\u00f3\u0142\u0119\u0105\u015b\u017b\u0179\u0106\u0104\u015a\u0118\u0141\u00d3\u01430-9'\"\\/.,\\s-]{1,80}")))
                    events(StreetUpdate(word))
            })
        InvoiceField(
            focusManager = focusManager,
            title = stringResource(R.string.invoice_city_sub),
            valueText = state.draftInvoice.city,
            showError = state.wasSaveClicked,
            textExample = stringResource(R.string.invoice_city_example),
            onValueChange = { word ->
                if (word.length == 0 || word.matches(Regex("[A-Za-z\u017c\u017a\u0107\u0144\u00f3\u0142\u0119\u0105\u015b\u017b\u0179\u0106\u0104\u015a\u0118\u0141\u00d3\u01430-9'\"\\/.,\\s-]{1,80}")))
                    events(UpdateCityField(word))
            })
        // The pattern allows up to 10 characters from ASCII letters, digits and the same
        // punctuation, so "00-950" passes but an 11-character value is dropped.
        InvoiceField(
            focusManager = focusManager,
            title = stringResource(R.string.invoice_zip_code_sub),
            valueText = state.draftInvoice.postalCode,
            showError = state.wasSaveClicked,
            textExample = stringResource(R.string.invoice_zip_code_example),
            multiLine = true,
            onValueChange = { word ->
                if (word.length == 0 || word.matches(Regex("[A-Za-z0-9'\"\\/.,\\s-]{1,10}")))
                    events(ZipCodeUpdate(word))
            })
    }
}
