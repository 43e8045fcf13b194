/*
 * Sealed set of events for this feature: toggling selection, confirming, resetting, and editing
 * the number.
 */
package app.cydera

sealed class CydeRaEvent {
    data class OnCydeRaSelected(val isSelected: Boolean) : CydeRaEvent()
    object Confirm: CydeRaEvent()
    object Reset: CydeRaEvent()
    data class OnCydeRaNumberEdited(val number: String) : CydeRaEvent()
}
