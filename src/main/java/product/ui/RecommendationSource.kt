/*
 * Fixed recommendation kinds carry a constant label, while Ean uses the EAN string it is given as
 * its label.
 */
package product.ui

sealed class RecommendationSource(val label: String) {
    object Bestsellers : RecommendationSource("BESTSELLERS")
    object StoreRecommendation : RecommendationSource("VALTALIA_RECOMMENDATION")
    class Ean(val ean: String) : RecommendationSource(ean)
    object Suggested : RecommendationSource("SUGGESTED")
}
