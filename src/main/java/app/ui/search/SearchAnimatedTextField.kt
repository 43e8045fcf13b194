package app.ui.search

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import ui.SearchDividerStyle

/**
 * Single-line field built on TextField: the placeholder shows while the text is empty, the error
 * text shows below it while isActive, and with shouldFocusAndShowKeyboard it asks for focus (and so
 * the keyboard) once shown.
 */
@Composable
fun SearchAnimatedTextField(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: String,
    error: String,
    isActive: Boolean,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    shouldFocusAndShowKeyboard: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    TextField(
        modifier = modifier.focusRequester(focusRequester),
        value = text,
        onValueChange = onValueChange,
        errorText = error,
        isError = isActive,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        placeholder = { Text(text = placeholder, color = SearchDividerStyle.textSecondary) },
    )
    if (shouldFocusAndShowKeyboard) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
