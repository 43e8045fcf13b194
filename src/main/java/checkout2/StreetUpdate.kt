/*
 * An EmptyState subclass that carries a street string.
 */
package checkout2

class StreetUpdate(val street: String) : EmptyState()
