/*
 * Makes Gson write null fields and indent its JSON output.
 */
package app.http2

import com.google.gson.GsonBuilder

public object GsonSettings : Function1<GsonBuilder, Unit> {
    override fun invoke(builder: GsonBuilder) {
        builder.serializeNulls()
        builder.setPrettyPrinting()
    }
}
