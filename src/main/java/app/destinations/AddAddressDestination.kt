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
}
