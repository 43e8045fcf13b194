package invoice

import com.google.gson.annotations.SerializedName

/** The buyer an order's invoice is made out to, sent with the order (as InvoiceBuyerDataModel). */
data class Invoice(
    @SerializedName("name") val name: String,
    @SerializedName("taxId") val taxId: String,
    @SerializedName("address") val addressDetails: AddressDetails,
)

/** The buyer's address on an invoice. */
data class AddressDetails(
    @SerializedName("streetNameAndNumber") val street: String,
    @SerializedName("zipCode") val postalCode: String,
    @SerializedName("city") val city: String,
)
