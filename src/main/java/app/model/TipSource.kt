package app.model

/** What the user did in the tips row: the other-amount button, a fixed amount, or the save-choice box. */
sealed class TipSource {
    object Other : TipSource()
    data class PlnTipClick(val value: Float) : TipSource()
    data class SaveChoiceToggle(val checked: Boolean) : TipSource()
}
