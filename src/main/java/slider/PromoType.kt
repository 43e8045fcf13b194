package slider

/** Kind of a promoted product list; valueOf is called with RecommendationSource labels. */
enum class PromoType {
    SLIDER,
    VALTALIA_RECOMMENDATION,
    SUGGESTED,
    BESTSELLERS,
    COMPANY_BESTSELLERS,
    COMPANY_SPECIALS,
    NEW_PRODUCTS,
    PROMOTIONS,
    RECOMMENDED,
    HOMEPAGE_3,
    PRODUCT_3,
    CART_3,
    OTHER,
    UNKNOWN,
}
