/*
 * JsonSerializable invoice data where every field defaults to empty, so InvoiceModel() yields a
 * blank instance whose address is built from four empty strings.
 */
package com.valtalia.user_datasource.models.invoice

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import invoice.BuyerAddressModel

@Keep
data class InvoiceModel(
    val nipNumber: String = "",
    val companyName: String = "",
    val regonNumber: String = "",
    val krsNumber: String = "",
    val buyerAddressModel: BuyerAddressModel = BuyerAddressModel("", "", "", "")
) : JsonSerializable()
