/*
 * Wraps a new number string in an EmptyState subtype, compared by value.
 */
package checkout2

data class UpdateNumberField(val number: String) : EmptyState()
