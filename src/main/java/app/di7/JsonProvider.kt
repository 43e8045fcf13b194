package app.di7

import factory.Factory
import json.Json
import json.JsonBuilder
import json.JsonConfiguration
import json.JsonImpl
import modules.EmptySerializersModule
import validation.PolymorphismValidator

/**
 * Builds a Json instance from the default configuration with the lenient overrides from
 * JsonBuilderAction applied.
 */
class JsonProvider : Factory {
    override fun get(): Any {
        val builderAction = JsonBuilderAction
        val from = Json.Default
        val builder = JsonBuilder()
        val defaults = from.configuration
        builder.encodeDefaults = defaults.encodeDefaults
        builder.explicitNulls = defaults.explicitNulls
        builder.ignoreUnknownKeys = defaults.ignoreUnknownKeys
        builder.isLenient = defaults.isLenient
        builder.allowStructuredMapKeys = defaults.allowStructuredMapKeys
        // These values are captured before builderAction runs, so the checks below validate the
        // defaults, not the overrides.
        val prettyPrint = defaults.prettyPrint
        builder.prettyPrint = prettyPrint
        val prettyPrintIndent = defaults.prettyPrintIndent
        builder.prettyPrintIndent = prettyPrintIndent
        builder.coerceInputValues = defaults.coerceInputValues
        val useArrayPolymorphism = defaults.useArrayPolymorphism
        builder.useArrayPolymorphism = useArrayPolymorphism
        val classDiscriminator = defaults.classDiscriminator
        builder.classDiscriminator = classDiscriminator
        builder.allowSpecialFloatingPointValues = defaults.allowSpecialFloatingPointValues
        builder.useAlternativeNames = defaults.useAlternativeNames
        builder.serializersModule = from.serializersModule
        builderAction.invoke(builder)
        // Array polymorphism has no discriminator field, so any discriminator other than "type" is
        // rejected.
        if (useArrayPolymorphism && classDiscriminator != "type") {
            throw IllegalArgumentException(
                "Class discriminator should not be specified when array polymorphism is specified"
            )
        }
        // A four-space indent counts as unset; for example "  " fails without pretty printing but
        // passes with it.
        val isDefaultIndent = prettyPrintIndent == "    "
        if (!prettyPrint) {
            if (!isDefaultIndent) {
                throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
            }
        } else if (!isDefaultIndent) {
            // With pretty printing on, a custom indent may contain only space, tab, carriage
            // return or newline.
            for (symbol in prettyPrintIndent) {
                if (symbol != ' ' && symbol != '\t' && symbol != '\r' && symbol != '\n') {
                    throw IllegalArgumentException(
                        "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent"
                    )
                }
            }
        }
        // Built from the builder, not the captured locals, so the overrides from builderAction
        // take effect.
        val configuration = JsonConfiguration(
            builder.encodeDefaults,
            builder.ignoreUnknownKeys,
            builder.isLenient,
            builder.allowStructuredMapKeys,
            builder.prettyPrint,
            builder.explicitNulls,
            builder.prettyPrintIndent,
            builder.coerceInputValues,
            builder.useArrayPolymorphism,
            builder.classDiscriminator,
            builder.allowSpecialFloatingPointValues,
            builder.useAlternativeNames
        )
        val module = builder.serializersModule
        val json = JsonImpl(configuration, module)
        if (module != EmptySerializersModule) {
            // Check the registered polymorphic serializers against the configuration.
            module.dumpTo(PolymorphismValidator(builder.useArrayPolymorphism, builder.classDiscriminator))
        }
        return json
    }
}
