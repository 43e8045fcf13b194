/*
 * Presents a builder of URL-encoded parameters as if it held plain text. Every write encodes the
 * name (space as %20) and the value (space as '+') before storing them in the wrapped builder, and
 * every read decodes them back, so the wrapped builder holds only encoded forms. entries() and
 * build() return a freshly decoded copy, so changing that copy does not reach the wrapped builder.
 */
package app.url

import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter
import io.ktor.util.StringValues
import io.ktor.util.StringValuesBuilder

class DecodedParameters(private val encodedParametersBuilder: ParametersBuilder) :
    ParametersBuilder {

    override val caseInsensitiveName: Boolean = encodedParametersBuilder.caseInsensitiveName

    /**
     * For example, after append("a b", "c d") the wrapped builder maps "a%20b" to "c+d", and
     * getAll("a b") looks up "a%20b" and returns ["c d"].
     */
    override fun getAll(name: String): List<String>? {
        val nameEncoded = name.encodeURLParameter(spaceToPlus = false)
        return encodedParametersBuilder.getAll(nameEncoded)?.map { it.decodeURLQueryComponent(plusIsSpace = true) }
    }

    override fun contains(name: String): Boolean {
        val nameEncoded = name.encodeURLParameter(spaceToPlus = false)
        return nameEncoded in encodedParametersBuilder
    }

    override fun clear() {
        encodedParametersBuilder.clear()
    }

    /**
     * Names are decoded without reading '+' as a space, which matches their encoding with %20 for
     * spaces.
     */
    override fun names(): Set<String> =
            encodedParametersBuilder.names().map { it.decodeURLQueryComponent() }.toSet()

    override fun appendAll(name: String, values: Iterable<String>) {
        val nameEncoded = name.encodeURLParameter(spaceToPlus = false)
        val valuesEncoded = values.map { it.encodeURLParameter(spaceToPlus = true) }
        encodedParametersBuilder.appendAll(nameEncoded, valuesEncoded)
    }

    override fun append(name: String, value: String) {
        val nameEncoded = name.encodeURLParameter(spaceToPlus = false)
        val valueEncoded = value.encodeURLParameter(spaceToPlus = true)
        encodedParametersBuilder.append(nameEncoded, valueEncoded)
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> =
            decodeParameters(encodedParametersBuilder).entries()

    /**
     * Encoding changes no counts, so emptiness checks, clear and removeKeysWithNoEntries pass
     * straight through.
     */
    override fun isEmpty(): Boolean = encodedParametersBuilder.isEmpty()

    // The builder's other members, encoding on write and decoding on read like those above.
    override fun build(): Parameters = decodeParameters(encodedParametersBuilder)

    override fun contains(name: String, value: String): Boolean =
        encodedParametersBuilder.contains(name.encodeURLParameter(spaceToPlus = false), value.encodeURLParameter(spaceToPlus = true))

    override fun set(name: String, value: String) {
        encodedParametersBuilder[name.encodeURLParameter(spaceToPlus = false)] = value.encodeURLParameter(spaceToPlus = true)
    }

    /**
     * Returns the first decoded value, or null when the name is absent.
     */
    override fun get(name: String): String? = getAll(name)?.firstOrNull()

    /**
     * Each name goes through appendAll(name, values), so it is encoded exactly once on the way in.
     */
    override fun appendAll(stringValues: StringValues) {
        stringValues.forEach { name, values -> appendAll(name, values) }
    }

    override fun appendMissing(stringValues: StringValues) {
        stringValues.forEach { name, values -> appendMissing(name, values) }
    }

    /**
     * Values are encoded before the wrapped builder compares them with those already stored, so
     * whether a value is missing is judged on encoded forms.
     */
    override fun appendMissing(name: String, values: Iterable<String>) {
        encodedParametersBuilder.appendMissing(
            name.encodeURLParameter(spaceToPlus = false),
            values.map { it.encodeURLParameter(spaceToPlus = true) }
        )
    }

    override fun remove(name: String) {
        encodedParametersBuilder.remove(name.encodeURLParameter(spaceToPlus = false))
    }

    override fun remove(name: String, value: String): Boolean =
        encodedParametersBuilder.remove(name.encodeURLParameter(spaceToPlus = false), value.encodeURLParameter(spaceToPlus = true))

    override fun removeKeysWithNoEntries() {
        encodedParametersBuilder.removeKeysWithNoEntries()
    }
}

/** The decoded copy of encoded parameters: names and values decoded, a '+' in a value read as a space. */
private fun decodeParameters(parameters: StringValuesBuilder): Parameters {
    val builder = ParametersBuilder()
    for (key in parameters.names()) {
        // A name with no value list contributes an empty one instead of failing.
        val values = parameters.getAll(key) ?: emptyList()
        builder.appendAll(key.decodeURLQueryComponent(), values.map { it.decodeURLQueryComponent(plusIsSpace = true) })
    }
    return builder.build()
}
