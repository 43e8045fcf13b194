package address.picker

/**
 * The steps of adding an address, in the order AddAddressViewModel picks them by index: search,
 * map, details, pin details.
 */
enum class AddAddressStep {
    SEARCH,
    MAP,
    DETAILS,
    POINT_DETAILS,
}
