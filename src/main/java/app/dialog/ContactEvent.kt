/*
 * Closed set of contact dialog events: a dismissal, or a primary or secondary button click that
 * carries text.
 */
package app.dialog

sealed class ContactEvent {
    object DismissEvent : ContactEvent()
    data class OnPrimaryButtonClicked(val text: String) : ContactEvent()
    data class OnSecondaryButtonClicked(val text: String) : ContactEvent()
}
