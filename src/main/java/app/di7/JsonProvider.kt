package app.di7

import dagger.internal.Factory
import kotlinx.serialization.json.Json

/**
 * Builds a Json instance from the default configuration with the lenient overrides from
 * JsonBuilderAction applied.
 */
class JsonProvider : Factory<Any> {
    override fun get(): Any {
        // Json(from, builderAction) copies the defaults, applies the overrides and validates the
        // result (discriminator, indent, polymorphic serializers).
        return Json(Json.Default, JsonBuilderAction)
    }
}
