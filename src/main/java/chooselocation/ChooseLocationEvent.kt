package chooselocation

/** What the choose-location screen reports to its view model. */
sealed class ChooseLocationEvent {
    object ShareLocationClicked : ChooseLocationEvent()
    object EnterAddressClicked : ChooseLocationEvent()
}
