/*
 * Closed set of user actions on the profile screen: field edits carry the new value, toggles carry
 * a flag, and parameterless objects stand for button presses.
 */
package app.profile

import org.joda.time.LocalDate

sealed class ProfileEvent {
    class OnDateOfBirthChanged(val date: LocalDate) : ProfileEvent()
    class OnFirstNameChanged(val firstName: String) : ProfileEvent()
    class OnEmailChanged(val email: String) : ProfileEvent()
    class OnSmsCodeChanged(val value: String) : ProfileEvent()
    class OnPhoneChanged(val phone: String) : ProfileEvent()
    class OnDataEditableChanged(val isSelected: Boolean = false) : ProfileEvent()
    /**
     * Only this event has value equality; the other classes compare by identity.
     */
    data class OnInvoiceSelected(val isSelected: Boolean) : ProfileEvent()
    object OnConfirmClicked : ProfileEvent()
    object OnSaveClicked : ProfileEvent()
    object OnBackClicked : ProfileEvent()
    object OnCloseClicked : ProfileEvent()
    object OnRetryClicked : ProfileEvent()
}
