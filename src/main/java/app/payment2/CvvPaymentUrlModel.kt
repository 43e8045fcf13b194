/*
 * Wraps a single URL string in a JSON-serializable data object.
 */
package app.payment2

import app.datastore.JsonSerializable

data class CvvPaymentUrlModel(
    val url: String
) : JsonSerializable()
