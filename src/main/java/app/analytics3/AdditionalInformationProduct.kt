/*
 * Holds a product's EAN with the screen, source and list it came from, plus its category ids.
 */
package app.analytics3

data class AdditionalInformationProduct(val ean: String,val screenName: String,val addedFrom: String, val viewItemList: String, val parentCategoryId: Long, val subCategoryId: Long)
