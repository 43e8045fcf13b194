/*
 * Wraps the shared decorated text field in a fixed 13 sp text style and turns a few flags into
 * keyboard options, keyboard actions and line limits. The caller owns the text through value and
 * onValueChange. The caller also passes the focus manager, which the keyboard actions use to leave
 * or advance focus.
 */
package app.address

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.search.DecoratedTextField
import app.ui.search.KeyboardType as FieldType
import app.ui.search.BestsellersDataSource as LineLimits
import ui.SearchDividerStyle
import ui.AppFonts as FontFamilies

@Composable
fun SearchField(
    value: TextFieldValue,
    label: String,
    onValueChange: (TextFieldValue) -> Unit,
    focusManager: FocusManager,
    modifier: Modifier = Modifier,
    // true finishes input with Done, false moves on with Next
    imeNext: Boolean = false,
    singleLine: Boolean = true,
    multiline: Boolean = true,
    keyboardType: FieldType = FieldType.NORMAL,
    contentPadding: PaddingValues = PaddingValues(19.dp, 12.dp, 19.dp, 10.dp),
    maxLines: Int? = null,
    maxLength: Int? = null,
    isError: Boolean = false,
) {
    // multiline only selects the line limits passed below: AT_MOST when true and DOUBLE_LINE
    // otherwise. It is read apart from singleLine and maxLines, and with the defaults both
    // multiline and singleLine are true.
    val lines = when {
        multiline -> LineLimits.AT_MOST
        else -> LineLimits.DOUBLE_LINE
    }

    val style = TextStyle(
        fontSize = 13.sp,
        lineHeight = 19.sp,
        color = SearchDividerStyle.textPrimary,
        fontFamily = FontFamilies.main,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.08.sp,
        textAlign = TextAlign.Start
    )

    // contentPadding is added after the caller's modifier, so by default it adds 19 dp at each
    // side, 12 dp above and 10 dp below. Only NUMERIC maps to the number keyboard, and every other
    // type gets text. Done clears focus without forcing it, and Next moves focus on. A null
    // maxLines becomes Int.MAX_VALUE, so no line cap is passed down.
    DecoratedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.padding(contentPadding),
        textStyle = style,
        supportingText = label,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (keyboardType == FieldType.NUMERIC) KeyboardType.Number else KeyboardType.Text,
            imeAction = if (imeNext) ImeAction.Done else ImeAction.Next
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus(false) },
            onNext = { focusManager.moveFocus(FocusDirection.Next) },
        ),
        lineLimits = lines,
        keyboardType = keyboardType,
        singleLine = singleLine,
        maxLines = maxLines ?: Int.MAX_VALUE,
        maxLength = maxLength,
        isError = isError,
    )
}
