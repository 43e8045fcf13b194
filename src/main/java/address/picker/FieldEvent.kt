package address.picker

import androidx.compose.ui.text.input.TextFieldValue

/** What the user does on the pin step's form: a typed field, keeping the new pin, or dropping it. */
sealed class FieldEvent : ViewState() {
    class FieldChanged(val value: TextFieldValue) : FieldEvent()
    object PinPlaceRequested : FieldEvent()
    object PinPlaceCleared : FieldEvent()
}
