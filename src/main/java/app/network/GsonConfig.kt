/*
 * Sets up the Gson instance used for content negotiation: a fixed date pattern, null fields
 * written, and pretty-printed output.
 */
package app.network

import com.google.gson.GsonBuilder

object GsonConfig : (GsonBuilder) -> Unit {
    override fun invoke(builder: GsonBuilder) {
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        builder.serializeNulls()
        builder.setPrettyPrinting()
    }
}
