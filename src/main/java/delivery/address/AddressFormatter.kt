package delivery.address

// Title falls back from the street line to city/postal code, then to the comment
// of a virtual address, then to the label.
fun Address2.toDisplayable(): AddressDisplayable {
    // City equal to the literal text "null" is dropped; e.g. city "Oslo", postal "0150" gives
    // "Oslo, 0150".
    val postalCodeAndCity = listOfNotNull(
        if (city == "null") null else city,
        postalCode
    )
        .filter { it.isNotBlank() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(", ")
    // Number and door join with a slash, e.g. "12" and "3" give "12/3"; blank parts are skipped.
    val streetAndNo = listOfNotNull(
        streetNo,
        doorNo
    )
        .filter { it.isNotBlank() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString("/")
    val streetFull = listOfNotNull(
        street,
        streetAndNo
    )
        .filter { it.isNotBlank() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(" ")

    val title = streetFull ?: postalCodeAndCity
    ?: (if (isVirtual) comments?.takeUnless { it.isBlank() } else null)
    ?: label?.takeUnless { it.isNullOrBlank() }
    // Subtitle is omitted when it would repeat the title, such as when the title fell back to city
    // and postal code.
    val subtitle = postalCodeAndCity.takeUnless { it == title }
    return AddressDisplayable(title, subtitle, isVirtual)
}
