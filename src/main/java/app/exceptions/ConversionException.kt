/*
 * Signals a failed conversion between two types; a null detail prints as "null".
 */
package app.exceptions

class ConversionException(val fromType: Class<*>, val toType: Class<*>, val detail: String?) :
    Exception() {
    override val message: String
        get() = "From $fromType to $toType $detail"
}
