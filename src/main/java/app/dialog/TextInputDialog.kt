/*
 * Shows a modal dialog with a title, one text field and two buttons, and reports what the user
 * does through the single events callback. Typed text lives in remembered state that the
 * transformation rewrites on each change, and the validator reads that state on every
 * recomposition to enable or disable the primary button. Both buttons send the current text, and a
 * dismiss request sends DismissEvent, so the caller decides when to stop showing the dialog.
 */
package app.dialog

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.ui.search.TextField
import ui.AppFonts as Fonts
import ui.SearchDividerStyle

/**
 * Nothing here removes the dialog: it leaves composition only when the caller stops calling this
 * function, which the events give it the chance to do.
 */
@Composable
fun showTextInputDialog(
    title: String,
    labelText: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    transformation: (String) -> String = IdentityStringMapper,
    validator: (String) -> Boolean = NotBlankPredicate,
    enabled: Boolean = true,
    usePlatformDefaultWidth: Boolean = false,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    events: (ContactEvent) -> Unit,
) {
    // Starts empty and survives recomposition but not leaving composition, so reopening shows an
    // empty field; it only ever holds transformed text.
    val textState = remember { mutableStateOf("") }
    // Shared by the field's focusRequester modifier and the launched effect below.
    val focusRequester = remember { FocusRequester() }

    // Back press and outside clicks produce DismissEvent only when their flags allow, and both are
    // on by default.
    Dialog(
        onDismissRequest = { events(ContactEvent.DismissEvent) },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
        )
    ) {
        // Inside the dialog's own composition, so the field is attached before focus is requested.
        // The Unit key runs this once per entry into composition, so focus moves to the field on open
        // and is not re-requested on recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
        // Takes 90% of the width the dialog allows, which is the window width when
        // usePlatformDefaultWidth is false.
        Card(
            modifier = Modifier.fillMaxWidth(0.9f),
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp,
        ) {
            Column(
                modifier = Modifier
                    .focusable()
                    .padding(start = 20.dp, top = 25.dp, end = 20.dp, bottom = 13.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = SearchDividerStyle.textColor,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = Fonts.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp,
                    ),
                )
                // Each change passes through transformation before it is stored. For example, with
                // it.take(3), typing "abcd" stores and shows "abc".
                TextField(
                    value = textState.value,
                    onValueChange = {
                        textState.value = transformation(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp)
                        .focusRequester(focusRequester),
                    supportingText = labelText,
                    keyboardOptions = keyboardOptions,
                    enabled = enabled,
                )
                // validator runs on every recomposition with the stored text; with the default, ""
                // or "  " disables the button and "a" enables it. onClick reads the state at click
                // time, so it sends the latest text.
                ActionButton(
                    text = primaryButtonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 25.dp),
                    enabled = validator(textState.value),
                    onClick = {
                        events(ContactEvent.OnPrimaryButtonClicked(textState.value))
                    }
                )
                // Is given no enabled value, unlike the primary button, and also sends the current
                // text, which may be empty.
                LabelButton(
                    text = secondaryButtonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    onClick = {
                        events(ContactEvent.OnSecondaryButtonClicked(textState.value))
                    }
                )
            }
        }
    }
}
