/*
 * Gson-mapped buyer address: the pinned JSON names survive property renames, and absent fields
 * become null.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class InvoiceBuyerAddressModel(
    @SerializedName("streetNameAndNumber") val streetNameAndNumber: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("zipCode") val zipCode: String?
)
