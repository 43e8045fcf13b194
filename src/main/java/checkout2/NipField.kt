/*
 * Wraps a new NIP string in an EmptyState subtype, compared by value.
 */
package checkout2

data class UpdateNipField(val nip: String) : EmptyState()
