/*
 * Prepares the review screen by clearing the photo cache, requesting promo codes and resetting the
 * banner's tip, rating and feedback fields to their starting values.
 */
package app.order4

import app.core.update

class InitPaymentViewModelLambda(private val viewModel: OrderReviewViewModel) {
    suspend operator fun invoke(): Unit {
        viewModel.photoInteractors.photoHolder.cache.clear()
        viewModel.productsInteractors.promoCodesHolder.provider.promoCodes()
        // Only these banner fields change, and every other field in the banner state keeps its
        // value.
        viewModel.bannerState.update {
            copy(
                showOtherTipDialog = false,
                productTimeRate = 0,
                productRate = 0,
                negativeFeedbacks = "",
                inProgress = false,
                isTipSent = false,
                isFeedbackSent = false
            )
        }
    }
}
