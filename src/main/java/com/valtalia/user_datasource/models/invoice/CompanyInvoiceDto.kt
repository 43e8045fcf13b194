/*
 * Company invoice details whose five non-null String fields Gson maps by their SerializedName
 * keys.
 */
package com.valtalia.user_datasource.models.invoice

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking tools from removing or renaming these reflectively read fields.
 */
@Keep
class CompanyInvoiceDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("taxId")
    val taxId: String,
    @SerializedName("regonId")
    val regonId: String,
    @SerializedName("krsId")
    val krsId: String,
    @SerializedName("addressString")
    val addressString: String
)
