/*
 * Defines a closed set of three sort choices, each pairing a type string with an order string that
 * subclasses supply.
 */
package app.sort

sealed class SortOption(type: String, order: String) {
    abstract val type: String
    abstract val order: String

    /**
     * The defaults pair FREQUENCY with DESC, but both can be overridden, and equality compares the
     * two strings.
     */
    data class Frequent(override val type: String = "FREQUENCY", override val order: String = "DESC"):
        SortOption(type, order)

    data class Alphabetical(override val type: String = "ALPHABETICAL", override val order: String = "ASC"):
        SortOption(type, order)

    data class Recent(override val type: String = "RECENT", override val order: String = "DESC"):
        SortOption(type, order)
}
