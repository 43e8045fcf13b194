/*
 * Gson-mapped invoice buyer holding a tax id, a name and a nested address, each nullable when
 * missing.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class InvoiceBuyerDataModel(
    @SerializedName("taxId") val taxId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: InvoiceBuyerAddressModel?
)
