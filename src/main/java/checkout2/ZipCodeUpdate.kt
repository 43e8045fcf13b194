/*
 * An EmptyState subclass that carries a zip code string.
 */
package checkout2

class ZipCodeUpdate(val zipCode:String) : EmptyState()
