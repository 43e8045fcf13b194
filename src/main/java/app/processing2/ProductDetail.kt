/*
 * Holds the full, mostly nullable detail record of one product, including HTML tables for
 * nutrition and allergens and info sections grouped by DetailsSectionType. Only the fields
 * declared var, mainly the text sections and tables, can be reassigned after construction.
 * getFormattedImagePath builds a display path from two of the fields.
 */
package app.processing2

import html.HtmlTable

data class ProductDetail(
    val ean: String?,
    val headline: String?,
    val title: String?,
    val subTitle: String?,
    val price: Float?,
    val priceBeforePromo: Float?,
    val vat: Long?,
    val maxQuantity: Long?,
    val packInfo: String?,
    val mainCategoryId: Long?,
    val subCategoryId: Long?,
    val imagePath: String?,
    val imagePathLastComponent: String?,
    val isHit: Boolean?,
    val isPromo: Boolean?,
    val isNew: Boolean?,
    val isCold: Boolean?,
    val isBundle: Boolean?,
    val dimensions: String?,
    var information: String?,
    var ingredients: String?,
    var dietary: String?,
    var storage: String?,
    var misc: String?,
    val contact: String?,
    val weight: String?,
    var nutrition: String?,
    val pickInfo: PickInfo?,
    val quantity: Long?,
    val supplier: String?,
    val id: Long?,
    var description: String?,
    var nutritionalValues: HtmlTable?,
    var calculatedNutritionalValues: HtmlTable?,
    var allergens: HtmlTable?,
    var infoSectionsMap: Map<DetailsSectionType, List<Section>>?,
    val verifyAge: Boolean,
    val pricePerUnitText: String?
) {
  // Substitutes the "{imagePath}" placeholder in the image path template with the last path component.
  fun getFormattedImagePath(): String {
    // A null imagePath yields an empty string. A null last component deletes each placeholder
    // instead. For example, "img/{imagePath}" with "a.jpg" gives "img/a.jpg".
    return imagePath?.run {
      replace("{imagePath}", imagePathLastComponent ?: "")
    } ?: ""
  }
}
