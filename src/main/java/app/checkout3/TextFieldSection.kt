/*
 * Builds the single-line text input of a checkout column section. TextFieldSection pads the field,
 * sets a text keyboard with a Done action, and passes the current text and enabled flag to the
 * shared TextField. Edits flow through a remembered TextChangeHandler to onValueChange. The Done
 * action reaches KeyboardDoneHandler, which clears focus through the FocusManager it was given.
 */
package app.checkout3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.search.TextField

class TextFieldSection(
    @JvmField val text: String,
    @JvmField val onValueChange: (String) -> Unit,
    @JvmField val enabled: Boolean,
    @JvmField val focusController: FocusManager,
) : (ColumnScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(section: ColumnScope, composer: Composer, changed: Int) {
        // Skips the whole section when the changed bits report no new input and the composer
        // allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(start = 17.dp, top = 4.dp, end = 17.dp).fillMaxWidth()
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
            // The Done handler is built anew on every pass; only the text handler is remembered.
            val keyboardActions = KeyboardActions(onDone = KeyboardDoneHandler(focusController))
            composer.startReplaceableGroup(-2021247617)
            // On first composition rememberedValue is Composer.Empty, so a TextChangeHandler is
            // stored; it is replaced only when a different onValueChange arrives.
            val onValueChangeChanged = composer.changed(onValueChange)
            var onTextChange = composer.rememberedValue()
            if (onValueChangeChanged || onTextChange === Composer.Empty) {
                onTextChange = TextChangeHandler(onValueChange)
                composer.updateRememberedValue(onTextChange)
            }
            composer.endReplaceableGroup()
            // Arguments go by position, so any change here must follow TextField's parameter
            // order; besides the values above, the only other content set is
            // CheckoutComposables.textFieldContent.
            TextField(
                modifier,
                text,
                onTextChange as (String) -> Unit,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                enabled,
                false,
                false,
                keyboardOptions,
                keyboardActions,
                true,
                0,
                null,
                null,
                null,
                null,
                null,
                CheckoutComposables.textFieldContent,
                null,
                null,
                null,
                null,
                composer,
                0,
                12779520,
                24576,
                519860216,
            )
        }
    }
}

// Clears focus when the keyboard's Done action is pressed
class KeyboardDoneHandler(
    @JvmField val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // With force set to false, focus is cleared unless the focused node has captured it.
        focusManager.clearFocus(false)
    }
}

class TextChangeHandler(
    @JvmField val onValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        onValueChange.invoke(value)
    }
}
