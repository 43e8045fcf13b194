/*
 * Wraps the list of deals; toString prints that list using each DealModel's generated toString.
 */
package com.valtalia.model_datasource.bargains.deals

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class DealsModel(val deals: List<DealModel>) : JsonSerializable() {
    override fun toString(): String {
        return "DealsModel(deals=$deals)"
    }
}
