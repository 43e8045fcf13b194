package app.url

/**
 * Decoded view over encoded storage. Names and values are encoded on write and decoded on read.
 */
class DecodedParameters(private val encodedParametersBuilder: Parameters) :
    Parameters {

    override val caseInsensitiveName: Boolean = encodedParametersBuilder.caseInsensitiveName

    override fun getAll(name: String): List<String>? {
        // Names are encoded with %20 for spaces, so lookups match stored names. Values use '+' for
        // spaces, which plusIsSpace decodes back.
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

    override fun isEmpty(): Boolean = encodedParametersBuilder.isEmpty()
}
