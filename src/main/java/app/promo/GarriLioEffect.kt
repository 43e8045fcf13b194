/*
 * Events sent to GarriLioViewModel.onTriggerEvent; a typed effect's string is logged as a share
 * event.
 */
package app.promo

sealed class GarriLioEffect {

    class TypedEffect(val type: String) : GarriLioEffect()
}
