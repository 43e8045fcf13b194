/*
 * Holds a buyer's street, country, city and zip code, each nullable, read from JSON by Gson under
 * the matching keys.
 */
package invoice

import com.google.gson.annotations.SerializedName

data class BuyerAddressModel(
    @SerializedName("streetNameAndNumber")
    val streetNameAndNumber: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("zipCode")
    val zipCode: String?
)
