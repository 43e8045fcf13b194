package valmetec

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.buttons.LabelButton
import app.ui.search.TextField
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Labelled single-line text field. The error shows only when showError is set and the value is
 * empty. multiLine picks the numeric keyboard, and singleLine picks the Done IME action instead of
 * Next.
 */
@Composable
fun InvoiceField(
    focusManager: FocusManager,
    title: String,
    valueText: String,
    showError: Boolean,
    textExample: String,
    multiLine: Boolean = false,
    singleLine: Boolean = false,
    onValueChange: (String) -> Unit
) {
    // The title is emitted without its own container, so the caller's layout decides how it stacks
    // with the field.
    Text(
        modifier = Modifier.padding(start = 4.dp),
        text = title,
        color = SearchDividerStyle.labelColor,
        fontSize = 15.sp,
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Medium
    )

    // The field itself always stays single-line. Done clears focus, while Next moves focus down to
    // the following field.
    TextField(
        modifier = Modifier
            .padding(top = 5.dp, bottom = 16.dp)
            .fillMaxWidth(),
        value = valueText,
        onValueChange = onValueChange,
        errorText = stringResource(R.string.invoice_incorrect_fields),
        showError = valueText.isEmpty() && showError,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (multiLine) KeyboardType.Number else KeyboardType.Text,
            imeAction = if (singleLine) ImeAction.Done else ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus(false) },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        singleLine = true,
        placeholder = {
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = textExample,
                color = SearchDividerStyle.placeholderColor,
                fontSize = 13.sp,
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.08.sp,
                textAlign = TextAlign.Start,
                lineHeight = 19.sp
            )
        }
    )
}

/**
 * Same field with a load button beside it, which calls onLoadCompanyDataClicked. enabled applies
 * only to the button, never to the text field.
 */
@Composable
fun InvoiceFieldWithLoad(
    focusManager: FocusManager,
    title: String,
    valueText: String,
    showError: Boolean,
    textExample: String,
    multiLine: Boolean = false,
    singleLine: Boolean = false,
    enabled: Boolean,
    onLoadCompanyDataClicked: () -> Unit,
    onValueChange: (String) -> Unit
) {
    // Reserves 150dp for the button. On a 400dp-wide screen the field may grow to at most 250dp.
    // Below 150dp of screen width the result is negative.
    val width = LocalConfiguration.current.screenWidthDp - 150

    Column {
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = title,
            color = SearchDividerStyle.labelColor,
            fontSize = 15.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Medium
        )

        Row(
            modifier = Modifier
                .padding(top = 5.dp, bottom = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The maximum width comes from the screen, not the row. Any padding on the enclosing
            // screen is not subtracted from it.
            TextField(
                modifier = Modifier.widthIn(max = width.dp),
                value = valueText,
                onValueChange = onValueChange,
                errorText = stringResource(R.string.invoice_incorrect_fields),
                showError = valueText.isEmpty() && showError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (multiLine) KeyboardType.Number else KeyboardType.Text,
                    imeAction = if (singleLine) ImeAction.Done else ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus(false) },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                singleLine = true,
                placeholder = {
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = textExample,
                        color = SearchDividerStyle.placeholderColor,
                        fontSize = 13.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 0.08.sp,
                        textAlign = TextAlign.Start,
                        lineHeight = 19.sp
                    )
                }
            )

            // The 10dp start padding sits inside the 150dp cap, leaving at most 140dp for the
            // button content. This matches the 150dp reserved for the field.
            LabelButton(
                modifier = Modifier
                    .widthIn(max = 150.dp)
                    .padding(start = 10.dp),
                text = stringResource(R.string.load),
                enabled = enabled,
                onClick = { onLoadCompanyDataClicked() }
            )
        }
    }
}
