/*
 * Maps each Outcome case to a BasketItemSourceInfoDto with one fixed basketItemSource label. Only
 * Failure keeps its details; every other case sets details to null.
 */
package app.basket.mapping

import app.analytics3.Outcome
import com.valtalia.model_datasource.basket.BasketItemSourceInfoDto

/**
 * The when has no else branch, so it must cover every Outcome case, and a case added to Outcome
 * stops compilation until it gets a label here.
 */
fun Outcome.toSourceInfoDto() = when(this) {
    is Outcome.Failure -> BasketItemSourceInfoDto(
        basketItemSource = "Category",
        details = this.details
    )

    Outcome.NotFound -> BasketItemSourceInfoDto(
        basketItemSource = "RecommendationsTinder",
        details = null
    )

    Outcome.Offline -> BasketItemSourceInfoDto(
        basketItemSource = "ProductDetails",
        details = null
    )

    Outcome.Empty -> BasketItemSourceInfoDto(
        basketItemSource = "SearchResult",
        details = null
    )

    Outcome.Timeout -> BasketItemSourceInfoDto(
        basketItemSource = "OneLastCraving",
        details = null
    )

    Outcome.Loading -> BasketItemSourceInfoDto(
        basketItemSource = "Deals",
        details = null
    )

    Outcome.Unauthorized -> BasketItemSourceInfoDto(
        basketItemSource = "Recommendations",
        details = null
    )

    Outcome.Cancelled -> BasketItemSourceInfoDto(
        basketItemSource = "IncreasingQuantity",
        details = null
    )

    Outcome.Idle -> BasketItemSourceInfoDto(
        basketItemSource = "CalneFen",
        details = null
    )
}
