/*
 * Groups a country code, area code and maximum phone length into one value.
 */
package phone

data class CountryPhoneCode(
    val countryCode: String,
    val areaCode: String,
    val maxPhoneLength: Int,
)
