/*
 * Wraps a new company string in an EmptyState subtype, compared by value.
 */
package checkout2

data class CompanyField(val company: String) : EmptyState()
