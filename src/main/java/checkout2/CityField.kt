/*
 * Wraps a new city string in an EmptyState subtype, compared by value.
 */
package checkout2

data class UpdateCityField(val city: String) : EmptyState()
