package app.destinations

/**
 * The add-address screen. Its [AddressType] says which step of the picker opens first; the
 * ordinal is the route segment and the view model's start step (search, map, details, pin).
 */
object AddAddressDestination {
    enum class AddressType {
        SEARCH,
        ADD_POINT,
        DETAILS,
        POINT,
    }

    /** Route segments after the prefix: type ordinal, address id, -1, then two false flags. */
    const val routePrefix = "AddAddress"

    /** Ordering to a pin: the map step with no address yet. */
    fun addressRoute(): String = "$routePrefix/${AddressType.ADD_POINT.ordinal}/0/-1/false/false"

    /** A new address from its search step, as the address list's add entry opens it. */
    fun buildRoute(fromOnboarding: Boolean = false, isFromRecommendations: Boolean = false): String =
        "$routePrefix/${AddressType.SEARCH.ordinal}/0/-1/$fromOnboarding/$isFromRecommendations"

    fun routeFor(): String = buildRoute()
}
