/*
 * Holds invoice company and address fields as non-null strings, each defaulting to empty when not
 * supplied.
 */
package app.invoice

data class Invoice(
    val nipNumber: String = "",
    val companyName: String = "",
    val streetNameAndNumber: String = "",
    val regonNumber: String = "",
    val krsNumber: String = "",
    val country: String = "",
    val city: String = "",
    val zipCode: String = ""
)
