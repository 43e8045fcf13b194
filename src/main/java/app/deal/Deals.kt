/*
 * Wraps a list of deals into one value.
 */
package app.deal

data class Deals(
    val deals : List<Deal>
)
