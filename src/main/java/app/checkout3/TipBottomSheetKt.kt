/*
 * TipBottomSheet shows a centered title, a numeric tip field and a confirm button. The typed text
 * lives in remembered state, and each edit is cut down to digits that form a positive whole number
 * before it is stored. A focus requester is attached to the field and asked for focus once when
 * the sheet enters composition. The button reads the same text: it is enabled while the parsed
 * value is at most 1000 and, when pressed, reports the amount as a Float through onConfirmClicked.
 */
package app.checkout3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import theme.AppColors
import ui.AppFonts
import app.ui.search.TextField
import app.ui.search.BestsellersDataSource as TextFieldWidthMode
import app.ui.buttons.ActionButton

@Composable
fun TipBottomSheet(onConfirmClicked: (amount: Float) -> Unit) {
    val text = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // The constant key means the effect runs once per entry into composition, not on each
    // recomposition.
    LaunchedEffect("FocusRequester") { focusRequester.requestFocus() }
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(start = 17.dp, top = 25.dp, end = 17.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.order_details_tip_bottom_sheet_title),
            color = AppColors.textPrimary,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.mainFamily,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
            ),
        )
        // Pasting "0125" stores nothing because the first digit must be 1 to 9, while "12a4" keeps
        // "12" and "123456789" keeps "12345678".
        TextField(
            value = text.value,
            onValueChange = {
                // Keeps only a leading positive whole number of at most eight digits
                text.value = Regex("^[1-9][0-9]{0,7}").find(it)?.value ?: ""
            },
            textStyle = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.mainFamily,
                textAlign = TextAlign.End,
                lineHeight = 19.sp,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            contentAlignment = Alignment.Center,
            horizontalArrangement = Arrangement.Center,
            lineLimits = TextFieldWidthMode.WRAP,
            outlined = true,
            suffix = TipBottomSheetComposables.trailingContent,
            modifier = Modifier.wrapContentSize().defaultMinSize(minWidth = 102.dp)
                .padding(top = 27.dp)
                .focusRequester(focusRequester),
        )
        // With "1500" the button is disabled; with "250" it is enabled and onConfirmClicked gets
        // 250.0. An empty field leaves it enabled, but pressing it sends nothing because
        // toFloatOrNull returns null.
        ActionButton(
            text = stringResource(R.string.all_btn_confirm),
            // An input that is not a number counts as 0
            enabled = (text.value.toFloatOrNull() ?: 0f).let { it >= 0f && it <= 1000f },
            modifier = Modifier.padding(top = 27.dp).fillMaxWidth(),
            onClick = {
                text.value.toFloatOrNull()?.let { onConfirmClicked(it) }
            },
        )
    }
}
