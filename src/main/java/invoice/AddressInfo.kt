package invoice

/** The company data an invoice is made out to, as the checkout edits and sends it. */
data class AddressInfo(
    val name: String = "",
    val taxId: String = "",
    val street: String = "",
    val postalCode: String = "",
    val city: String = "",
)
