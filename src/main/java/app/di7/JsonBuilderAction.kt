/*
 * Configures Json to tolerate unknown keys and invalid values.
 */
package app.di7

import kotlinx.serialization.json.JsonBuilder
import kotlin.Unit

object JsonBuilderAction : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // Invalid values for fields that have defaults decode as those defaults.
        builder.coerceInputValues = true
        builder.ignoreUnknownKeys = true
    }
}
